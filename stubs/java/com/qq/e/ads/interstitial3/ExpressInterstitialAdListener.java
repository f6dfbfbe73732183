// Stand-in for the GDT (Tencent) SDK's express interstitial listener.
package com.qq.e.ads.interstitial3;

import com.qq.e.comm.util.AdError;

public interface ExpressInterstitialAdListener {
	void onAdLoaded();

	void onVideoCached();

	void onShow();

	void onExpose();

	void onClick();

	void onClose();

	void onError(AdError error);

	void onVideoComplete();
}
