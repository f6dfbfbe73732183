/*
 * Runs one multi-format native ad slot on top of FFAdCtrl. requestAd stores the load listener and
 * starts the base request. getCurlAdItem overrides the base hook so that each ad item is built by
 * FFNativeFactory. Rendering, video listening, resume and destroy are then passed to the current
 * ad, curAdItem, and are skipped while it is null. errHandler sends base errors to the load or
 * show listener.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

/**
 * @desc 多规格信息流广告Ctrl
 */
class FFNativeCtrl extends FFAdCtrl {

    private FFNativeLoadListener nativeLoadListener;
    private FFNativeShowListener nativeShowListener;
    private FFNativeVideoListener nativeVideoListener;

    public FFNativeCtrl(Context context) {
        super(context, "INFORMATION_FLOW", false, null);
    }

    /**
     * The listener is stored before the request so that errHandler and any ad built by
     * getCurlAdItem can use it. An exception from the base request is only logged, so the caller
     * gets no failure callback for it.
     */
    public void requestAd(String appId, String adId, FFNativeLoadListener nativeLoadListener) {
        this.nativeLoadListener = nativeLoadListener;
        try {
            super.requestAd(appId, adId);
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
        }
    }

    @Override
    protected FFNativeAd getCurlAdItem(FFItemDataModel adItem) {
        return FFNativeFactory.getAd(context, appId, adId, adItem, curIndex, nativeLoadListener, true);
    }

    /**
     * If curAdItem is still null, this does nothing and does not even store the listener, so call
     * it only after curAdItem is set.
     */
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        if (curAdItem != null) {
            this.nativeVideoListener = nativeVideoListener;
            ((FFNativeAd) curAdItem).setVideoAdListener(this.nativeVideoListener);
        }
    }

    public void renderAd(final FFNativeViewContainer container, List<View> clickViews, FFNativeShowListener nativeShowListener) {
        if (curAdItem != null) {
            this.nativeShowListener = nativeShowListener;
            ((FFNativeAd) curAdItem).renderAd(container, clickViews, nativeShowListener);
        }
    }

    public void onResume(){
        if (curAdItem != null) {
            ((FFNativeAd) curAdItem).onResume();
        }
    }

    public void onDestroy() {
        if (curAdItem != null) {
            ((FFNativeAd) curAdItem).onDestroy();
        }
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Load type 0 goes to the load listener and type 1 to the show listener, each with the
        // error code added after a fixed prefix. Other types reach only the base handler.
        switch (error.getLoadType()) {
            case 0:
                if (nativeLoadListener != null) {
                    nativeLoadListener.onNativeAdReceiveFailed("错误码：" + error.getErrCode());
                }
                break;
            case 1:
                if (nativeShowListener != null) {
                    nativeShowListener.onNativeAdShowFail("错误码：" + error.getErrCode());
                }
                break;
            default:
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
    }
}
