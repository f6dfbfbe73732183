/*
 * Loads an express rewarded video through ExpressRewardVideoAD and relays each of its callbacks to
 * the base class's report methods and listener callbacks. Unlike a plain show, showAd first checks
 * the ad's validity. It reports error 10018 instead of showing when the ad was already shown, is
 * not cached, or has expired. loadAd must run before showAd, because it is what creates
 * rewardVideoAD.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Map;

public class FFRewardVideoTempGdtAd extends FFRewardVideoAd {
    /**
     * Each loadAd call builds a fresh instance and replaces the previous one.
     */
    private ExpressRewardVideoAD rewardVideoAD;

    public FFRewardVideoTempGdtAd(final Context context, final int curIndex, final String appId, final String adId, final FFItemDataModel adData, FFRewardVideoListener adListener) {
        super( context,  curIndex,  appId,  adId,  adData, adListener);
    }

    @Override
    public void showAd(Activity mActivity) {
        VideoAdValidity validity = rewardVideoAD.checkValidity();
        // Example: an ad that has already been played returns SHOWED, so the listener gets error
        // 10018 and nothing is shown.
        switch (validity) {
            case SHOWED:
            case NONE_CACHE:
            case OVERDUE:
                adError(new FFAdError(10018,"ad not ready"));
                break;
            // Every state other than the three listed above, including any cached state, goes on
            // to show the ad.
            default:
                this.rewardVideoAD.showAD(mActivity);
                break;
        }


    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Sets up the library with the union app id only if it has not been set up.
        if(!FFGdtConfig.isInit()){
            FFGdtConfig.init(context,adData.getUnion().getUnAppId());
        }
        ExpressRewardVideoAdListener rewardVideoAdListener = new ExpressRewardVideoAdListener(){

            @Override
            public void onAdLoaded() {
                //广告加载成功
                adLoadSuccess();
                // adLoadSuccess runs before callADLoad, the same order as the other loader.
                callADLoad();
            }

            @Override
            public void onShow() {
                //广告显示
                callADShow();
            }

            @Override
            public void onExpose() {
                //广告曝光
                adExposure();
                // Exposure is reported here rather than in onShow, which only fires the show
                // callback.
                callADExpose();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                //发送对应奖励
                callReward();
            }

            @Override
            public void onClick() {
                //广告点击
                adClick();
                callADClick();
            }

            @Override
            public void onVideoComplete() {
                //视频播放完成
                callVideoComplete();
            }

            @Override
            public void onClose() {
                callADClose();
            }

            @Override
            public void onVideoCached() {
                //广告缓存完成
                callVideoCached();
            }

            @Override
            public void onError(AdError adError) {
                //可取 getErrorCode 和 getErrorMsg 查看具体信息
                adError(new FFAdError(10007,sdkSn,adError.getErrorCode(),adError.getErrorMsg()));
            }
        };
        // The listener is passed to the constructor, so it has to exist before the ad object is
        // created.
        rewardVideoAD = new ExpressRewardVideoAD(context, adData.getUnion().getUnAdId(), rewardVideoAdListener);
        // Loading is asynchronous, and the results arrive only through the listener above.
        rewardVideoAD.loadAD();
    }



    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
