package com.zenbefen.android.factory.variable;

/**
 * Values that the app sets at start or from its configuration, read by the views and utils.
 */
public class Variable {
    public static int WIDTH;
    public static String shareImageIsCustomUrl;
    public static boolean shareImageIsIcon;
    public static String APP_LANGUAGE = "";
    // Empty for a plain app; set by a multi-app host, which turns on multi-app mode.
    public static String MULTI_APP_ID = "";
    public static boolean IS_DEBUG;
    public static String HGRefreshStyle;
    public static boolean HAS_REFRESH_AD;
    public static String PULL_DOWN_AD;
}
