/*
 * Shows the page from the intent's jumpUrl in a WebView with JavaScript and DOM storage on. A
 * loading view covers the container until a page finishes, the title text follows the page's
 * title, and the back button walks the web history before finishing the activity.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.RewardVideo.R;

public class FFWebFragment extends FFAdBaseFragment {

    protected String url;
    private WebView webView;

    @Override
    protected void initData(Intent data) {
        url = data.getStringExtra("jumpUrl");
    }

    @Override
    protected View setupDataView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.h5_reward, null);
        final TextView title = view.findViewById(R.id.rew_title);
        final FrameLayout container = view.findViewById(R.id.ff_ad_g_webview_contaier);
        // Inflated against the container for its layout params but added by hand, so it can be
        // removed later.
        final View loading = LayoutInflater.from(mActivity).inflate(R.layout.ffreward_loading, container, false);
        container.addView(loading);

        webView = view.findViewById(R.id.ff_ad_g_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page; after the first, the view is already gone and
                // removeView does nothing.
                container.removeView(loading);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        view.findViewById(R.id.rew_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the WebView history first; only with no history left does it
                // close the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mActivity.finish();
                }
            }
        });
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed with the fragment's view; a new onCreateView builds a fresh
        // one.
        webView.destroy();
    }
}
