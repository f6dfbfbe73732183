package com.dordevel.ffadsdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class FFAdInitConfig {
	/** "1" Baidu, "2" CSJ, "3" GDT: true when that SDK is in the build. */
	public static boolean isSupportPlatform(String platform) {
		String name;
		switch (platform) {
			case "1":
				name = "com.baidu.mobads.AdView";
				break;
			case "2":
				name = "com.bytedance.sdk.openadsdk.TTAdSdk";
				break;
			case "3":
				name = "com.qq.e.ads.nativ.widget.NativeAdContainer";
				break;
			default:
				name = "";
		}
		try {
			Class.forName(name);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** The ad server base URL: application meta-data FF_AD_SERVER, ending in '/'. */
	public static String getServerUrl(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("FF_AD_SERVER");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
