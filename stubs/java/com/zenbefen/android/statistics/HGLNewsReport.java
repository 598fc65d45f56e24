// Stand-in for the news report sender: its report server can't be had, so each report is logged
// under HGLNewsReport with the extra data merged in.
package com.zenbefen.android.statistics;

import android.util.Log;

import java.util.HashMap;

public class HGLNewsReport {
    public static final String TAG = "HGLNewsReport";
    private static HashMap<String, Object> extraDatas = new HashMap<>();

    public static void setExtraDatas(HashMap<String, Object> extras) {
        extraDatas = extras;
    }

    public static void sendNewsReportWithDict(HashMap<String, Object> params) {
        HashMap<String, Object> report = new HashMap<>(params);
        if (extraDatas != null) {
            report.putAll(extraDatas);
        }
        Log.i(TAG, report.toString());
    }
}
