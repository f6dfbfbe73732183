/*
 * Entry point for the app: requestAd creates one controller and starts its request, and showAd
 * later hands an activity and an interaction listener to that controller.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * Description：<br> 全屏视频<br>
 */
public class FFFullScreenManager extends FFAdManager<FFFullScreenCtrl> {

    public FFFullScreenManager(Context context) {
        super(context);
    }

    @Deprecated
    public static FFFullScreenManager getInstance(Context context) {
        return new FFFullScreenManager(context);
    }


    public void requestAd(Context context,
                          String sdkAppId, String sdkAdId,
                          FFFullScreenListener fullScreenListener) {
        // Once a controller exists, later calls do nothing, and their ids and listener are never
        // used.
        if (adCtrl == null) {
            adCtrl = new FFFullScreenCtrl(context, fullScreenListener);
            try {
                adCtrl.requestAd(sdkAppId, sdkAdId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }
        }
    }

    public void showAd(Activity context, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        if (adCtrl != null && context != null) {
            adCtrl.showAd(context, listener);
        }
    }

}
