package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String msg, int duration) {
        showToast(context, msg, duration, 0);
    }

    /**
     * Shows on the main thread whatever thread calls it. The type is logged with the text; the
     * toast itself is a plain one.
     */
    public static void showToast(final Context context, final String msg, final int duration, int type) {
        LogUtil.d("toast " + type + ": " + msg);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
