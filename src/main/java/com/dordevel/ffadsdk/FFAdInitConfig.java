package com.dordevel.ffadsdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class FFAdInitConfig {
	/** "1" Baidu, "2" CSJ, "3" GDT: true when that SDK is in the build. */
	public static boolean isSupportPlatform(String platform) {
		try {
			Class.forName(switch (platform) {
				case "1" -> "com.baidu.mobads.AdView";
				case "2" -> "com.bytedance.sdk.openadsdk.TTAdSdk";
				case "3" -> "com.qq.e.ads.nativ.widget.NativeAdContainer";
				default -> "";
			});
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
