/*
 * Fixed string signs that identify the share platforms. ExampleActivity uses them as keys of its
 * icon map.
 */
package com.zenbefen.android.factory.constants;

/**
 * The platform signs of the share items, also used as report labels.
 */
public class SharePlatform {
    public static final String SHARE_DINGTALK = "DingTalk";
    public static final String SHARE_QQ = "QQ";
    public static final String SHARE_QQZONE = "QZone";
    public static final String SHARE_WEIXINFRIEND = "Wechat";
    public static final String SHARE_WEIXINTIMELINE = "WechatMoments";
    public static final String SHARE_SINA = "SinaWeibo";
}
