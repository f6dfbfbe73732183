/*
 * Initialises the GDT ad SDK with the union app id and records it in a static flag that isInit
 * reports; if init throws, the flag stays false.
 */
package com.dordevel.ffadsdk.AdViews.ffgdt;

import android.content.Context;

import com.qq.e.comm.GDTAdSdk;

public class FFGdtConfig {
	private static boolean isInit;

	public static boolean isInit() {
		return isInit;
	}

	public static void init(Context context, String unionAppId) {
		GDTAdSdk.init(context, unionAppId);
		isInit = true;
	}
}
