// Stand-in for the CSJ (Pangle) SDK's native ad base type.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeAd {
	public interface AdInteractionListener {
		void onAdClicked(View view, TTNativeAd ad);

		void onAdCreativeClick(View view, TTNativeAd ad);

		void onAdShow(TTNativeAd ad);
	}
}
