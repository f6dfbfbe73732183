/*
 * Public entry point for banner ads: it holds one FFBannerCtrl, created on the first requestAd
 * call, and forwards view lookup and destruction to it.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

public class FFBannerManager extends FFAdManager<FFBannerCtrl> {

	public FFBannerManager(Context context) {
		super(context);
	}

	@Deprecated
	public static FFBannerManager getInstance(Context context) {
		return new FFBannerManager(context);
	}

	public void requestAd(Context context, String appId, String adId, FFBannerListener bannerListener) {
		// Later calls are ignored while a controller exists; exceptions from the request are
		// logged, not rethrown.
		if (adCtrl == null) {
			adCtrl = new FFBannerCtrl(context, bannerListener);
			try {
				adCtrl.requestAd(appId, adId);
			} catch (Exception e) {
				FFAdLogger.e(e.getMessage());
			}
		}
	}

	public View getBannerView(Context context) {
		// adCtrl is used without a null check, so requestAd must run first.
		return this.adCtrl.getBannerView(context);
	}

	public void destroy() {
		if (adCtrl != null) {
			adCtrl.destroy();
		}
	}

}
