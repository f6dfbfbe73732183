// Stand-in for the cocos2d-x engine's activity: a FrameLayout stands for the GL view, the main thread for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
