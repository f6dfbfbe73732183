/*
 * Keeps the app's draw-feed listener for a source and, on request, hands it whatever videoAd holds
 * at that moment.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base of the draw-feed sources; FFDrawFeedFactory builds them by reflection with this constructor.
 */
public abstract class FFDrawFeedAd extends FFBaseAd {
    protected FFDrawVideoAd videoAd;
    private FFDrawFeedListener listener;

    public FFDrawFeedAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    protected void callDrawFeedAdLoad() {
        // Nothing is reported once isClear is set or when no listener was given.
        if (listener != null && !isClear) {
            listener.onDrawFeedAdLoad(videoAd);
        }
    }
}
