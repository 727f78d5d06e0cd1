/*
 * Maps follow-up state codes to display labels through a fixed table that the static initializer
 * fills once.
 */
package com.briravik.android.doctor.engineers;

import java.util.HashMap;
import java.util.Map;

public class FollowStateParseUtils {

    private static final Map<String, String> stateLabels = new HashMap<>();

    static {
        stateLabels.put("na", "有异常");
        stateLabels.put("not_started", "未开始");
        stateLabels.put("upcoming", "即将开始");
        stateLabels.put("ongoing", "正在进行");
        stateLabels.put("completed", "已完成");
        stateLabels.put("out_of_window", "超窗");
    }

    /**
     * Lowercases before the lookup, so "ONGOING" finds the "ongoing" label. An unknown code
     * returns null, and a null state throws NullPointerException.
     */
    public static String translateState(String state) {
        String previousState = state.toLowerCase();
        return stateLabels.get(previousState);
    }
}
