// Stand-in for the Umeng analytics SDK (not served): page and session calls are accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Same as onPageStart. */
    public static void a(String pageName) {
        onPageStart(pageName);
    }

    /** Same as onPageEnd. */
    public static void b(String pageName) {
        onPageEnd(pageName);
    }

    /** Same as onPause. */
    public static void a(Context context) {
        onPause(context);
    }

    /** Same as onResume. */
    public static void b(Context context) {
        onResume(context);
    }
}
