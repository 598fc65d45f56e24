package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.file.FileHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small static helpers for strings, activity state, resources, plain HTTP text loading, density
 * conversion and visibility changes.
 */
public class Util {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isActivityRun(Activity activity) {
        // False for null, and for an activity that is finishing or already destroyed; a caller can
        // check this before touching an activity's UI.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getString(int resId) {
        // Needs BaseApplication.onCreate to have run, or getInstance is null.
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * GETs the url and returns the body as text. A network failure or an error status throws.
     */
    public static String loadUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read may wait up to 10 s. HttpURLConnection's getInputStream throws
        // an IOException for an error status.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            return FileHelper.read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    public static int dip2px(int dp) {
        // Uses the system display density and rounds to the nearest pixel: at density 1.5, 15 dp
        // gives 22.5 + 0.5 = 23 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and a view already in that state is not set again.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
