package com.zenbefen.android.factory.variable;

/**
 * The app's own keys for the third-party platforms; the app sets them before binding or sharing.
 */
public class ThirdPlatVariable {
    public static String WEIXIN_APP_ID;
    public static String WEIXIN_SECRET;
    public static String SINA_SUNSUMER_KEY;
    public static String SINA_REDIRECT_URL;
    public static String TENCENT_ZONE_APP_ID;
}
