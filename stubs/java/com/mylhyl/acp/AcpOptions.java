// Stand-in for the Acp permission helper (not served): the permissions to request.
package com.mylhyl.acp;

public class AcpOptions {
    final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        /** Sets the permissions. */
        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Builds the options. */
        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
