// Stand-in for the Tencent Weibo SDK's token store (the SDK is not served): the stored session
// lives in the app's preferences.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {
    public static final String PREFERENCES_NAME = "tencent_weibo";

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
