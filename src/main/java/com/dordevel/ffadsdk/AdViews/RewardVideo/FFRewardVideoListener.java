/*
 * Reports each stage of a reward video ad to the app, from load and video caching through display,
 * reward and close, plus errors with a code.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

public interface FFRewardVideoListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(int code, String msg);
}
