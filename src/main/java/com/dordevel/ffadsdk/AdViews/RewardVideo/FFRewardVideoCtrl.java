/*
 * Reward video controller built on FFAdCtrl under the type name "REWARD_VIDEO". It creates each
 * candidate ad through FFRewardVideoFactory and attaches the shared ad slot. Show and readiness
 * queries are forwarded to the current ad.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFRewardVideoCtrl extends FFAdCtrl {
    private FFRewardVideoListener listener;

    private FFAdSlot adSlot;

    public FFRewardVideoCtrl(Context context, FFRewardVideoListener listener, FFAdSlot adSlot) {
        super(context, "REWARD_VIDEO", false, null);
        this.listener = listener;
        this.adSlot = adSlot;
    }

    public void showAd(Activity activity) {
        // Does nothing if no ad exists yet; the cast requires curAdItem to be a reward video ad.
        if (curAdItem != null) {
            ((FFRewardVideoAd) curAdItem).showRewardAd(activity);
        }
    }

    /**
     * Ready means the current ad has reported its video cached.
     */
    public boolean isReady() {
        if (curAdItem != null && curAdItem instanceof FFRewardVideoAd) {
            return ((FFRewardVideoAd) curAdItem).hasAdLoad;
        }

        return false;
    }

    @Override
    protected FFBaseAd getCurlAdItem(FFItemDataModel dataModel) {
        FFRewardVideoAd itemAd = FFRewardVideoFactory.getAd(context, appId, adId, dataModel, curIndex, listener);
        // The factory returns null for unknown ad types or a failed reflective creation, so the
        // slot is attached only to a real ad.
        if (itemAd != null)
            itemAd.setAdSlot(adSlot);
        return itemAd;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    /**
     * Only load type 0 reaches the listener's onError; -1, 1, 2 and any other value are handled by
     * the base class alone.
     */
    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        switch (error.getLoadType()) {
            case -1:
                break;
            case 0:
                if (listener != null) {
                    listener.onError(error.getErrCode(), error.getMessage());
                }
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
