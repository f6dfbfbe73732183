/*
 * Hands the app a loaded draw-feed video ad, or an error code with its message.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

public interface FFDrawFeedListener {
    void onDrawFeedAdLoad(FFDrawVideoAd ad);

    void onError(int code, String msg);
}
