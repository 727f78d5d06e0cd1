/*
 * Player lifecycle states whose integer values serve as Binder transaction codes and in ordering
 * checks.
 */
package com.briravik.android.doctor.services.impls;

public enum PlayerStatus {

    UNREADY(-1),

    READY(0),

    START(1),

    PLAYING(1),

    PAUSE(2),

    STOP(3),

    RESTART(4),

    RELEASE(15);

    private int mValue;

    PlayerStatus(int value) {
        mValue = value;

    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns the first match, so 1 gives START, not PLAYING; unmatched values give UNREADY.
     */
    public static PlayerStatus getInstance(int value) {
        PlayerStatus[] statuses = values();
        for (PlayerStatus status : statuses) {
            if (status.getValue() == value) return status;
        }
        return UNREADY;
    }
}
