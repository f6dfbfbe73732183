/*
 * Callbacks through which a banner ad reports its lifecycle and a load failure to the app.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

public interface FFBannerListener {
	void onAdReceived();

	void onAdClicked();

	void onAdDisplayed();

	void onAdClosed();

	void onAdFailedReceived(String msg);
}
