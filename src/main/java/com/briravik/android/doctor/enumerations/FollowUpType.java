/*
 * Pairs each follow-up state with an int code and a label string, and looks a state up by its
 * code.
 */
package com.briravik.android.doctor.enumerations;

public enum FollowUpType {
    /**
     * ALL carries a null label, so callers that use getLabel() must handle null for this constant.
     */
    ALL(0, null),
    NOT_START(1, "not_started"),
    UP_COMING(2, "upcoming"),
    ON_GOING(3, "ongoing"),
    COMPLETED(4, "completed"),
    OUT_OF_WINDOW(5, "out_of_window"),
    TOBE_OUT_OF_WINDOW(6, "tobe_out_of_window"),
    ONGOING_AND_OUT_OF_WINDOW(7, "ongoing_and_out_of_window");

    private int code;
    private String label;

    FollowUpType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public static FollowUpType fromCode(int code) {
        for (FollowUpType type : FollowUpType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        // Unmatched codes, such as 8 or -1, yield ALL. A bad code therefore widens to the
        // unfiltered state instead of failing.
        return ALL;
    }
}
