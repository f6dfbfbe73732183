/*
 * App-facing handle for one native request: the first requestAd creates and starts an
 * FFNativeCtrl, and showAd, resume and destroy forward to it. Each forwarding call does nothing
 * before a request has been made.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.FFAdManager;

import java.util.List;

public class FFNativeManager extends FFAdManager<FFNativeCtrl> {

    public FFNativeManager(Context context) {
        super(context);
    }

    /**
     * Only the first call on a manager starts a request.
     */
    public void requestAd(Context context, String appId, String adId, FFNativeLoadListener nativeLoadListener) {
        // Later calls are ignored, even with other ids or another listener.
        if (adCtrl == null) {
            adCtrl = new FFNativeCtrl(context);
            adCtrl.requestAd(appId, adId, nativeLoadListener);
        }
    }

    public void showAd(FFNativeViewContainer container, List<View> clickViews, FFNativeShowListener nativeShowListener) {
        if (adCtrl != null) {
            adCtrl.renderAd(container, clickViews, nativeShowListener);
        }
    }

    public void resume() {
        if (adCtrl != null) {
            adCtrl.onResume();
        }
    }

    public void destroy() {
        if (adCtrl != null) {
            // adCtrl is not cleared here, so requestAd after destroy still does nothing on this
            // manager.
            adCtrl.destroy();
        }
    }
}
