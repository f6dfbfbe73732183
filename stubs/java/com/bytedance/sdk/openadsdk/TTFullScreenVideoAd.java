// Stand-in for the CSJ (Pangle) SDK's full-screen video ad, shown in the shared stub dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.StubAdDialog;

public class TTFullScreenVideoAd {
	public interface FullScreenVideoAdInteractionListener {
		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onSkippedVideo();
	}

	private FullScreenVideoAdInteractionListener listener;

	public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	/**
	 * No video plays in this stub. The shared dialog stands in for the real full-screen player.
	 */
	public void showFullScreenVideoAd(Activity activity) {
		FullScreenVideoAdInteractionListener l = listener;
		StubAdDialog.show(activity, l::onAdShow, l::onAdVideoBarClick, l::onSkippedVideo, l::onVideoComplete, l::onAdClose);
	}
}
