/*
 * Initialises the Baidu ad SDK with the union app id and records it in a static flag that isInit
 * reports; if setAppSid throws, the flag stays false.
 */
package com.dordevel.ffadsdk.AdViews.ffbaidu;

import android.content.Context;

import com.baidu.mobads.AdView;

public class FFBaiduConfig {
	private static boolean isInit;

	public static boolean isInit() {
		return isInit;
	}

	public static void init(Context context, String unionAppId) {
		AdView.setAppSid(context, unionAppId);
		isInit = true;
	}
}
