// Stand-in for the GDT (Tencent) SDK's entry point.
package com.qq.e.comm;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
	public static void init(Context context, String appId) {
		Log.i("GDTAdSdk", "init " + appId);
	}
}
