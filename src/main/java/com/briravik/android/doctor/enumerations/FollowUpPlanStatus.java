/*
 * Maps each follow-up plan status to an int code and a string value, and turns a code back into
 * its constant.
 */
package com.briravik.android.doctor.enumerations;

public enum FollowUpPlanStatus {
    ALL(0, "-1"),
    NON(1, "0"),
    HAS(2, "1");

    private int code;
    private String value;

    FollowUpPlanStatus(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public static FollowUpPlanStatus fromCode(int code) {
        for (FollowUpPlanStatus type : FollowUpPlanStatus.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        // Any unknown code, for example 9, falls back to ALL rather than null.
        return ALL;
    }
}
