/*
 * Interstitial ad served by the Baidu SDK. loadAd initialises the Baidu config if needed, creates
 * an InterstitialAd for the union ad id and maps its callbacks to both the base class reporting
 * methods and the listener helpers. showAd shows the ad only after the SDK reports it ready.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFInsertBaiduAd extends FFInsertAd {
    private InterstitialAd interAd;
    private FFInsertListener insertListener;

    public FFInsertBaiduAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFInsertListener insertListener) {
        super(context, curIndex, appId, adId, adData, insertListener);
        this.insertListener = insertListener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Initialises with the union's app id only the first time, according to
        // FFBaiduConfig.isInit.
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, adData.getUnion().getUnAppId());
        }

        interAd = new InterstitialAd(context, adData.getUnion().getUnAdId());
        interAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdPresent() {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onAdReady() {
                callAdLoaded();
                adLoadSuccess();
            }

            @Override
            public void onAdFailed(String s) {
                // Error code 10007 marks a network load failure; -1 fills the network code slot,
                // since this callback supplies only a message.
                adError(new FFAdError(10007, sdkSn, -1, s));
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdDismissed() {
                callAdClose();
            }
        });

        interAd.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // If the ad is missing or not ready yet, the call silently does nothing.
        if (interAd != null && interAd.isAdReady()) {
            interAd.showAd(activity);
        }
    }
}
