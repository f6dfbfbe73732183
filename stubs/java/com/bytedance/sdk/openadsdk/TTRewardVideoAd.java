// Stand-in for the CSJ (Pangle) SDK's reward video ad, shown in the shared stub dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.StubAdDialog;

public class TTRewardVideoAd {
	public interface RewardAdInteractionListener {
		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onVideoError();

		void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

		void onSkippedVideo();
	}

	private final AdSlot slot;
	private RewardAdInteractionListener listener;

	TTRewardVideoAd(AdSlot slot) {
		this.slot = slot;
	}

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showRewardVideoAd(Activity activity) {
		RewardAdInteractionListener l = listener;
		// This stub always verifies the reward on completion, with the slot's name and amount. The
		// real SDK can report it as unverified.
		StubAdDialog.show(activity, l::onAdShow, l::onAdVideoBarClick, l::onSkippedVideo, () -> {
			l.onVideoComplete();
			l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
		}, l::onAdClose);
	}
}
