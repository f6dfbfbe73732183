/*
 * Loads and shows a GDT express half-screen interstitial, using the same flow as the full-screen
 * variant but with the half-screen load and show calls. loadAd sets up the GDT SDK if needed,
 * creates the ad, applies video options and starts loading. Success comes from onAdLoaded for
 * image ads and from onVideoCached for video ads. showAd refuses an ad that is already shown,
 * expired or not cached. A close or destroy() releases the ad and clears the field, so later calls
 * skip it.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class FFInsertGdtHAd extends FFInsertAd {



    private FFInsertListener insertListener;

    public FFInsertGdtHAd(Context context,
                          int curIndex,
                          String appId,
                          String adId,
                          FFItemDataModel
                                  adData,
                          FFInsertListener
                                  insertListener) {
        super(context, curIndex, appId, adId, adData, insertListener);
        this.insertListener = insertListener;
    }


  
    @Override
    protected void destroy() {
        super.destroy();
        // destroy() can run after the close callback has already released the ad; the null check
        // makes that second call a no-op.
        if (mExpressInterstitialAD != null) {
            mExpressInterstitialAD.destroy();
            mExpressInterstitialAD = null;
        }
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String unAppId = adData.getUnion().getUnAppId();
        String unADID = adData.getUnion().getUnAdId();
        if(!FFGdtConfig.isInit()){
            FFGdtConfig.init(context,unAppId);
        }
        // The listener dereferences mExpressInterstitialAD, which is set before loadHalfScreenAD
        // is called below.
        mExpressInterstitialAD = new ExpressInterstitialAD(context, unADID, new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // A video ad is not reported here but from onVideoCached, so only one of the two
                // callbacks signals success for a given ad.
                if (!mExpressInterstitialAD.isVideoAd()) {
                    adLoadSuccess();
                    callAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                if (mExpressInterstitialAD.isVideoAd()) {
                    adLoadSuccess();
                    callAdLoaded();
                }
            }


            @Override
            public void onShow() {

            }

            @Override
            public void onExpose() {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onClick() {    adClick();
                callAdClick();
            }

            @Override
            public void onClose() {
                // The close is forwarded first, then the ad is destroyed and nulled so that showAd
                // and destroy() skip it.
                insertListener.onAdClosed();
                if (mExpressInterstitialAD != null) {
                    mExpressInterstitialAD.destroy();
                    mExpressInterstitialAD = null;
                }
            }

            @Override
            public void onError(AdError adError) {
                adError(new FFAdError(10007,sdkSn,adError.getErrorCode(),adError.getErrorMsg()));
            }

            @Override
            public void onVideoComplete() {

            }
        });
        // The options are muted autoplay on WIFI, sound on the detail page, and duration bounds of
        // 5 and 60; they are applied before the load starts.
        VideoOption2 option = new VideoOption2.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setMaxVideoDuration(60)
                .setMinVideoDuration(5)
                .build();
        mExpressInterstitialAD.setVideoOption(option);
        // A half-screen load pairs with showHalfScreenAD in showAd; the two calls must stay
        // matched.
        mExpressInterstitialAD.loadHalfScreenAD();
    }
    private ExpressInterstitialAD mExpressInterstitialAD;

    @Override
    public void showAd(Activity activity) {
        if (mExpressInterstitialAD != null) {
            // 半屏广告展示前均需要调用 checkValidity 接口以保证广告有效
            VideoAdValidity validity = mExpressInterstitialAD.checkValidity();
            // A shown, expired or uncached ad produces error 10007 with detail code 0 and is not
            // displayed. Any other state goes on to showHalfScreenAD.
            switch (validity){
                case SHOWED:
                case OVERDUE:
                case NONE_CACHE:
                    adError(new FFAdError(10007,sdkSn,0,"广告展示失败"));
                    return;
                default:
                    break;
            }
            mExpressInterstitialAD.showHalfScreenAD(activity);
        }
    }
}
