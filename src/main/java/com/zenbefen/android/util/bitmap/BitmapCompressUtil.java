/*
 * Callback for saving an image: success gets the path, otherwise failed.
 */
package com.zenbefen.android.util.bitmap;

public class BitmapCompressUtil {

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }
}
