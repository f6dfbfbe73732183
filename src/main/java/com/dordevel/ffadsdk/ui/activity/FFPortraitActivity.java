/*
 * Variant of FFAdActivity that FFJumpUtil picks for any rotation other than 2 and for video
 * detail. It sets the fullscreen flag before the parent inflates its layout, and on every start it
 * hides the navigation bar in sticky immersive mode.
 */
package com.dordevel.ffadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

public class FFPortraitActivity extends FFAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
        }

    }
}
