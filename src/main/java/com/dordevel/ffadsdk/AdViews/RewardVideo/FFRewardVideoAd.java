/*
 * Base for each network-specific reward video ad, letting showRewardAd be called before the video
 * is ready. The show request is remembered and carried out once a subclass reports the video
 * cached through callVideoCached. Subclasses report events through the call methods, which reach
 * the listener only while it is set and isClear is false. One show call is allowed per load, and
 * loadAd resets the flags.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public abstract class FFRewardVideoAd extends FFBaseAd {
    protected FFRewardVideoListener rewardVideoListener;
    protected FFAdSlot adSlot;
    protected Context context;
    private Activity showActivity;
    /**
     * Set by the first showRewardAd call whether or not the ad was shown at once, and blocks
     * further calls until loadAd.
     */
    private boolean hasShow = false;
    /**
     * Set by callVideoCached and read by FFRewardVideoCtrl.isReady.
     */
    protected boolean hasAdLoad;
    private boolean isCallShowAd;

    public FFRewardVideoAd(Context mContext, int curIndex, String appId, String adId, FFItemDataModel dataModel,
                           FFRewardVideoListener rewardVideoListener) {
        super(mContext, curIndex, appId, adId, dataModel);
        this.rewardVideoListener = rewardVideoListener;
        this.context = mContext;
        this.hasShow = false;
        this.hasAdLoad = false;
        this.isCallShowAd = false;
    }

    public void setAdSlot(FFAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public abstract void showAd(Activity activity);

    /**
     * Example: a show before caching stores the activity and sets isCallShowAd, and the later
     * callVideoCached calls showAd with that activity. A second show call only logs.
     */
    public void showRewardAd(Activity activity) {
        if (!hasShow) {
            if (hasAdLoad) {
                showAd(activity);
            } else {
                this.showActivity = activity;
                this.isCallShowAd = true;
            }

            hasShow = true;
        } else {
            FFAdLogger.d("激励视频一个广告只能调用一次show方法");
        }

    }

    /**
     * All three flags are reset before loading so that a reloaded ad can be shown again.
     */
    @Override
    protected void loadAd() {
        this.hasShow = false;
        this.hasAdLoad = false;
        this.isCallShowAd = false;
        super.loadAd();
    }

    /**
     * Nulling the listener turns every later call method into a no-op, including the deferred show
     * in callVideoCached.
     */
    @Override
    protected void destroy() {
        super.destroy();
        this.showActivity = null;
        this.rewardVideoListener = null;
    }

    protected void callADLoad() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onADLoad();
    }

    protected void callADShow() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onADShow();
    }

    protected void callADExpose() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onADExpose();
    }

    protected void callReward() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onReward();
    }

    protected void callADClick() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onADClick();
    }

    /**
     * hasAdLoad is set only while the listener is present and the ad is not cleared, so a
     * destroyed ad never reports ready.
     */
    protected void callVideoCached() {
        if (rewardVideoListener != null && !isClear) {
            hasAdLoad = true;
            rewardVideoListener.onVideoCached();
            if (isCallShowAd && showActivity != null) {
                showAd(showActivity);
            }
        }
    }

    protected void callVideoComplete() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onVideoComplete();
    }

    protected void callADClose() {
        if (rewardVideoListener != null && !isClear)
            rewardVideoListener.onADClose();
    }

    public abstract void onPause();

    public abstract void onResume();

}
