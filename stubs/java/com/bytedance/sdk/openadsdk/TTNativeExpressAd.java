// Stand-in for the CSJ (Pangle) SDK's express interaction ad: render() answers on a later main-loop turn, then
// showInteractionExpressAd shows the stub dialog; before that it shows nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import stubs.ads.StubAdDialog;

public class TTNativeExpressAd {
	public interface AdInteractionListener {
		void onAdDismiss();

		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onRenderFail(View view, String msg, int code);

		void onRenderSuccess(View view, float width, float height);
	}

	private static final int TYPE_DOWNLOAD = 4;
	private final View view;
	private AdInteractionListener listener;
	private boolean rendered;

	TTNativeExpressAd(Context context) {
		view = new View(context);
	}

	public void setExpressInteractionListener(AdInteractionListener listener) {
		this.listener = listener;
	}

	public int getInteractionType() {
		return TYPE_DOWNLOAD;
	}

	/** The stand-in never downloads, so the listener is never called. */
	public void setDownloadListener(TTAppDownloadListener listener) {
	}

	public void render() {
		new Handler(Looper.getMainLooper()).post(() -> {
			rendered = true;
			listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
		});
	}

	public void showInteractionExpressAd(Activity activity) {
		if (!rendered) {
			return;
		}
		AdInteractionListener l = listener;
		StubAdDialog.show(activity, () -> l.onAdShow(view, TYPE_DOWNLOAD), () -> l.onAdClicked(view, TYPE_DOWNLOAD), null, null, l::onAdDismiss);
	}
}
