/*
 * Clears the stored Weibo token by calling the Weibo SDK's AccessTokenHelper.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.AccessTokenHelper;

/**
 * The Weibo token that the Weibo SDK stores after an authorization.
 */
public class AccessTokenKeeper {

    public static void clear(Context context) {
        AccessTokenHelper.clearAccessToken(context);
    }
}
