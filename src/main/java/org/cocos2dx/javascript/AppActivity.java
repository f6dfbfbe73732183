/*
 * Bridges script calls to ad work: onCreate stores the running activity in a static field, and
 * each static entry point hands its random id, plus a frame string for native ads, unchanged to
 * the matching AdScript method. onCreate must have run before any entry point is called, because
 * every one of them dereferences that field. A later onCreate replaces the stored instance, so
 * calls always go to the newest activity.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.dordevel.ffadsdk.AdViews.Splash.FFClickEyeManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. The JS layer reaches Java only through these static methods, found
 * by class and method name; each runs the AdScript call on the UI thread with the running activity.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Written only in onCreate and read by every bridge method; it is null until the first
     * onCreate.
     */
    private static AppActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the click-eye call so the bridge methods can reach this instance from then
        // on.
        activity = this;
        // A splash click-eye handed in before this activity is shown here, once.
        FFClickEyeManager.getInstance().showClickEye(this);
    }

    public static void requestRewardAd(final String randomid) {
        // runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
        // posts it, which is why the id is captured as a final parameter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().requestRewardAd(activity, randomid);
            }
        });
    }

    public static void showRewardAd(final String randomid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().showRewardAd(activity, randomid);
            }
        });
    }

    public static void requestInsertAd(final String randomid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().requestInsertAd(activity, randomid);
            }
        });
    }

    public static void requestBannerAd(final String randomid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().requestBannerAd(activity, randomid);
            }
        });
    }

    public static void closeBannerAd(final String randomid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().closeBannerAd(activity, randomid);
            }
        });
    }

    /**
     * frame is passed through untouched; AdScript alone interprets it.
     */
    public static void requestNativeAd(final String randomid, final String frame) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().requestNativeAd(activity, randomid, frame);
            }
        });
    }

    public static void closeNativeAd(final String randomid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().closeNativeAd(activity, randomid);
            }
        });
    }

    /**
     * The only bridge call that neither takes an id nor hands the activity to AdScript.
     */
    public static void clearAdcache() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdScript.getInstance().clearAdcache();
            }
        });
    }
}
