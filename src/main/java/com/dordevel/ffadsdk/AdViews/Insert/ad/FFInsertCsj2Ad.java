/*
 * Interstitial shown as a full-screen video from the TTAdSdk. loadAd initialises FFCsjConfig if
 * needed, requests one ad for the union ad id and keeps it when it arrives. showAd attaches an
 * interaction listener that reports show, click and close, then plays the ad.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFInsertCsj2Ad extends FFInsertAd {
    private TTAdNative ttAdNative;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private FFInsertListener insertListener;

    public FFInsertCsj2Ad(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFInsertListener insertListener) {
        super(context, curIndex, appId, adId, adData, insertListener);
        this.insertListener = insertListener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String unAdId = adData.getUnion().getUnAdId();
        // Initialisation runs once, using the union's app id, and must happen before the ad
        // manager is asked for a TTAdNative.
        if (!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Asks for one ad with a 500 by 500 accepted express size and deep links enabled, using
        // the union ad id as the code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unAdId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setOrientation(1)
                .build();

        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's own error code and message are passed on under code 10007.
                adError(new FFAdError(10007, sdkSn, code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Storing the ad before signalling success means showAd has an ad to play once the
                // listener hears of the load.
                ttFullScreenVideoAd = ad;
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Before a load succeeds this does nothing. Each call installs a fresh interaction
        // listener before showing.
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    adExposure();
                    callAdExposure();
                }

                @Override
                public void onAdVideoBarClick() {
                    // A click on the video bar is the only interaction reported as a click.
                    adClick();
                    callAdClick();
                }

                @Override
                public void onAdClose() {
                    callAdClose();
                }

                // Completing or skipping the video is not reported; only onAdClose tells the
                // listener the ad ended.
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }
}
