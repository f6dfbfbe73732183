// Stand-in for the GDT (Tencent) SDK's unified interstitial ad, shown in the shared stub dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import stubs.ads.StubAdDialog;

public class UnifiedInterstitialAD {
	private final String adId;
	private final UnifiedInterstitialADListener listener;
	private StubAdDialog dialog;

	public UnifiedInterstitialAD(Activity activity, String adId, UnifiedInterstitialADListener listener) {
		this.adId = adId;
		this.listener = listener;
	}

	public void loadAD() {
		StubAdDialog.load(adId, listener::onADReceive, () -> listener.onNoAD(AdError.noId()));
	}

	public void show(Activity activity) {
		dialog = StubAdDialog.show(activity, () -> {
			listener.onADOpened();
			listener.onADExposure();
		}, listener::onADClicked, null, null, listener::onADClosed);
	}

	/**
	 * Here destroy only dismisses a dialog that was shown. The real one releases the ad.
	 */
	public void destroy() {
		if (dialog != null) dialog.dismiss();
	}
}
