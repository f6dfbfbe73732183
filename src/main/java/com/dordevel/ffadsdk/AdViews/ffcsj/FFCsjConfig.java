/*
 * Initialises the TTAdSdk with the union app id and records it in a static flag that isInit
 * reports; if init throws, the flag stays false.
 */
package com.dordevel.ffadsdk.AdViews.ffcsj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class FFCsjConfig {
	private static boolean isInit;

	public static boolean isInit() {
		return isInit;
	}

	public static void init(Context context, String unionAppId) {
		TTAdSdk.init(context, unionAppId);
		isInit = true;
	}
}
