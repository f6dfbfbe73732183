/*
 * Controller for the SPLASH slot. It builds each splash source through FFSplashFactory with the
 * shared container and a wrapping listener. After the base handling, errors of load type 0 reach
 * the app as a message that carries only the error code.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFSplashCtrl extends FFAdCtrl {
    private FFPostSplashListener listener;
    private ViewGroup container;

    FFSplashCtrl(Context context, ViewGroup container, FFSplashAdListener adListener) {
        super(context, "SPLASH", false, null);
        this.container = container;
        // Sources receive this wrapper rather than the app's listener; its onStyle only logs the
        // style, and the other callbacks belong to FFPostSplashListener.
        listener = new FFPostSplashListener(adListener) {
            @Override
            public void onStyle(String style) {
                FFAdLogger.d("splash style: " + style);
            }
        };
    }

    @Override
    protected FFSplashAd getCurlAdItem(FFItemDataModel item) {
        return FFSplashFactory.getAd(context, appId, adId, item, curIndex, listener, container);
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Only load type 0 (no ad at all) reaches the app.
        if (error.getLoadType() == 0) {
            // The message is the fixed prefix followed by the code, so code 10009 ends in 10009;
            // the error's own message text is not passed on.
            listener.onAdFailed("错误码：" + error.getErrCode());
        }
    }
}
