/*
 * Runs each GET on its own new thread and posts results and progress to the main looper. doGet and
 * doGetAdVideo wrap their work in a Callable that run executes, and both stream the body through
 * copy: one into memory as UTF-8 text, the other into a cache file. A shared set of URLs in
 * download lets callers check isDownloading before starting the same download again.
 */
package com.dordevel.ffadsdk.Common.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/** GETs off the main thread; every callback runs on the main looper. */
public class HttpUtils {
	private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

	public interface OnProgressListener {
		void onProgress(long current, long total);
	}

	/** Text GET; listener may be null when the answer is not needed. */
	public static void doGet(final String url, HttpCallbackModelListener<String> listener) {
		run(listener, new Callable<String>() {
			@Override
			public String call() throws Exception {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(url, out, null);
				return out.toString("UTF-8");
			}
		});
	}

	/** Downloads url into a file in the app's cache. */
	public static void doGetAdVideo(Context context, final String url, final OnProgressListener progress, HttpCallbackModelListener<File> listener) {
		// The cache name is the URL's hashCode in hex, then '_' and the last path segment, so the
		// same URL always maps to the same file and a new download overwrites it.
		final File file = new File(context.getCacheDir(), Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
		// Added before the thread starts, so isDownloading is true as soon as this returns; the
		// finally below removes it on success and on failure.
		downloading.add(url);
		run(listener, new Callable<File>() {
			@Override
			public File call() throws Exception {
				try (OutputStream out = new FileOutputStream(file)) {
					copy(url, out, progress);
					return file;
				} finally {
					downloading.remove(url);
				}
			}
		});
	}

	public static boolean isDownloading(String url) {
		return downloading.contains(url);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static <T> void run(final HttpCallbackModelListener<T> listener, final Callable<T> task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable r;
				try {
					final T result = task.call();
					r = new Runnable() {
						@Override
						public void run() {
							listener.onFinish(result);
						}
					};
				} catch (final Exception e) {
					r = new Runnable() {
						@Override
						public void run() {
							listener.onError(e);
						}
					};
				}
				// The Runnable is built either way but posted only when there is a listener, so
				// calls without one, such as the ad reports, just run the request.
				if (listener != null) {
					post(r);
				}
			}
		}).start();
	}

	/**
	 * Timeouts are 10 s to connect and 30 s between reads; an error status (400 and up) makes
	 * getInputStream throw, which run turns into onError.
	 */
	private static void copy(String url, OutputStream out, OnProgressListener progress) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		try (InputStream in = c.getInputStream()) {
			// -1 when the server sends no length.
			long total = c.getContentLength();
			long cur = 0;
			int last = -1;
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				cur += n;
				// Progress posts only when the whole percent changes; a 1,000,000-byte body read
				// in 8192-byte chunks posts at most 101 times, and with no length the percent
				// stays 0, so only the first chunk posts.
				int percent = total > 0 ? (int) (cur * 100 / total) : 0;
				if (progress != null && percent != last) {
					last = percent;
					// cur keeps changing, so its value is copied into a final local for the posted
					// Runnable.
					final long done = cur;
					post(new Runnable() {
						@Override
						public void run() {
							progress.onProgress(done, total);
						}
					});
				}
			}
		} finally {
			c.disconnect();
		}
	}
}
