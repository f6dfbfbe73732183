// Stand-in for the GDT (Tencent) SDK's express reward video ad, shown in the shared stub dialog.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Collections;

import stubs.ads.StubAdDialog;

public class ExpressRewardVideoAD {
	private final String adId;
	private final ExpressRewardVideoAdListener listener;
	private boolean shown;

	public ExpressRewardVideoAD(Context context, String adId, ExpressRewardVideoAdListener listener) {
		this.adId = adId;
		this.listener = listener;
	}

	public void loadAD() {
		StubAdDialog.load(adId, () -> {
			listener.onAdLoaded();
			listener.onVideoCached();
		}, () -> listener.onError(AdError.noId()));
	}

	/**
	 * Never reports OVERDUE or NONE_CACHE, unlike the GDT SDK, which can report an ad as expired
	 * or not cached.
	 */
	public VideoAdValidity checkValidity() {
		return shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
	}

	public void showAD(Activity activity) {
		shown = true;
		StubAdDialog.show(activity, () -> {
			listener.onShow();
			listener.onExpose();
		}, listener::onClick, null, () -> {
			listener.onVideoComplete();
			listener.onReward(Collections.emptyMap());
		}, listener::onClose);
	}
}
