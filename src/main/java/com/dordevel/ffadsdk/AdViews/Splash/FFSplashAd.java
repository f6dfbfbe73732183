/*
 * Holds what each splash source needs beyond FFBaseAd: the listener from the controller and the
 * container the splash is shown in. FFSplashBrand adds its layout to adContainer, and passes the
 * style only when adListener is an FFPostSplashListener.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base of the splash sources; FFSplashFactory builds them by reflection with this constructor.
 */
public abstract class FFSplashAd extends FFBaseAd {
    protected FFSplashAdListener adListener;
    protected ViewGroup adContainer;

    public FFSplashAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFSplashAdListener adListener, ViewGroup adContainer) {
        super(context, curIndex, appId, adId, adData);
        this.adListener = adListener;
        this.adContainer = adContainer;
    }
}
