/*
 * Entry point for interstitial ads: requestAd creates one FFInsertCtrl and starts its load, and
 * showAd asks it to display the loaded ad.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

public class FFInsertManager extends FFAdManager<FFInsertCtrl> {

    public FFInsertManager(Context context) {
        super(context);
    }

    /**
     * Returns a new manager on every call, not a shared instance.
     */
    @Deprecated
    public static FFInsertManager getInstance(Context context) {
        return new FFInsertManager(context);
    }

    public void requestAd(Context context, String appId, String adId, FFInsertListener insertListener) {
        // Only the first request creates a controller; later calls on the same manager do nothing,
        // and their ids and listener are ignored.
        if (adCtrl == null) {
            adCtrl = new FFInsertCtrl(context, insertListener);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                // Exceptions from starting the request are logged and not passed on to the caller.
                FFAdLogger.e(e.getMessage());
            }
        }
    }

    public void showAd(Activity act) {
        // Calling this before requestAd does nothing.
        if (adCtrl != null) {
            adCtrl.showAd(act);
        }
    }
}
