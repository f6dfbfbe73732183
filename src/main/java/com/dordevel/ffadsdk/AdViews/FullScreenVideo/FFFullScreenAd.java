/*
 * Base for every full-screen video ad. It keeps a load listener given at construction and an
 * interaction listener handed over when the ad is shown, and its call methods forward events to
 * them. Each forwarder does nothing when its listener is null or once isClear is set, so events
 * that arrive after clearing are dropped. Subclasses load content and then call callAdLoaded and
 * callOnFullScreenVideoCache. When shown, they call super.showAd first so the interaction listener
 * is in place before playback events arrive.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Description：<br>全屏视频<br>
 */
public abstract class FFFullScreenAd extends FFBaseAd {

    /**
     * Set only through showAd and null until then, so show, click, close, skip and complete events
     * raised before showing are dropped.
     */
    public FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener;
    private FFFullScreenListener fullScreenListener;

    public FFFullScreenAd(Context context, int index, String sdkAppId, String sdkAdId, FFItemDataModel adItem,
                          FFFullScreenListener fullScreenListener) {
        super(context, index, sdkAppId, sdkAdId, adItem);
        this.fullScreenListener = fullScreenListener;
    }

    protected void callAdLoaded() {
        if (fullScreenListener != null && !isClear) {
            fullScreenListener.onFullScreenVideoAdLoad();
        }
    }

    protected void callOnFullScreenVideoCache() {
        if (fullScreenListener != null && !isClear) {
            fullScreenListener.onFullScreenVideoCached();
        }
    }

    protected void callAdClick() {
        if (videoAdInteractionListener != null && !isClear) {
            videoAdInteractionListener.onAdVideoBarClick();
        }
    }

    protected void callOnAdShow() {
        if (videoAdInteractionListener != null && !isClear) {
            videoAdInteractionListener.onAdShow();
        }
    }

    protected void callAdClose() {
        if (videoAdInteractionListener != null && !isClear) {
            videoAdInteractionListener.onAdClose();
        }
    }

    protected void callAdSkip() {
        if (videoAdInteractionListener != null && !isClear) {
            videoAdInteractionListener.onSkippedVideo();
        }
    }

    protected void callOnVideoComplete() {
        if (videoAdInteractionListener != null && !isClear) {
            videoAdInteractionListener.onVideoComplete();
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    protected void showAd(Activity context, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        this.videoAdInteractionListener = listener;
    }
}
