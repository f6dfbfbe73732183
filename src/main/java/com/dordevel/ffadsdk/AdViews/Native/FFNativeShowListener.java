/*
 * Reports a native ad's render failure, its clicks and its exposure to the app.
 */
package com.dordevel.ffadsdk.AdViews.Native;

public interface FFNativeShowListener {
    void onNativeAdShowFail(String msg);

    void onNativeAdClicked();

    void onNativeAdExposured();
}
