/*
 * Shows a web page that drives a reward video ad from JavaScript. initData takes the page URL, app
 * id and ad id from the intent. setupDataView then configures and loads the WebView and registers
 * an AndroidtoJs bridge named messageHandlers. The page calls requestRewardVideo to load an ad
 * through FFRewardVideoManager and showRewardVideo to play it. Every ad callback goes back to the
 * page as a call to its global FFRewardVideoBack(event, message) function. Script calls and the
 * show request both travel as handler messages 1 and 2 to onHandleMessage, which applies them to
 * the WebView and the manager.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFAdSlot;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoManager;
import com.dordevel.ffadsdk.AdViews.RewardVideo.R;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;

public class FFAdWebFragment extends FFAdBaseFragment {

    /**
     * Filled from the intent in initData; an empty value stops setupDataView before the page loads
     * and makes requestRewardVideo report onError.
     */
    private String htmlUrlStr;
    private String appId;
    private String adId;

    private WebView webView;
    /**
     * Replaced on each requestRewardVideo call; null until the page first requests an ad, and a
     * show request does nothing while it is null.
     */
    private FFRewardVideoManager rewardVideoManager;


    @Override
    protected void initData(Intent data) {
        htmlUrlStr = data.getStringExtra("htmlUrlStr");
        appId = data.getStringExtra("appId");
        adId = data.getStringExtra("adId");
    }

    @Override
    protected View setupDataView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_reward_ffweb, null);
        webView = view.findViewById(R.id.ff_ad_g_webview);

        // On missing input the view is returned without WebView settings, the close-button handler
        // or a page load, and the error is only queued as a script call.
        if (TextUtils.isEmpty(htmlUrlStr) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            FFAdLogger.e("参数错误: htmlUrl、appId、adId都不能为空~");
            javaCallJsBack("onError", "参数错误: htmlUrl、appId、adId都不能为空~");
            return view;
        }

        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);



        Button closeBtn = view.findViewById(R.id.ff_ad_g_c_btn);

        closeBtn.setBackgroundResource(R.drawable.reward_close);


        // JavaScript must be on for the messageHandlers bridge and the FFRewardVideoBack calls to
        // work; DOM and database storage let the page keep its own state.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Wide viewport plus overview mode fits pages laid out for a wider width to the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }


        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Plain web links stay inside this WebView by returning false.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Any other scheme, for example tel: or an app deep link, is handed to the system;
                // if no app accepts it, the exception is caught and the WebView tries to load the
                // URL itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        /** 设置下载监听,方便直接下载广告内容 */
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only downloads whose URL ends in .apk are acted on, by opening the URL in an
                // external viewer; every other download is ignored.
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        // Page scripts reach the AndroidtoJs methods as window.messageHandlers.
        webView.addJavascriptInterface(new AndroidtoJs(), "messageHandlers");

        //加载需要显示的网页
        webView.loadUrl(htmlUrlStr);

        // Closes the whole host activity, not just this fragment.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where setupDataView never ran.
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null == webView) {
            return;
        }

        // clearCache(true) also removes on-disk cache files, so no page content is kept after the
        // screen closes.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();

        // destroy() is delayed by the system zoom-controls timeout rather than called at once.
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.destroy();
            }
        }, timeout);
    }

    /**
     * Bridge object registered under messageHandlers; the WebView calls its annotated methods on a
     * background thread, not the UI thread.
     */
    public class AndroidtoJs {

        @JavascriptInterface
        public void requestRewardVideo() {

            // Repeats the setupDataView check because the page can call this at any time; the
            // error goes back to the page as an onError event.
            if (TextUtils.isEmpty(htmlUrlStr) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
                FFAdLogger.e("参数错误: htmlUrl、appId、adId都不能为空~");
                javaCallJsBack("onError", "参数错误: htmlUrl、appId、adId都不能为空~");
                return;
            }
            // Loading starts directly from the bridge call; only showing is passed through the
            // handler.
            loadReward();
        }

        @JavascriptInterface
        public void showRewardVideo() {
            FFAdLogger.d("JS调用了Android的hello方法");
            try {
                // Playing the ad is posted as message 2 so it runs in onHandleMessage instead of
                // on the bridge thread; any failure here is dropped silently.
                Handler handler = getDefaultHandler();
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
            }
        }

    }

    private void loadReward() {

        // Any earlier manager is discarded without being shown, so a second request replaces the
        // first.
        if (rewardVideoManager != null) {
            rewardVideoManager = null;
        }
        rewardVideoManager = new FFRewardVideoManager(mActivity);

        // The slot asks for images at the full device width and height, with deep-link support,
        // orientation 1 and an empty media extra.
        FFAdSlot rewardVideoAdSlot = new FFAdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(FFAdiTools.getDeviceWidth(mActivity), FFAdiTools.getDeviceHeight(mActivity))
                .setMediaExtra("")
                .setOrientation(1)
                .build();

        // Each listener callback is relayed to the page with the callback's own name as the event,
        // e.g. onReward becomes FFRewardVideoBack('onReward', ...); onError appends the message
        // text and drops the numeric code.
        rewardVideoManager.requestAd(mActivity, appId, adId, rewardVideoAdSlot, new FFRewardVideoListener() {

            @Override
            public void onADLoad() {
                javaCallJsBack("onADLoad", "激励视频数据响应成功~");
            }

            @Override
            public void onVideoCached() {
                javaCallJsBack("onVideoCached", "激励视频视频缓存成功~");
            }

            @Override
            public void onADShow() {
                javaCallJsBack("onADShow", "激励视频视频展示~");
            }

            @Override
            public void onADExpose() {
                javaCallJsBack("onADExpose", "激励视频发送曝光~");
            }

            @Override
            public void onReward() {
                javaCallJsBack("onReward", "激励视频激励完成~");
            }

            @Override
            public void onADClick() {
                javaCallJsBack("onADClick", "激励视频视频点击~");
            }

            @Override
            public void onVideoComplete() {
                javaCallJsBack("onVideoComplete", "激励视频视频点击~");
            }

            @Override
            public void onADClose() {
                javaCallJsBack("onADClose", "激励视频广告关闭~");
            }

            @Override
            public void onError(int errorcode, String errormsg) {
                javaCallJsBack("onError", "激励视频错误:" + errormsg + "~");
            }
        });

    }

    /**
     * java调JS无返回值方法
     */
    private void javaCallJsBack(String eventname, String msg) {
        // Builds a javascript: URL; for eventname onError and msg it's bad the result is
        // javascript:FFRewardVideoBack('onError','it\'s bad').
        final String javaCallJsStr = "javascript:FFRewardVideoBack('" + escapeJs(eventname) + "','" + escapeJs(msg) + "')";

        // Sent as message 1 so that onHandleMessage runs the script against the WebView instead of
        // the calling thread, which may be the bridge thread.
        Handler handler = getDefaultHandler();
        Message msgCallBack = handler.obtainMessage(1);
        msgCallBack.obj = javaCallJsStr;
        msgCallBack.sendToTarget();
    }

    /**
     * 转义后可安全放入单引号JS字符串
     */
    private static String escapeJs(String s) {
        // String.valueOf turns null into the text null. Backslashes are doubled first, because
        // otherwise the backslash put before a quote would itself be doubled and end the string.
        // Example: a'b\ becomes a\'b\\.
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // what 1 carries a script string from javaCallJsBack; what 2 comes from showRewardVideo.
        switch (msg.what) {
            case 1:
                if (webView == null) {
                    break;
                }
                // evaluateJavascript exists from KitKat on, and its return value is ignored; older
                // versions run the same javascript: URL through loadUrl.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(msg.obj.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } else {
                    webView.loadUrl(msg.obj.toString());
                }
                break;
            case 2:
                // Does nothing if the page asks to show before it has requested an ad.
                if (rewardVideoManager != null) {
                    rewardVideoManager.showAd(mActivity);
                }
                break;
        }
    }

}
