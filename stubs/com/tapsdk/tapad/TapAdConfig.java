/*
 * Stand-in for the TapTap ad service's configuration: the media settings an app starts the
 * service with.
 */
package com.tapsdk.tapad;

public class TapAdConfig {

    private TapAdConfig() {
    }

    public static class Builder {

        public Builder withMediaId(long mediaId) {
            return this;
        }

        public Builder withMediaName(String mediaName) {
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            return this;
        }

        public Builder withMediaVersion(String mediaVersion) {
            return this;
        }

        public Builder withTapClientId(String clientId) {
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder withGameChannel(String channel) {
            return this;
        }

        public Builder withCustomController(TapAdCustomController controller) {
            return this;
        }

        /**
         * This builder drops every setting; the service's config keeps them.
         */
        public TapAdConfig build() {
            return new TapAdConfig();
        }
    }
}
