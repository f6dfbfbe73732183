/*
 * Records the points where a gesture goes down and comes up in dispatchTouchEvent, ahead of
 * children and listeners, so a click fired by the up event can already read all four values
 * through the getters.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** Keeps the last touch's down and up points (view coordinates) for click reports. */
public class FFRelativeLayout extends RelativeLayout {
	private float downx, downy, upx, upy;

	public FFRelativeLayout(Context context) {
		super(context);
	}

	public FFRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FFRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move and cancel events are not recorded; after a cancelled gesture the up point still
		// belongs to an earlier touch, and every value is 0 until the first touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downx = ev.getX();
			downy = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			upx = ev.getX();
			upy = ev.getY();
		}
		// Recording never consumes the event; it always goes on to the normal dispatch.
		return super.dispatchTouchEvent(ev);
	}

	public float getDownx() {
		return downx;
	}

	public float getDowny() {
		return downy;
	}

	public float getUpx() {
		return upx;
	}

	public float getUpy() {
		return upy;
	}
}
