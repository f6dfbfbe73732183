/*
 * The face of a draw-feed video ad that each source implements. The app sets playback options and
 * listeners, registers its container and click views, and then reads the ad view, logo and texts
 * for its own layout.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One draw-feed video ad as the app sees it, whatever source it came from.
 */
public abstract class FFDrawVideoAd {

    /**
     * Playback-level callbacks: a tap on retry, and a click on the video.
     */
    public interface FFDrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    /**
     * Interaction callbacks; each one receives the ad itself, so one listener can serve several
     * ads.
     */
    public interface FFAdInteractionListener {
        void onAdClicked(View view, FFDrawVideoAd ad);

        void onAdCreativeClick(View view, FFDrawVideoAd ad);

        void onAdShow(FFDrawVideoAd ad);
    }

    public abstract void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    public abstract void setPauseIcon(Bitmap bitmap, int iconSize);

    public abstract void setDrawVideoListener(FFDrawVideoListener drawVideoListener);

    /**
     * Takes the container plus two separate view lists; the interaction listener given here is the
     * one these events are reported to.
     */
    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViewList, List<View> creativeViewList, FFAdInteractionListener listener);

    public abstract View getAdView();

    public abstract Bitmap getAdLogo();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getButtonText();
}
