// Stand-in for the GDT (Tencent) SDK's express reward video listener.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
	void onAdLoaded();

	void onShow();

	void onExpose();

	void onReward(Map<String, Object> extra);

	void onClick();

	void onVideoComplete();

	void onClose();

	void onVideoCached();

	void onError(AdError error);
}
