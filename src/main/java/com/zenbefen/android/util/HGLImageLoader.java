package com.zenbefen.android.util;

import android.content.Context;
import android.widget.ImageView;

public class HGLImageLoader {

    /**
     * Shows the drawable resource (a GIF shows its first frame) in the view.
     */
    public static void loadingGifImg(Context context, int resId, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(resId, context.getTheme()));
    }
}
