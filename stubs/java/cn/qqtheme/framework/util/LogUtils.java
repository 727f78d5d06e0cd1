// Stand-in for the AndroidPicker log helper (cn.qqtheme, not served): writes a verbose log line tagged with the caller's class.
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    /** Logs msg at verbose level, tagged with the class of tag. */
    public static void verbose(Object tag, String msg) {
        Log.v(tag == null ? "AndroidPicker" : tag.getClass().getSimpleName(), msg);
    }
}
