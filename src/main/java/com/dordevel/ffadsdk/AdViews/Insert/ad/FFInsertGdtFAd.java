/*
 * Loads and shows a GDT express full-screen interstitial, which may be an image or a video ad.
 * loadAd sets up the GDT SDK if needed, creates the ad with its listener, applies video options
 * and starts a full-screen load. A non-video ad is reported loaded from onAdLoaded, and a video ad
 * only once its video is cached. showAd checks validity first and turns a shown, expired or
 * uncached ad into an error. Closing or destroy() releases the ad and clears the field.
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

public class FFInsertGdtFAd extends FFInsertAd {



    private FFInsertListener insertListener;

    public FFInsertGdtFAd(Context context,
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


    private boolean mIsLoaded = false;
    @Override
    protected void destroy() {
        super.destroy();
        if (mExpressInterstitialAD != null) {
            mExpressInterstitialAD.destroy();
            // Clearing the field makes showAd and the close callback skip an ad that has already
            // been released.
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
        // The callbacks read mExpressInterstitialAD. That field is assigned once this constructor
        // returns, which is before loadFullScreenAD starts the request.
        mExpressInterstitialAD = new ExpressInterstitialAD(context, unADID, new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                mIsLoaded = true;
                // Each ad kind reports success from only one path: image ads from here, video ads
                // from onVideoCached. This stops a video ad from being reported as loaded before
                // its video is ready.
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
                callAdClick(); }
            @Override
            public void onClose() {
                // The listener hears of the close before the ad is destroyed and nulled, so a
                // later showAd does nothing.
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
        // Video autoplays muted under the WIFI autoplay policy and keeps sound on the detail page.
        // The accepted duration bounds are 5 and 60.
        VideoOption2 option = new VideoOption2.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setMaxVideoDuration(60)
                .setMinVideoDuration(5)
                .build();
        // Options are set before loadFullScreenAD so that the request uses them.
        mExpressInterstitialAD.setVideoOption(option);
        mExpressInterstitialAD.loadFullScreenAD();
    }
    private ExpressInterstitialAD mExpressInterstitialAD;

    @Override
    public void showAd(Activity activity) {
        if (mExpressInterstitialAD != null) {
            // 全屏广告展示前均需要调用 checkValidity 接口以保证广告有效
            VideoAdValidity validity = mExpressInterstitialAD.checkValidity();
            // SHOWED, OVERDUE and NONE_CACHE each abort the show with error 10007 and a detail
            // code of 0. Any other validity value falls through to showFullScreenAD.
            switch (validity){
                case SHOWED:
                case OVERDUE:
                case NONE_CACHE:
                    adError(new FFAdError(10007,sdkSn,0,"广告展示失败"));
                    return;
                default:
                    break;
            }
            mExpressInterstitialAD.showFullScreenAD(activity);
        }
    }
}
