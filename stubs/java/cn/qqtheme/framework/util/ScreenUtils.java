// Stand-in for the AndroidPicker screen helper (cn.qqtheme, not served): the display metrics of an activity.
package cn.qqtheme.framework.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics displayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
