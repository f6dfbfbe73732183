// Stand-in for the GDT (Tencent) SDK's express interstitial ad (half and full screen), shown in the shared stub dialog.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import stubs.ads.StubAdDialog;

public class ExpressInterstitialAD {
	private final String adId;
	private final ExpressInterstitialAdListener listener;
	private StubAdDialog dialog;

	public ExpressInterstitialAD(Context context, String adId, ExpressInterstitialAdListener listener) {
		this.adId = adId;
		this.listener = listener;
	}

	/** The stand-in shows no video, so the option changes nothing. */
	public void setVideoOption(VideoOption2 option) {
	}

	public void loadHalfScreenAD() {
		StubAdDialog.load(adId, listener::onAdLoaded, () -> listener.onError(AdError.noId()));
	}

	public void loadFullScreenAD() {
		loadHalfScreenAD();
	}

	public boolean isVideoAd() {
		return false;
	}

	public VideoAdValidity checkValidity() {
		return dialog != null ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
	}

	public void showHalfScreenAD(Activity activity) {
		dialog = StubAdDialog.show(activity, () -> {
			listener.onShow();
			listener.onExpose();
		}, listener::onClick, null, null, listener::onClose);
	}

	public void showFullScreenAD(Activity activity) {
		showHalfScreenAD(activity);
	}

	public void destroy() {
		if (dialog != null) dialog.dismiss();
	}
}
