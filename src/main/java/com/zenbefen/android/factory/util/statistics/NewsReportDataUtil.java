/*
 * Builds report parameter maps in layers. baseParams puts app_id from the package name,
 * getContentParams adds the bean's content fields, and each public method then adds its event
 * keys. Every call returns a new map, so a caller may add more keys.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import java.util.HashMap;

/**
 * Builds the parameters of a news report from the shared content.
 */
public class NewsReportDataUtil {

    public static HashMap<String, Object> getDefaultContentParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> params = getContentParams(context, bean);
        params.put("event_type", eventType);
        // Here content_type repeats module_id, while the live variant always sets "live".
        params.put("content_type", bean.getModule_id());
        return params;
    }

    public static HashMap<String, Object> getLiveContentParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> params = getContentParams(context, bean);
        params.put("event_type", eventType);
        params.put("content_type", "live");
        return params;
    }

    /**
     * A share event; the content's values are added when there is a bean.
     */
    public static HashMap<String, Object> getContentShareParams(Context context, CloudStatisticsShareBean bean, String shareType) {
        // With a null bean the map holds only app_id, event_type "share" and share_type. The other
        // builders call getContentParams directly and need a non-null bean.
        HashMap<String, Object> params = bean == null ? baseParams(context) : getContentParams(context, bean);
        params.put("event_type", "share");
        params.put("share_type", shareType);
        return params;
    }

    private static HashMap<String, Object> getContentParams(Context context, CloudStatisticsShareBean bean) {
        HashMap<String, Object> params = baseParams(context);
        // HashMap takes null values, so fields the bean never set appear as keys with null.
        params.put("content_id", bean.getId());
        params.put("content_title", bean.getTitle());
        params.put("module_id", bean.getModule_id());
        params.put("content_url", bean.getShareUrl());
        return params;
    }

    private static HashMap<String, Object> baseParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", context.getPackageName());
        return params;
    }
}
