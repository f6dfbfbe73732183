/*
 * Loads one Pangle interaction express ad through TTAdNative and shows it as an interstitial.
 * loadAd makes sure the Pangle SDK is set up, requests a single ad, keeps the first one returned,
 * binds its callbacks and renders it. The ad counts as loaded only when rendering succeeds. Clicks
 * and exposures go to the inherited tracking pairs, a close goes straight to the stored listener,
 * and showAd opens the kept ad on the given activity.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

public class FFInsertCsjAd extends FFInsertAd {



    /**
     * This class keeps its own reference to the listener that is also passed to the base
     * constructor; it is used only to send close events directly.
     */
    private FFInsertListener insertListener;
    public FFInsertCsjAd(Context context,
                         int curIndex,
                         String appId,
                         String adId,
                         FFItemDataModel
                                 adData,
                         FFInsertListener
                                 insertListener){
        super(context,curIndex,appId,adId,adData,insertListener);
        this.insertListener = insertListener;
    }
    @Override
    protected void loadAd() {
        super.loadAd();
        // The slot code id comes from the union section of the ad data, not from the constructor's
        // adId. When init is needed, the app id comes from there too.
        String unADID = adData.getUnion().getUnAdId();
        // Init is gated by FFCsjConfig.isInit(). Once that reports true, later loads skip init, so
        // a different union app id is not applied.
        if(!FFCsjConfig.isInit()){
            FFCsjConfig.init(context,adData.getUnion().getUnAppId());
        }
        // A fresh TTAdNative is created from the current context on every load.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // One ad is requested, which matches the list.get(0) below. The express width is the
        // device width run through FFDensityUtil.px2sp with a height of 0, and images are accepted
        // at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unADID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(FFDensityUtil.px2sp(context, FFAdiTools.getDeviceWidth(context)), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Request failures use the same code 10007 as render failures, with the SDK's own
                // code and message as the detail.
                adError(new FFAdError(10007,sdkSn,i,s));
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends the load without any callback to the listener.
                if(list!=null&&list.size()!=0){

                    ttNativeExpressAd = list.get(0);
                    // Loaded is reported once rendering succeeds; a render failure is a load error.
                    // Listeners are attached before render() so show and click callbacks from the
                    // rendered view are caught.
                    bindAdListener(ttNativeExpressAd);
                    ttNativeExpressAd.render();
                }
            }
        });
    }
    /**
     * This field is null until an ad list arrives, and showAd does nothing while it is null.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Forwards the render result, close, click and exposure to base tracking and the listener;
     * download callbacks attach only for interaction type 4 and do nothing.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                insertListener.onAdClosed();
            }

            @Override
            public void onAdClicked(View view, int i) {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdShow(View view, int i) {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                adError(new FFAdError(10007,sdkSn,i,s));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                adLoadSuccess();
                callAdLoaded();
            }
        });
        // Download listener is only attached for download-type ads
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
    private TTAdNative ttAdNative;

    @Override
    public void showAd(Activity activity) {
        // If no ad has arrived yet, or the list was empty, nothing is shown and no callback fires.
        if(ttNativeExpressAd!=null){
            ttNativeExpressAd.showInteractionExpressAd(activity);
        }
    }
}
