/*
 * Public entry point for reward video ads. Each manager owns at most one FFRewardVideoCtrl, which
 * requestAd creates and starts on its first call. isReady and showAd defer to that controller and
 * do nothing before a request.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

public class FFRewardVideoManager extends FFAdManager<FFRewardVideoCtrl> {
    public FFRewardVideoManager(Context mContext) {
        super(mContext);
    }

    /**
     * Returns a new manager on every call, not a shared one.
     */
    @Deprecated
    public static FFRewardVideoManager getInstance(Context context) {
        return new FFRewardVideoManager(context);
    }

    public void requestAd(
            Context context,
            String appId,
            String adId,
            FFAdSlot adSlot,
            FFRewardVideoListener rewardVideoListener) {
        // The controller is created only once per manager, so later calls are ignored along with
        // their listener and slot.
        if (adCtrl == null) {
            adCtrl = new FFRewardVideoCtrl(context, rewardVideoListener, adSlot);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }
        }

    }

    public boolean isReady() {
        if (adCtrl == null) return false;
        return adCtrl.isReady();
    }

    public void showAd(Activity activity) {
        if (adCtrl == null) return;
        // isDestroyed exists only from API 17, so on older versions only isFinishing is checked.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            FFAdLogger.e("showRewardVideoAd error1: activity is Destroyed");
            return;
        }else if (Looper.getMainLooper() != Looper.myLooper()) {
            FFAdLogger.e("不能在子线程调用 TTRewardVideoAd.showRewardVideoAd");
            return;
        }

        adCtrl.showAd(activity);
    }
}
