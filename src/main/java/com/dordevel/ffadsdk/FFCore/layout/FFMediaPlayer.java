/*
 * Wraps one MediaPlayer at a time: init builds it, wires its callbacks to a single
 * FFMediaPlayerListener and starts async preparation. prepared and playWhenReady together let
 * start and pause be called at any time, and the prepared callback acts on the last request. uri
 * and surface are kept so rePlay can rebuild the player.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.media.MediaPlayer;
import android.view.Surface;

/** MediaPlayer on a Surface; start() before preparation plays once prepared. Times are in seconds. */
public class FFMediaPlayer {
	private MediaPlayer player;
	private FFMediaPlayerListener listener;
	private String uri;
	private Surface surface;
	private boolean prepared;
	private boolean playWhenReady;

	public void setMediaPlayerListener(FFMediaPlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Set the listener first: the callbacks and the failure path here call it directly.
	 */
	public void init(String uri, Surface surface) {
		this.uri = uri;
		this.surface = surface;
		player = new MediaPlayer();
		player.setSurface(surface);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				// Duration in whole seconds, e.g. 15500 ms gives 15.
				listener.onPrepared(mp.getDuration() / 1000);
				if (playWhenReady) {
					mp.start();
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				listener.onError(what, String.valueOf(extra));
				// Returning true marks the error handled, so MediaPlayer does not follow it with
				// onCompletion.
				return true;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion();
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					listener.onBufferingStart();
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					listener.onBufferingEnd();
				} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					listener.onRenderingStart();
				}
				// false leaves the info unhandled; other codes are ignored here.
				return false;
			}
		});
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
				listener.onVideoSizeChanged(w, h);
			}
		});
		try {
			player.setDataSource(uri);
			player.prepareAsync();
		} catch (Exception e) {
			// A bad source or state reaches the listener as what -1 with the exception message.
			listener.onError(-1, e.getMessage());
		}
	}

	public void start() {
		playWhenReady = true;
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		// Clearing the flag also cancels a start asked for before preparation finished.
		playWhenReady = false;
		if (isPlaying()) {
			player.pause();
		}
	}

	public boolean isPlaying() {
		// prepared is false after release, so this never touches the nulled player.
		return prepared && player.isPlaying();
	}

	/** Plays again from the start, also after stopAndRelease(). */
	public void rePlay() {
		// start sets playWhenReady, so the new player plays once its preparation completes.
		stopAndRelease();
		init(uri, surface);
		start();
	}

	public void stopAndRelease() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
	}

	public void destroy() {
		stopAndRelease();
		if (surface != null) {
			surface.release();
		}
	}

	/** Seconds played; also reported through notifyPosition. */
	public int getCurrentPosition() {
		if (!prepared) {
			return 0;
		}
		// Whole seconds, e.g. 4999 ms gives 4.
		int pos = player.getCurrentPosition() / 1000;
		listener.notifyPosition(pos);
		return pos;
	}
}
