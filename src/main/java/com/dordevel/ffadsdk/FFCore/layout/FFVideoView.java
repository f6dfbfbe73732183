package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/** Cover image under a see-through TextureView (the picture shows over it), and a loading spinner. */
public class FFVideoView extends FrameLayout {
	private TextureView textureView;
	private ImageView backgroundImageView;
	private ProgressBar loadingView;
	private boolean canInterrupt;

	public FFVideoView(Context context) {
		super(context);
		backgroundImageView = new ImageView(context);
		backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(backgroundImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		textureView = new TextureView(context);
		textureView.setOpaque(false);
		addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(context);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
		textureView.setSurfaceTextureListener(listener);
	}

	public ImageView getBackgroundImageView() {
		return backgroundImageView;
	}

	public View getLoadingView() {
		return loadingView;
	}

	/**
	 * A tap reaches the listener as this view while it may interrupt the video (setCanInterrupt),
	 * otherwise as the picture child.
	 */
	public void setOnChildClickListener(final OnClickListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(canInterrupt ? v : textureView);
			}
		});
	}

	public void setCanInterrupt(boolean canInterrupt) {
		this.canInterrupt = canInterrupt;
	}
}
