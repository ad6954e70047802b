/*
 * Stand-in for the Acp permission library's options (com.mylhyl.acp), which no registry here
 * serves: the permissions one request asks for, set through its Builder.
 */
package com.mylhyl.acp;

public class AcpOptions {

    private final String[] permissions;

    private AcpOptions(Builder builder) {
        this.permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Unlike Acp's builder, only the permissions can be set.
     */
    public static class Builder {

        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
