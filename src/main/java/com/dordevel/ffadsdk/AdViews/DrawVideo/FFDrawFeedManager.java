/*
 * Entry point for draw-feed ads: the first request creates this manager's FFDrawFeedCtrl and
 * starts it. Any exception the request throws is logged instead of reaching the caller.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

public class FFDrawFeedManager extends FFAdManager<FFDrawFeedCtrl> {

    public FFDrawFeedManager(Context context) {
        super(context);
    }

    /**
     * Only the first call on a manager starts a request.
     */
    public void requestAd(Context context, String appId, String adId, FFDrawFeedListener listener) {
        // adCtrl is never reset here, so later calls are ignored, even with other ids or another
        // listener.
        if (adCtrl == null) {
            adCtrl = new FFDrawFeedCtrl(context, listener);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }
        }
    }
}
