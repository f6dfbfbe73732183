/*
 * Controller for one full-screen placement: it builds the ad for each model through the factory,
 * using the current index and the load listener, reports load errors to that listener, and passes
 * show requests to the current ad.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFFullScreenCtrl extends FFAdCtrl {
    private FFFullScreenVideoAd.ScreenVideoAdInteractionListener videoAdInteractionListener;
    private FFFullScreenListener fullScreenListener;


    public FFFullScreenCtrl(Context context, FFFullScreenListener fullScreenListener) {
        super(context, "FULL_SCREEN", false, null);
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    protected FFFullScreenAd getCurlAdItem(FFItemDataModel model) {
        return FFFullScreenFactory.getAd(this.context, appId, adId, model, curIndex, fullScreenListener);
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Only errors whose load type is 0 reach the app listener; all others go to the base
        // handler alone.
        if (error.getLoadType() == 0) {
            if (fullScreenListener != null) {
                fullScreenListener.onError(error.getErrCode(), error.getMessage());
            }
        }
    }

    public void showAd(Activity context, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        // With no current ad, showing does nothing and the given listener is never called.
        if (curAdItem != null) {
            ((FFFullScreenAd) curAdItem).showAd(context, listener);
        }
    }
}
