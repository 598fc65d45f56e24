/*
 * Stores a drawable resource as a PNG file in the cache folder so that it can be shared by path.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ShareCommonUtil {

    /**
     * Writes the image resource to a PNG in the cache folder once and answers with its path.
     */
    public static void saveResToPath(Activity activity, int resId, BitmapCompressUtil.ISaveImageListener listener) {
        // The file name holds the resource id, so each resource is written once and later calls
        // reuse the existing file without checking it.
        File file = new File(activity.getCacheDir(), "share_res_" + resId + ".png");
        if (!file.exists()) {
            Bitmap bitmap = ImageUtils.getBitMapFromResource(activity, resId);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // A resource that cannot be decoded or compressed is handled like a write
                    // failure.
                    if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IllegalArgumentException("no image: " + resId);
                    }
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // A partial file is removed so that the next call tries again instead of reusing
                // it. The listener is called on the caller's thread, exactly once either way.
                file.delete();
                listener.failed();
                return;
            }
        }
        listener.success(file.getPath());
    }
}
