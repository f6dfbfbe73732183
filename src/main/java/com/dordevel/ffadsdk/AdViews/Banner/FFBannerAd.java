/*
 * Base for banner ad variants: it keeps the listener given at construction and offers relay
 * methods that subclasses call to pass load, click, exposure and close events on to it, while each
 * subclass supplies the view through getBannerView.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public abstract class FFBannerAd extends FFBaseAd {

	protected FFBannerListener bannerListener;

	public FFBannerAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFBannerListener bannerListener) {
		super(context, curIndex, appId, adId, adData);
		this.bannerListener = bannerListener;
	}

	/**
	 * Each relay here does nothing when no listener was given or once isClear is set, so events
	 * after that flag are dropped.
	 */
	protected void callAdLoaded() {
		if (bannerListener != null && !isClear) {
			bannerListener.onAdReceived();
		}
	}

	protected void callAdClick() {
		if (bannerListener != null && !isClear) {
			bannerListener.onAdClicked();
		}
	}

	protected void callAdExposure() {
		if (bannerListener != null && !isClear) {
			bannerListener.onAdDisplayed();
		}
	}

	protected void callAdClose() {
		if (bannerListener != null && !isClear) {
			bannerListener.onAdClosed();
		}
	}

	@Override
	protected void destroy() {
		super.destroy();
	}

	public abstract View getBannerView();

}
