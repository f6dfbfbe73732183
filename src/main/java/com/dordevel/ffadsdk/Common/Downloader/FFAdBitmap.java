/*
 * Each execute call starts a new thread that fetches the URL with 10-second connect and read
 * timeouts and decodes the body. The bitmap is then posted to the main looper and set on the
 * ImageView. There is no caching or cancelling, so each call downloads again, and a later result
 * can overwrite an earlier one in the same view.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an image URL off the main thread into the ImageView; an empty URL or a failure leaves it as it is. */
public class FFAdBitmap {
    private final ImageView imageView;

    public FFAdBitmap(ImageView imageView) {
        this.imageView = imageView;
    }

    public void execute(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    // decodeStream returns null for data that is not an image, and in that case
                    // nothing is posted.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    if (bitmap != null) {
                        // The ImageView must only be changed on the UI thread, hence the post to
                        // the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, such as a bad URL, a timeout or an HTTP error, is only logged
                    // with the URL, and the view keeps its current image.
                    FFAdLogger.w("image load failed: " + url + " " + e);
                }
            }
        }).start();
    }
}
