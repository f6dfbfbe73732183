// Stand-in for the CSJ (Pangle) SDK's draw feed video ad: a plain View, shown once its container is attached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTDrawFeedAd extends TTNativeAd {
	public interface DrawVideoListener {
		void onClickRetry();

		void onClick();
	}

	private final View adView;
	private final String codeId;
	private DrawVideoListener videoListener;

	TTDrawFeedAd(Context context, String codeId) {
		this.codeId = codeId;
		adView = new View(context);
		adView.setBackgroundColor(Color.BLACK);
		adView.setOnClickListener(v -> {
			if (videoListener != null) videoListener.onClick();
		});
	}

	/** No video plays in the stand-in. */
	public void setCanInterruptVideoPlay(boolean canInterrupt) {
	}

	/** No video plays in the stand-in. */
	public void setPauseIcon(Bitmap icon, int iconSize) {
	}

	public void setDrawVideoListener(DrawVideoListener listener) {
		videoListener = listener;
	}

	public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
		if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
		if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
		if (container.isAttachedToWindow()) {
			listener.onAdShow(this);
			return;
		}
		container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				v.removeOnAttachStateChangeListener(this);
				listener.onAdShow(TTDrawFeedAd.this);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
	}

	/**
	 * A plain black view with no video, where the real ad gives its video view.
	 */
	public View getAdView() {
		return adView;
	}

	/**
	 * This is always null in this stub, unlike the real SDK, which gives the platform's logo
	 * image.
	 */
	public Bitmap getAdLogo() {
		return null;
	}

	public String getTitle() {
		return "CSJ draw ad " + codeId;
	}

	public String getDescription() {
		return "Stand-in draw video";
	}

	public String getButtonText() {
		return "Open";
	}
}
