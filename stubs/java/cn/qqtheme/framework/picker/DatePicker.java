// Stand-in for the AndroidPicker date picker (cn.qqtheme, not served): the app only closes one it is handed, so only that is here.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public abstract class DatePicker extends WheelPicker {

    public DatePicker(Activity activity) {
        super(activity);
    }
}
