/*
 * Loads images from URLs on a pooled thread and hands each result back on the main thread.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.InputStream;
import java.net.URL;

public class ImageLoaderUtil {

    public static void loadingImg(Context context, String url, final ImageView imageView, int width, int height) {
        loadBitmap(url, width, height, new ShareUtils.IDisplayImgListener() {
            @Override
            public void displayListener(Bitmap bitmap) {
                // On a failed load the ImageView keeps whatever it showed before.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Loads the url off the main thread, scaled to width x height when both are set, and calls
     * back on the main thread, with null when it fails.
     */
    public static void loadBitmap(final String url, final int width, final int height, final ShareUtils.IDisplayImgListener listener) {
        // The work runs on a cached thread from ThreadPoolUtil, so the caller is not blocked.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream returns null for data that is not an image, and the stream
                        // is closed in either case.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // Only scales when both sizes are positive; ShareUtils passes 0,0 to keep the
                    // decoded size.
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    // Any failure is logged with its message only and leaves the result null, so
                    // the listener is still called.
                    LogUtil.e("ImageLoaderUtil", e.getMessage());
                }
                final Bitmap result = bitmap;
                // Posting to the main looper lets the listener touch views, and the listener is
                // called exactly once per load.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.displayListener(result);
                    }
                });
            }
        });
    }
}
