// Stand-in for the CSJ (Pangle) SDK's ad loader: answers on the main thread, fails for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubs.ads.StubAdDialog;

public class TTAdNative {
	public interface ErrorListener {
		void onError(int code, String message);
	}

	public interface RewardVideoAdListener extends ErrorListener {
		void onRewardVideoAdLoad(TTRewardVideoAd ad);

		void onRewardVideoCached();
	}

	public interface FullScreenVideoAdListener extends ErrorListener {
		void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

		void onFullScreenVideoCached();
	}

	public interface NativeExpressAdListener extends ErrorListener {
		void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
	}

	public interface DrawFeedAdListener extends ErrorListener {
		void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
	}

	private final Context context;

	TTAdNative(Context context) {
		this.context = context;
	}

	private void load(AdSlot slot, ErrorListener listener, Runnable ok) {
		StubAdDialog.load(slot.codeId, ok, () -> listener.onError(40006, "empty code id"));
	}

	public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
		load(slot, listener, () -> {
			listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
			// Here cached follows load at once, with no video download between them as in the real
			// SDK.
			listener.onRewardVideoCached();
		});
	}

	public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
		load(slot, listener, () -> {
			listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
			listener.onFullScreenVideoCached();
		});
	}

	public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
		load(slot, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context))));
	}

	public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
		// This stub always gives one ad, whatever count was asked for. The real SDK can return
		// several.
		load(slot, listener, () -> listener.onDrawFeedAdLoad(Collections.singletonList(new TTDrawFeedAd(context, slot.codeId))));
	}
}
