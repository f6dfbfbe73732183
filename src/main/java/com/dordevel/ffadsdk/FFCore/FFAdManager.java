/*
 * Holds a slot controller of type T for subclasses.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;

public class FFAdManager<T extends FFAdCtrl> {
	protected T adCtrl;

	public FFAdManager(Context context) {
	}
}
