/*
 * Full-screen video ad backed by the TTAdSdk library. Loading initialises that SDK once with the
 * union app id, requests one ad for the union ad id, and keeps the ad when it arrives, reporting
 * load and cache through the base forwarders. Showing attaches an interaction listener that maps
 * each SDK event onto the base callbacks, also reporting exposure and clicks, then starts playback
 * in the given activity. Load failures become error 10007 carrying the SDK code and message.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFFullScreenCsjAd extends FFFullScreenAd {

    private TTFullScreenVideoAd ttScreenVideoAd;
    private TTAdNative ttAdNative;

    public FFFullScreenCsjAd(Context context, int curIndex, String sdkAppId, String sdkAdId, FFItemDataModel adItem,
                             FFFullScreenListener fullScreenListener) {
        super(context, curIndex, sdkAppId, sdkAdId, adItem, fullScreenListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Initialisation is skipped once FFCsjConfig reports it done, so the union app id of the
        // first ad to load is the one used.
        if (!FFCsjConfig.isInit())
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());

        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The slot asks for a single ad, with deep links allowed, a 1080 by 1920 image size and
        // orientation value 1.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .setAdCount(1)
                .build();
        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                FFAdLogger.w("调用穿山甲失败");
                adError(new FFAdError(10007, sdkSn, code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Stored before success is reported, so showAd finds the ad as soon as the app is
                // told it loaded.
                ttScreenVideoAd = ttFullScreenVideoAd;
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
                callOnFullScreenVideoCache();
            }
        });
    }

    @Override
    public void showAd(Activity context, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        super.showAd(context, listener);
        // Until the SDK delivers an ad, showing does nothing; the app's listener is stored but
        // never called.
        if (ttScreenVideoAd != null) {
            //设置广告互动监听回调
            ttScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    adExposure();
                    callOnAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    callAdClick();
                    adClick();
                }

                @Override
                public void onAdClose() {
                    callAdClose();
                }

                @Override
                public void onVideoComplete() {
                    callOnVideoComplete();
                }

                @Override
                public void onSkippedVideo() {
                    callAdSkip();
                }
            });
            ttScreenVideoAd.showFullScreenVideoAd(context);
        }
    }

    @Override
    protected void destroy() {
        // Dropping the reference makes any later showAd do nothing.
        if (ttScreenVideoAd != null)
            ttScreenVideoAd = null;
        super.destroy();
    }
}
