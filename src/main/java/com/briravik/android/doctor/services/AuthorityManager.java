package com.briravik.android.doctor.services;

import com.briravik.android.doctor.utils.SPUtils;

/**
 * What the user may do on the current site: ALL (full access) or HIDE (observer: read only, the
 * editing actions are hidden). Set from the site's followUpPrem when a site is chosen, and kept
 * in the settings (SP AUTHORITY_STATUS).
 */
public class AuthorityManager {
    private static final String KEY = "AUTHORITY_STATUS";
    private static final AuthorityManager INSTANCE = new AuthorityManager();

    public enum Authority {
        ALL(0),
        HIDE(1);

        private final int value;

        Authority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Authority fromValue(int value) {
            for (Authority authority : values()) {
                if (authority.value == value) {
                    return authority;
                }
            }
            // Unknown values give ALL. The default when nothing is stored is also ALL.
            return ALL;
        }
    }

    private AuthorityManager() {
    }

    public static AuthorityManager getInstance() {
        return INSTANCE;
    }

    public Authority getStatus() {
        // A stored value other than 1 reads as ALL.
        return Authority.fromValue(SPUtils.getInt(KEY, Authority.ALL.getValue()));
    }

    public void setStatus(int value) {
        // Normalised before saving: any value other than 1 is stored as 0.
        SPUtils.put(KEY, Authority.fromValue(value).getValue());
    }
}
