/*
 * Shared download service for clicks of clicktype "1". download may ask for confirmation off
 * Wi-Fi, then start skips URLs that HttpUtils already reports as downloading. Otherwise start
 * creates an FFNotification and streams the file through HttpUtils, showing progress and, at the
 * end, handing the file to the notification or cancelling it. alertNoWifi lives on the single
 * instance, so one change applies to every later download.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;

import org.cocos2dx.javascript.FFNotification;

import java.io.File;

/** Downloads an APK with its progress in a notification that offers the install when done. */
public class FFAdDownMgr {
    private static final FFAdDownMgr instance = new FFAdDownMgr();
    /**
     * On by default; setting it to false skips the prompt for every later download.
     */
    private boolean alertNoWifi = true;

    public static FFAdDownMgr getInstance() {
        return instance;
    }

    /** While true, a download off Wi-Fi is asked for first (when the context can show a dialog). */
    public void setAlertNoWifi(boolean alertNoWifi) {
        this.alertNoWifi = alertNoWifi;
    }

    public void download(final Context context, final String url) {
        // The dialog needs an Activity context; from any other context, or on Wi-Fi, the download
        // starts at once.
        if (alertNoWifi && context instanceof Activity && !isWifi(context)) {
            // Only the positive button starts the download; cancelling or dismissing the dialog
            // drops the request.
            new AlertDialog.Builder(context)
                    .setMessage("当前不是WiFi网络，确定下载吗？")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            start(context, url);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            start(context, url);
        }
    }

    private static boolean isWifi(Context context) {
        // No active network counts as not Wi-Fi, so an offline Activity caller still sees the
        // prompt.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void start(final Context context, String url) {
        // When the URL is already downloading, repeated clicks start no second download and no
        // second notification.
        if (HttpUtils.isDownloading(url)) {
            return;
        }
        final FFNotification notification = new FFNotification();
        notification.initNotification(context);
        HttpUtils.doGetAdVideo(context, url, new HttpUtils.OnProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                // An unknown total of 0 or less, such as a missing content length, leaves the
                // notification as it is; otherwise it gets both values, for example 5 MB of 20 MB.
                if (total > 0) {
                    notification.notify(current, total);
                }
            }
        }, new HttpCallbackModelListener<File>() {
            @Override
            public void onFinish(File response) {
                // A null file cancels the notification just as an error does.
                if (response == null) {
                    notification.cancel();
                } else {
                    notification.downloadOk(context, response);
                }
            }

            @Override
            public void onError(Exception e) {
                // The notification is removed and the failure is only logged; the caller is never
                // told.
                notification.cancel();
                FFAdLogger.e("download failed: " + e);
            }
        });
    }
}
