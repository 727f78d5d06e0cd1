/*
 * Numeric codes for follow-up time ranges, with a reverse lookup by code.
 */
package com.briravik.android.doctor.enumerations;

public enum FollowUpTime {
    ALL(0),
    WEEK(1),
    MONTH(2),
    TWICE_MONTH(3);

    private int code;

    FollowUpTime(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static FollowUpTime fromCode(int code) {
        for (FollowUpTime type : FollowUpTime.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        // Codes outside 0–3 resolve to ALL, so callers never get null.
        return ALL;
    }
}
