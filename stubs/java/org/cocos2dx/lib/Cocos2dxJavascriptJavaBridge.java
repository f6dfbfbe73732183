// Stand-in for the cocos2d-x engine's Java-to-JS bridge: no JS engine, each script is only logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static final String TAG = "Cocos2dxJsBridge";

	public static int evalString(String value) {
		Log.i(TAG, value);
		System.out.println(value);
		return 0;
	}
}
