/*
 * Builds the extra map of a TRS report under four keys that start with "se_".
 */
package com.zenbefen.android.factory.util.statistics;

import java.util.HashMap;

/**
 * The extra values of a TRS report: always the same keys, null where no value is given.
 */
public class NewsReportExtraUtil {

    public static HashMap<String, Object> getTRSExtraParams(String pageName, String actionName, String shareType, String objectId) {
        // A new map on each call, so callers can add keys without affecting other reports.
        HashMap<String, Object> params = new HashMap<>();
        params.put("se_pageName", pageName);
        params.put("se_actionName", actionName);
        params.put("se_shareType", shareType);
        params.put("se_objectId", objectId);
        return params;
    }
}
