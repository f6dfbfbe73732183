// Stand-in for the Baidu Mobads SDK's banner view: ready and shown just after it is attached to a window.
package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import org.json.JSONObject;

import stubs.ads.StubAdDialog;

public class AdView extends TextView {
	private AdViewListener listener;
	private boolean live;

	public AdView(Context context, String adId) {
		super(context);
		live = !TextUtils.isEmpty(adId);
		setText("Baidu ad " + adId);
		setOnClickListener(v -> listener.onAdClick(new JSONObject()));
		StubAdDialog.load(adId, () -> {}, () -> listener.onAdFailed("empty ad id"));
	}

	public static void setAppSid(Context context, String appSid) {
		Log.i("BaiduMobAds", "appSid " + appSid);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(() -> {
			if (live) {
				listener.onAdReady(this);
				listener.onAdShow(new JSONObject());
			}
		});
	}

	/**
	 * In this stub, destroy only stops later ready and click calls. The real SDK also releases the
	 * ad.
	 */
	public void destroy() {
		live = false;
		setOnClickListener(null);
	}
}
