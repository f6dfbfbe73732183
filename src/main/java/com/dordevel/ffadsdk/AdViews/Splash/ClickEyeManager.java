package com.dordevel.ffadsdk.AdViews.Splash;

import android.app.Activity;

/**
 * A splash that can go on as a small floating view (click-eye) in the next activity.
 */
public interface ClickEyeManager {
    boolean isSupportSplashClickEye();

    void showClickEye(Activity activity);
}
