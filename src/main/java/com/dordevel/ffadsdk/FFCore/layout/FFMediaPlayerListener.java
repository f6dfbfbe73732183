/*
 * Receives FFMediaPlayer events; durations and positions come in whole seconds, errors as a what
 * code plus text.
 */
package com.dordevel.ffadsdk.FFCore.layout;

public interface FFMediaPlayerListener {
	void onPrepared(int seconds);

	void onError(int what, String extra);

	void onCompletion();

	void notifyPosition(int seconds);

	void onBufferingStart();

	void onBufferingEnd();

	void onVideoSizeChanged(int w, int h);

	void onRenderingStart();
}
