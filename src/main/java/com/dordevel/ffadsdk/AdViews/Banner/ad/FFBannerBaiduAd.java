/*
 * Banner variant backed by a Baidu AdView: loadAd initialises the Baidu config once with the union
 * app id, creates the view for the union ad id and maps the view's callbacks onto the base class
 * bookkeeping and the banner listener.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import org.json.JSONObject;

public class FFBannerBaiduAd extends FFBannerAd {

	private AdView baiduView;
	/**
	 * Records whether adLoadSuccess has already run for this view.
	 */
	private boolean isBaiduLoad = false;

	public FFBannerBaiduAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFBannerListener bannerListener) {
		super(context, curIndex, appId, adId, adData, bannerListener);
	}

	@Override
	protected void loadAd() {
		super.loadAd();
		String unAppid = adData.getUnion().getUnAppId();
		String unAdId = adData.getUnion().getUnAdId();
		if (!FFBaiduConfig.isInit()) {
			FFBaiduConfig.init(context, unAppid);
		}
		baiduView = new AdView(context, unAdId);
		FFAdLogger.e("baiduView ==== 开始 ");
		// The listener hears onAdReceived as soon as the view is created, before any Baidu
		// callback; base load success waits for onAdReady or onAdShow.
		callAdLoaded();
		baiduView.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				FFAdLogger.e("onAdSwitch ==== null ");
			}

			@Override
			public void onAdShow(JSONObject jsonObject) {
				// If onAdReady has not run, load success is reported here once, before the exposure.
				if (!isBaiduLoad) {
					adLoadSuccess();
					isBaiduLoad = true;
				}
				adExposure();
				callAdExposure();
			}

			@Override
			public void onAdReady(AdView adView) {
				adLoadSuccess();
				isBaiduLoad = true;
			}

			@Override
			public void onAdFailed(String reason) {
				// Failure goes to the base adError with this item's sdkSn and the Baidu reason
				// text; the listener is not called directly here.
				adError(new FFAdError(10007, sdkSn, -1, reason));
			}

			@Override
			public void onAdClose(JSONObject jsonObject) {
				// Close reaches only the listener, with no base bookkeeping.
				callAdClose();
			}

			@Override
			public void onAdClick(JSONObject jsonObject) {
				// Base click bookkeeping runs before the listener callback.
				adClick();
				callAdClick();
			}
		});

	}

	@Override
	protected void destroy() {
		super.destroy();
		if (null != baiduView) {
			baiduView.destroy();
		}
	}

	@Override
	public View getBannerView() {
		// Null until loadAd has run.
		return baiduView;
	}
}
