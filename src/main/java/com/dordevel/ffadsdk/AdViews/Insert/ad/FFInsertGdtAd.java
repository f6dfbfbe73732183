/*
 * Loads and shows a Tencent GDT unified interstitial ad. loadAd sets up the GDT SDK if needed,
 * builds the ad on the context as an Activity and starts loading. The received, exposure and click
 * callbacks feed the inherited tracking pairs. A close notifies the listener and then destroys the
 * ad, and showAd displays it on the activity it is given.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class FFInsertGdtAd extends FFInsertAd {


    private FFInsertListener insertListener;

    public FFInsertGdtAd(Context context,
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
    protected void loadAd() {
        super.loadAd();
        // Both ids come from the union section of the ad data, not from the constructor's appId
        // and adId.
        String unAppId = adData.getUnion().getUnAppId();
        String unADID = adData.getUnion().getUnAdId();
        if(!FFGdtConfig.isInit()){
            FFGdtConfig.init(context,unAppId);
        }
        // The context is cast to Activity, so loading needs an instance built with an Activity
        // context; any other context throws ClassCastException here.
        gdtiad = new UnifiedInterstitialAD((Activity) context,unADID,new UnifiedInterstitialADListener(){
            @Override
            public void onADReceive() {
                // Loaded is reported as soon as the ad is received, without waiting for
                // onVideoCached.
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                adError(new FFAdError(10007,sdkSn,adError.getErrorCode(),adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onADClicked() {
                adClick();
                callAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }
            @Override
            public void onADClosed() {
                insertListener.onAdClosed();
                // The ad is released right after the close is forwarded to the listener.
                gdtiad.destroy();
            }
        });
        gdtiad.loadAD();
    }
    private UnifiedInterstitialAD gdtiad;

    @Override
    protected void destroy() {
        super.destroy();
        if (gdtiad != null) {
            gdtiad.destroy();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // This relies on loadAd having run first, because gdtiad is only assigned there.
        gdtiad.show(activity);
    }
}
