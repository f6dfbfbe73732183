/*
 * Base class for interstitial ads that holds the caller's FFInsertListener and forwards load,
 * click, exposure and close events to it. Subclasses load through the FFBaseAd lifecycle, call
 * these protected helpers from their network callbacks, and implement showAd to put the loaded ad
 * on screen.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public abstract class FFInsertAd extends FFBaseAd {
    private FFInsertListener insertListener;

    public FFInsertAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFInsertListener insertListener) {
        super(context, index, appId, adId, adData);
        this.insertListener = insertListener;
    }

    /**
     * Each call helper forwards only when a listener was given and the base flag isClear is false,
     * so events that arrive after the ad is cleared reach no listener.
     */
    protected void callAdLoaded() {
        if (insertListener != null && !isClear) {
            insertListener.onAdReceived();
        }
    }

    protected void callAdClick() {
        if (insertListener != null && !isClear) {
            insertListener.onAdClicked();
        }
    }

    protected void callAdExposure() {
        if (insertListener != null && !isClear) {
            insertListener.onAdDisplayed();
        }
    }

    protected void callAdClose() {
        if (insertListener != null && !isClear) {
            insertListener.onAdClosed();
        }
    }

    public abstract void showAd(Activity activity);

    @Override
    protected void destroy() {
        super.destroy();
    }
}
