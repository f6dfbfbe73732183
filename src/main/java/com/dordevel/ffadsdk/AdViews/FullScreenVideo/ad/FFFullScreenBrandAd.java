/*
 * Full-screen video ad served from the item's own JSON. Loading parses the first entry of its data
 * array, starts downloading the video, and reports the ad as loaded, while caching is reported
 * once the file arrives. Showing opens the player screen with the file path, the entry's JSON and
 * a per-instance uuid, then listens on a local broadcast for events from that screen. Broadcasts
 * carrying another uuid are ignored, so several ads can share the action. The receiver is removed
 * on close or on destroy.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdDownMgr;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FFFullScreenBrandAd extends FFFullScreenAd {

    /**
     * Random for each instance; it is sent to the player and compared with each broadcast's uuid
     * extra, so events reach this ad only.
     */
    private String uuid = UUID.randomUUID().toString();

    private JSONObject data;
    /**
     * Set only after a successful download; showAd does nothing while it is null.
     */
    private String videoPath;

    private BroadcastReceiver receiver;

    private FFAdClickModel clickModel;


    public FFFullScreenBrandAd(Context context, int curIndex, String sdkAppId, String sdkAdId, FFItemDataModel adItem,
                               FFFullScreenListener fullScreenListener) {
        super(context, curIndex, sdkAppId, sdkAdId, adItem, fullScreenListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject videoObj;
        String downloadUrl = null;
        try {
            // getJSONArray and getJSONObject throw when a key is missing or the array is empty, so
            // a missing data list, entry or video object all end with error 10009.
            JSONObject adInfo = new JSONObject(adData.getCode());
            data = adInfo.getJSONArray("data").getJSONObject(0);
            videoObj = data.getJSONObject("video");
            clickModel = new FFAdClickModel(adInfo);
        } catch (JSONException e) {
            adError(new FFAdError(10009, "\u6a21\u7248\u89e3\u6790\u5931\u8d25"));
            return;
        }

        // optString gives an empty string for a missing url, which the empty check below treats
        // the same as null.
        downloadUrl = videoObj == null ? null : videoObj.optString("url");

        if (TextUtils.isEmpty(downloadUrl)) {
            adError(false, new FFAdError(10015, "downloadurl is empty"));
        } else {
            // If this url is already downloading, loading ends with error 10015 so the next item
            // or the app can go on.
            if (HttpUtils.isDownloading(downloadUrl)) {
                adError(new FFAdError(10015, "video is downloading"));
                return;
            }
            // The result callback either stores the file path and reports caching, or raises 10015
            // for a null file or an exception.
            HttpUtils.doGetAdVideo(context, downloadUrl, null, new HttpCallbackModelListener<File>() {
                @Override
                public void onFinish(File response) {
                    if (response == null) {
                        adError(new FFAdError(10015, "download failed"));
                    } else {
                        videoPath = response.getAbsolutePath();
                        callOnFullScreenVideoCache();
                    }
                }

                @Override
                public void onError(Exception e) {
                    adError(new FFAdError(10015, e.getMessage()));
                }
            });

            // Loaded is reported here whatever the download outcome. If showAd runs before the
            // file is stored, videoPath is still null and nothing is shown.
            adLoadSuccess();
            callAdLoaded();
        }
    }

    private void registerReceiver() {
        // Registered at most once until close or destroy, and only for broadcasts with action
        // "FFFullScreenVideoAd".
        if (receiver == null) {
            //Call-back
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String uuid = intent.getStringExtra("uuid");
                    if (FFFullScreenBrandAd.this.uuid.equals(uuid)) {
                        // A missing callback extra reads as -1 and matches no case, so the
                        // broadcast is ignored.
                        switch (intent.getIntExtra("callback", -1)) {
                            case 1://展示
                                adExposure();
                                callOnAdShow();
                                break;
                            case 2://点击
                                callAdClick();
                                // Touch coordinates default to -999 when the player omits them,
                                // and they are stored on the click model before the click is
                                // handled.
                                final float dx = intent.getFloatExtra("dx", -999f);
                                final float dy = intent.getFloatExtra("dy", -999f);
                                final float ux = intent.getFloatExtra("ux", -999f);
                                final float up = intent.getFloatExtra("up", -999f);

                                if (clickModel != null) {
                                    clickModel.setClickXY(dx, dy, ux, up);
                                    // The no-wifi alert is switched off for this click and
                                    // switched back on as soon as the click call returns.
                                    FFAdDownMgr.getInstance().setAlertNoWifi(false);
                                    FFAdClickMgr.getInstance().click(FFFullScreenBrandAd.this.context, clickModel,
                                            new FFAdClickListener() {
                                                @Override
                                                public void onClick(String openUrl) {
                                                    adClick(openUrl, dx, dy, ux, up);
                                                }
                                            });
                                    FFAdDownMgr.getInstance().setAlertNoWifi(true);
                                }
                                break;
                            case 3://播放完成
                                callOnVideoComplete();
                                break;
                            case 4://关闭
                                callAdClose();
                                // Closing removes the receiver so later broadcasts no longer reach
                                // this ad; a later showAd registers a new one.
                                unRegisterReceiver();
                                break;
                            case 5://视频播放失败
                                adError(new FFAdError(10016, "play video failed!"));
                                break;
                            case 6://跳过
                                callAdSkip();
                                break;
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("FFFullScreenVideoAd"));
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        super.showAd(activity, listener);
        if (videoPath != null) {
            // data comes from loadAd; reaching here without it ends with 10009 instead of opening
            // the player.
            if (data == null) {
                adError(false, new FFAdError(10009, "\u6a21\u7248\u89e3\u6790\u5931\u8d25"));
                return;
            }

            // The receiver is registered before the player opens, so its first events are not
            // missed.
            registerReceiver();
            // The style "H_FULL_SCREEN" gives type 2; every other style, null included, gives 1.
            int videoType = "H_FULL_SCREEN".equals(adData.getStyle()) ? 2 : 1;//1竖屏视频，2横屏视频
            FFJumpUtil.jumpFullScreenVideo(context, videoPath, data.toString(), adData.getIconText(), uuid, videoType);
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Unregistering here covers an ad destroyed without a close broadcast.
        unRegisterReceiver();
    }
}
