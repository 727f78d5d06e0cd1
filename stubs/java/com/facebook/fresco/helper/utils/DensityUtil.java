// Stand-in for hpdx's fresco-helper DensityUtil (not served): display width and dp conversion.
package com.facebook.fresco.helper.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixels(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
