/*
 * Holds the token, puid, plan id and subject id in static fields shared across the process,
 * through plain getters and setters. Each starts null and keeps the last value set.
 */
package com.briravik.speech.engineers;

public class GlobalArgsManager {
    private static String token;
    private static String puid;
    private static String planId;
    private static String subjectId;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        GlobalArgsManager.token = token;
    }

    public static String getPuid() {
        return puid;
    }

    public static void setPuid(String puid) {
        GlobalArgsManager.puid = puid;
    }

    public static String getPlanId() {
        return planId;
    }

    public static void setPlanId(String planId) {
        GlobalArgsManager.planId = planId;
    }

    public static String getSubjectId() {
        return subjectId;
    }

    public static void setSubjectId(String subjectId) {
        GlobalArgsManager.subjectId = subjectId;
    }
}
