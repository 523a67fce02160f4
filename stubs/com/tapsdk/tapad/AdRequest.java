/*
 * Stand-in for the TapTap ad service's request: the ad space to fill and the reward it grants.
 */
package com.tapsdk.tapad;

public class AdRequest {

    final int spaceId;
    final String rewardName;
    final int rewardAmount;

    private AdRequest(Builder builder) {
        spaceId = builder.spaceId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class Builder {
        private int spaceId;
        private String rewardName;
        private int rewardAmount;

        public Builder withSpaceId(int spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder withRewordName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder withRewordAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * This and withUserId drop their values; the service keeps them.
         */
        public Builder withExtra1(String extra) {
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
