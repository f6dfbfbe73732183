/*
 * Shows a splash from the item's own JSON template. loadAd builds a full-size layout holding the
 * template image and a skip control, reports load success and the style, and adds the layout to
 * the container. When the layout is detected on screen, it records exposure, tells the app and
 * starts a one-second countdown on the main thread. Reaching zero or tapping skip calls close,
 * which stops the timer, tells the app and destroys the ad.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Splash.FFPostSplashListener;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.FFCore.layout.FFFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Own splash: the template image (data type 0) fills the container, with a skip control that
 * closes the ad after five seconds.
 */
public class FFSplashBrand extends FFSplashAd {
    /**
     * Bound to the main looper, so tick runs and updates skipView on the UI thread whichever
     * thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView skipView;
    /**
     * Seconds left on the skip label; tick shows the value and then decrements it.
     */
    private int countDown = 5;
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: runs at 0 to 4 seconds show 5, 4, 3, 2, 1; the sixth run, about five seconds
            // after exposure, sees 0 and closes.
            if (countDown == 0) {
                close();
                return;
            }
            skipView.setText("跳过 " + countDown--);
            handler.postDelayed(this, 1000);
        }
    };

    public FFSplashBrand(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFSplashAdListener adListener, ViewGroup adContainer) {
        super(context, curIndex, appId, adId, adData, adListener, adContainer);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject adJson;
        JSONArray dataArray;
        try {
            // Same template parse as the native brand ad; on failure, error 10009 is reported and
            // nothing is added to the container.
            adJson = new JSONObject(adData.getCode());
            dataArray = adJson.getJSONArray("data");
        } catch (JSONException e) {
            adError(new FFAdError(10009, "模版解析失败"));
            return;
        }
        // Final so the click listener can use it; touch points are written into it on each click.
        final FFAdClickModel clickModel = new FFAdClickModel(adJson);
        final FFFrameLayout layout = new FFFrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Each type 0 entry starts its own download into the same ImageView, so with several
        // entries the last to finish is shown; an entry with no type reads as 0.
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.optJSONObject(i);
            if (item.optInt("type") == 0) {
                // The image arrives asynchronously; the splash is already added and reported as
                // loaded before it appears.
                new FFAdBitmap(imageView).execute(item.optString("content"));
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are read from the FFFrameLayout at the moment of the click, to fill
                // the clickurl macros.
                clickModel.setClickXY(layout.getDownx(), layout.getDowny(), layout.getUpx(), layout.getUpy());
                FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                    @Override
                    public void onClick(String url) {
                        adClick(url, layout.getDownx(), layout.getDowny(), layout.getUpx(), layout.getUpy());
                    }
                });
                // Once isClear is set, a click still runs the click flow, but the app is no longer
                // told.
                if (!isClear) {
                    adListener.onAdClick();
                }
            }
        });

        skipView = new TextView(context);
        skipView.setText("跳过 " + countDown);
        skipView.setTextColor(Color.WHITE);
        // Padding is 6 dp vertically and 12 dp horizontally; the margins from the top-right corner
        // below are 18 dp.
        int pad = FFDensityUtil.dip2px(context, 6);
        skipView.setPadding(pad * 2, pad, pad * 2, pad);
        skipView.setBackground(FFShapeUtil.createCycleRectangleShape(context, "#66000000", "#66000000", 0, 16));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        skipParams.topMargin = skipParams.rightMargin = pad * 3;
        layout.addView(skipView, skipParams);

        // Load success is reported before the layout is attached, so the style callback and any
        // exposure always follow it.
        adLoadSuccess();
        // Only a listener wrapped as an FFPostSplashListener, as FFSplashCtrl builds it, gets
        // onStyle; a plain FFSplashAdListener does not.
        if (adListener instanceof FFPostSplashListener && !isClear) {
            ((FFPostSplashListener) adListener).onStyle(adData.getStyle());
        }
        // The countdown starts when the splash is really on screen.
        FFAdCheckShow.registerViewForInteraction(context, layout, new FFAdView.IFFAdViewShow() {
            @Override
            public void adShow() {
                adExposure();
                if (!isClear) {
                    adListener.onAdDisplay();
                    handler.post(tick);
                }
            }

            @Override
            public void adClose() {
            }
        });
        // The layout is attached last, after the exposure watcher is registered on it.
        adContainer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Ends the splash once (skip tap or countdown); nothing reaches the app after it.
     */
    private void close() {
        // Returns when isClear is already set, so the app does not get onAdClose after the ad was
        // cleared.
        if (isClear) {
            return;
        }
        // Drops the pending tick, so a skip tap does not leave the countdown to call close again.
        handler.removeCallbacks(tick);
        adListener.onAdClose();
        // destroy runs after onAdClose, so the app hears about the close before cleanup.
        destroy();
    }
}
