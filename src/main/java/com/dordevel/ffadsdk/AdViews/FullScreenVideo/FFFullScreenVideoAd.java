/*
 * Contract for a showable full-screen video ad, with the nested listener that FFFullScreenAd uses
 * to pass show, click, close, complete and skip events to the app.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;

public interface FFFullScreenVideoAd {

    void setShowDownLoadBar(boolean show);

    void setFullScreenVideoAdInteractionListener(ScreenVideoAdInteractionListener callback);

    int getInteractionType();

    void showFullScreenVideoAd(Activity activity);

    /**
     * 全屏视频素材交互回调
     */
    interface ScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        /**
         * 视频播放完成回调
         */
        void onVideoComplete();

        void onSkippedVideo();
    }

}
