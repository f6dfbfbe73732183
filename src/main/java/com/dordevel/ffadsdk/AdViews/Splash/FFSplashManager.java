package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

public class FFSplashManager extends FFAdManager<FFSplashCtrl> {

    public FFSplashManager(Context context) {
        super(context);
    }

    /**
     * Only the first call on a manager starts a request; the ad is shown in container.
     */
    public void requestAd(Context context, String appId, String adId, ViewGroup container, FFSplashAdListener listener) {
        if (adCtrl == null) {
            adCtrl = new FFSplashCtrl(context, container, listener);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
            }
        }
    }
}
