/*
 * Loads a rewarded video through the TTAdSdk library and relays its events to the base class. The
 * request is built from the base class's adSlot settings and the union ids in adData. The
 * library's load, show, click, reward and close callbacks are turned into the base class's report
 * methods and its listener callbacks. loadAd must run and succeed before showAd does anything,
 * because showAd only plays the ad that the load callback stored.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFRewardVideoTempCsjAd extends FFRewardVideoAd {
    /**
     * Null until onRewardVideoAdLoad runs, and it is set nowhere else.
     */
    private TTRewardVideoAd mTtRewardVideoAd;

    public FFRewardVideoTempCsjAd(final Context context, final int curIndex, final String appId, final String adId, final FFItemDataModel adData, FFRewardVideoListener adListener) {
        super( context,  curIndex,  appId,  adId,  adData, adListener);
    }

    @Override
    public void showAd(Activity mActivity)
    {
        // Before a successful load, or after a load error, this is null and the call does nothing.
        if (null != mTtRewardVideoAd) {
            mTtRewardVideoAd.showRewardVideoAd(mActivity);
        }
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Sets up the library with the union app id only if it has not been set up, before an ad
        // loader is created from it.
        if(!FFCsjConfig.isInit()){
            FFCsjConfig.init(context,adData.getUnion().getUnAppId());
        }
        // Without an adSlot the request cannot be built, so loading stops after the log line and
        // neither adError nor any load callback fires.
        if(adSlot==null){
            FFAdLogger.e("reward FFAdSlot == null， 请参考Demo配置slot");
            return;
        }
        // The slot holds its accepted size in pixels; both sides go through FFDensityUtil.px2dip
        // before being passed as the express view size.
        int imgAcceptedWidth = FFDensityUtil.px2dip(context,adSlot.getImgAcceptedWidth());
        int imgAcceptedHeight = FFDensityUtil.px2dip(context,adSlot.getImgAcceptedHeight());
        AdSlot adSlotTop = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setAdCount(1)
                .setSupportDeepLink(adSlot.isSupportDeepLink())
                .setRewardName(TextUtils.isEmpty(adSlot.getRewardName()) ? "金币" : adSlot.getRewardName())
                .setRewardAmount(adSlot.getRewardAmount())
                .setExpressViewAcceptedSize(imgAcceptedWidth, imgAcceptedHeight)
                .setUserID(adSlot.getUserID())
                .setOrientation(adSlot.getOrientation())
                .setMediaExtra(adSlot.getMediaExtra())
                .build();

        TTAdNative mttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mttAdNative.loadRewardVideoAd(adSlotTop, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures use code 10007 and carry the library's own error code and message.
                adError(new FFAdError(10007, sdkSn,code,message));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored before the interaction listener is attached, so a later showAd
                // plays this instance.
                mTtRewardVideoAd = ad;
                mTtRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // A single show event reports exposure and fires both the show and the
                        // expose callbacks.
                        adExposure();
                        callADShow();
                        callADExpose();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adClick();
                        callADClick();
                    }

                    @Override
                    public void onAdClose() {
                        callADClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        callVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // The library gives no code for a playback error, so 0 and a fixed message
                        // are passed, through the overload with a leading false argument.
                        adError(false,new FFAdError(10007,sdkSn,0,"视频播放失败"));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The reward is granted only when the library verifies it; the amount and
                        // name it sends are only logged.
                        if (rewardVerify) {
                            callReward();
                        }
                        FFAdLogger.d("b" + rewardVerify + " i" + rewardAmount + " s" + rewardName);

                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is reported to the listener in the same way as a close.
                        callADClose();
                    }
                });
                // hasAdLoad is set before the success callbacks, so code run from them already
                // sees the ad as loaded.
                hasAdLoad = true;
                adLoadSuccess();
                callADLoad();
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is reported separately from loading and may come after callADLoad.
                callVideoCached();
            }
        });
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

}

}
