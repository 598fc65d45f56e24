package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.util.LogUtil;

public class XLocationUtil {

    /**
     * Hands the newest position that the enabled providers know to the listener, or null when
     * there is none or location is not permitted.
     */
    public static void getLocation(Context context, CurrentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            LogUtil.e("XLocationUtil", e.getMessage());
        }
        listener.onCurrentLocation(best);
    }
}
