// Stand-in for czy1121's EnsureSameProcessActivity (not served): the plain Activity base the app's tip screen builds on.
package ezy.boost.activity;

import android.app.Activity;

public class EnsureSameProcessActivity extends Activity {
}
