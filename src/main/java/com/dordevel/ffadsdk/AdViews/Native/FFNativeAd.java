/*
 * Adds native-ad parts to FFBaseAd: the load listener given at construction, an optional video
 * listener, and rendering into an FFNativeViewContainer, which each subclass implements. onDestroy
 * forwards to the base destroy, and onResume does nothing unless it is overridden.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

/**
 * Base of the native adapters; FFNativeFactory builds them by reflection with this constructor.
 */
public abstract class FFNativeAd extends FFBaseAd {
    protected FFNativeLoadListener nativeLoadListener;
    protected FFNativeVideoListener nativeVideoListener;

    public FFNativeAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFNativeLoadListener nativeLoadListener) {
        super(context, curIndex, appId, adId, adData);
        this.nativeLoadListener = nativeLoadListener;
    }

    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        this.nativeVideoListener = nativeVideoListener;
    }

    public abstract void renderAd(FFNativeViewContainer container, List<View> clickViews, FFNativeShowListener nativeShowListener);

    /**
     * Empty by default; a subclass that needs resume handling overrides it.
     */
    public void onResume() {
    }

    public void onDestroy() {
        destroy();
    }
}
