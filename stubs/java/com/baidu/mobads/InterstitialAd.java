// Stand-in for the Baidu Mobads SDK's interstitial ad, shown in the shared stub dialog.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import stubs.ads.StubAdDialog;

public class InterstitialAd {
	private final String adId;
	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Context context, String adId) {
		this.adId = adId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * This stub makes no network request, unlike the real SDK, which fetches the ad.
	 */
	public void loadAd() {
		StubAdDialog.load(adId, () -> {
			ready = true;
			listener.onAdReady();
		}, () -> listener.onAdFailed("empty ad id"));
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		ready = false;
		StubAdDialog.show(activity, listener::onAdPresent, () -> listener.onAdClick(this), null, null, listener::onAdDismissed);
	}
}
