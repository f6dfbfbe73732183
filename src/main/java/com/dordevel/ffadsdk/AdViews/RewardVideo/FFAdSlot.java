/*
 * Immutable set of reward video request options, built through the nested Builder and handed to
 * each reward video ad via setAdSlot. The private constructor leaves build as the only way to get
 * a slot, and build copies every builder field into a new one. Changes made to the builder
 * afterwards do not reach slots already built.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

public class FFAdSlot {
    private int w;
    private int h;
    /**
     * The initial value 2 is always overwritten by build with the builder's orientation, which
     * stays 0 unless setOrientation is called.
     */
    private int orientation = 2;
    private int rewardAmount;
    private boolean deep;
    private String rewardName;
    private String extra;
    private String userId;

    private FFAdSlot() {

    }

    public int getImgAcceptedWidth() {
        return w;
    }

    public int getImgAcceptedHeight() {
        return h;
    }

    public boolean isSupportDeepLink() {
        return deep;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getMediaExtra() {
        return extra;
    }

    public String getUserID() {
        return userId;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Each setter returns the builder for chaining. Unset numbers stay 0, the flag false and the
     * strings null.
     */
    public static class Builder {
        private int w;
        private int h;
        private int orientation;
        private int rewardAmount;
        private boolean deep;
        private String rewardName;
        private String extra;
        private String userId;

        public Builder() {

        }

        /**
         * Width and height are always set together; there is no setter for just one of them.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            this.w = width;
            this.h = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            this.deep = support;
            return this;
        }

        public Builder setRewardName(String name) {
            this.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            this.rewardAmount = amount;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each call returns a new slot, so one builder can produce several slots with different
         * settings in between.
         */
        public FFAdSlot build() {
            FFAdSlot adSlot = new FFAdSlot();
            adSlot.deep = this.deep;
            adSlot.extra = this.extra;
            adSlot.orientation = this.orientation;
            adSlot.rewardAmount = this.rewardAmount;
            adSlot.rewardName = this.rewardName;
            adSlot.h = this.h;
            adSlot.w = this.w;
            adSlot.userId = userId;
            return adSlot;
        }
    }
}
