// Stand-in for the CSJ (Pangle) SDK's entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
	private static final TTAdSdk MANAGER = new TTAdSdk();

	/**
	 * This only logs here. The real init sets up the SDK.
	 */
	public static void init(Context context, String appId) {
		Log.i("TTAdSdk", "init " + appId);
	}

	public static TTAdSdk getAdManager() {
		return MANAGER;
	}

	public TTAdNative createAdNative(Context context) {
		return new TTAdNative(context);
	}
}
