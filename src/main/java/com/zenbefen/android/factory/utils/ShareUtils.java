/*
 * Lists the share items, loads the share picture and starts a share. displayImg keeps the loaded
 * picture in the static loadBitmap, which later share code reads as the thumbnail. startShare
 * merges the extra values into the bundle before the item's send gets it.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.WeixinShare;

import java.util.ArrayList;

public class ShareUtils {
    // The picture of the next share, used as its thumbnail.
    public static Bitmap loadBitmap;

    public static ArrayList<IShare> getSharePlats(Activity activity) {
        // Items come in this fixed order: two WeixinShare items, one for each flag value, then
        // CopyLink.
        ArrayList<IShare> plats = new ArrayList<>();
        plats.add(new WeixinShare(activity, false));
        plats.add(new WeixinShare(activity, true));
        plats.add(new CopyLink(activity));
        return plats;
    }

    /**
     * Loads the picture, keeps it as loadBitmap (null when it fails) and then calls back on the
     * main thread.
     */
    public static void displayImg(Activity activity, String url, final IDisplayImgListener listener) {
        // 0,0 keeps the picture at its decoded size.
        ImageLoaderUtil.loadBitmap(url, 0, 0, new IDisplayImgListener() {
            @Override
            public void displayListener(Bitmap bitmap) {
                // Overwritten on every call, even with null after a failed load, so a failed load
                // leaves no picture from an earlier one.
                loadBitmap = bitmap;
                listener.displayListener(bitmap);
            }
        });
    }

    /**
     * Hands the bundle, with the extra values when given, to the item.
     */
    public static void startShare(Activity activity, String sign, IShare share, Bundle bundle, Bundle extras) {
        if (extras != null) {
            // putAll changes the caller's bundle, and for a key present in both, the value from
            // extras wins.
            bundle.putAll(extras);
        }
        share.send(bundle);
    }

    public interface IDisplayImgListener {
        void displayListener(Bitmap bitmap);
    }
}
