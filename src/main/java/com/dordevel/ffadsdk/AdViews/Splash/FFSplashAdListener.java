/*
 * Tells the app that the splash was displayed, closed or clicked, or why it failed.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

public interface FFSplashAdListener {
    void onAdDisplay();

    void onAdClose();

    void onAdClick();

    void onAdFailed(String msg);
}
