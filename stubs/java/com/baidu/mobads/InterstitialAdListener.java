// Stand-in for the Baidu Mobads SDK's interstitial listener.
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdPresent();

	void onAdReady();

	void onAdFailed(String reason);

	void onAdClick(InterstitialAd ad);

	void onAdDismissed();
}
