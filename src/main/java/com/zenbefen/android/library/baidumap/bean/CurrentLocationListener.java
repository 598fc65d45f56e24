package com.zenbefen.android.library.baidumap.bean;

import android.location.Location;

public interface CurrentLocationListener {
    // The device's position, or null when none can be had.
    void onCurrentLocation(Location location);
}
