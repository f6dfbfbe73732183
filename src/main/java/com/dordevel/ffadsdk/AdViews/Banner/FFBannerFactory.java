/*
 * Picks and instantiates the banner class for one ad item by its type and, for type 1, by the
 * union sn. The class is loaded by name through reflection, and any failure yields null rather
 * than an exception.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class FFBannerFactory {
	private static String BANNER_PACKAGE = "com.dordevel.ffadsdk.AdViews.Banner.ad";

	public static FFBannerAd getAd(Context context, String appId, String adId, FFItemDataModel adData, int curIndex, FFBannerListener bannerListener) {
		// Type 0 maps to FFBannerBrandAd, 1 to a union-specific class and 2 to FFBannerDspAd; any
		// other type returns null.
		int type = adData.getAdType();
		switch (type) {
			case 0:
				return createBannerAd(BANNER_PACKAGE + ".FFBannerBrandAd", context, curIndex, appId, adId, adData, bannerListener);
			case 1:
				String unionSn = adData.getUnion().getSn();
				byte unionIndex = -1;
				// The hash code narrows the case and equals confirms it, so a colliding string
				// keeps index -1; a null sn throws NullPointerException here.
				switch (unionSn.hashCode()) {
					case -128747413:
						if (unionSn.equals("UNION_BAIDU")) {
							unionIndex = 0;
						}
						break;
					case 35342349:
						if (unionSn.equals("UNION_TOUTIAO")) {
							unionIndex = 1;
						}
						break;
					case 486137264:
						if (unionSn.equals("UNION_QQ")) {
							unionIndex = 2;
						}
				}
				// UNION_QQ maps to FFBannerGdtAd, UNION_TOUTIAO to FFBannerCsjAd and UNION_BAIDU
				// to FFBannerBaiduAd; an unmatched sn falls through to null.
				switch (unionIndex) {
					case 2:
						return createBannerAd(BANNER_PACKAGE + ".FFBannerGdtAd", context, curIndex, appId, adId, adData, bannerListener);

					case 1:
						return createBannerAd(BANNER_PACKAGE + ".FFBannerCsjAd", context, curIndex, appId, adId, adData, bannerListener);

					case 0:
						return createBannerAd(BANNER_PACKAGE + ".FFBannerBaiduAd", context, curIndex, appId, adId, adData, bannerListener);
				}
				return null;
			case 2:
				return createBannerAd(BANNER_PACKAGE + ".FFBannerDspAd", context, curIndex, appId, adId, adData, bannerListener);
			default:
				return null;
		}
	}

	private static FFBannerAd createBannerAd(String className, Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFBannerListener bannerListener) {
		try {
			Class adClass = Class.forName(className);
			// Each variant needs a public constructor with exactly this parameter list in this
			// order, or the lookup fails with NoSuchMethodException.
			Constructor constructor = adClass.getConstructor(Context.class, Integer.TYPE, String.class, String.class, FFItemDataModel.class, FFBannerListener.class);
			return (FFBannerAd) constructor.newInstance(context, curIndex, appId, adId, adData, bannerListener);
		} catch (ClassNotFoundException e) {
			FFAdLogger.w(e.getMessage());
		} catch (NoSuchMethodException e) {
			FFAdLogger.w(e.getMessage());
		} catch (IllegalAccessException e) {
			FFAdLogger.w(e.getMessage());

		} catch (InstantiationException e) {
			FFAdLogger.w(e.getMessage());
		} catch (InvocationTargetException e) {
			FFAdLogger.w(e.getMessage());
		}
		return null;
	}

}
