/*
 * The process-wide Application. It wraps the base context for the configured language, and in
 * onCreate it fills the statics that utilities and views read: the singleton, the screen width and
 * the shared configuration map. It then starts the analytics modules.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;
import android.content.Context;

import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The app: runs in the configured language and fills what the views and utils read at start.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run, so Util.getString fails if it is called earlier.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached from the later steps can already use getInstance.
        instance = this;
        Variable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        // main.json was read by attachBaseContext.
        ConfigureUtils.config_map = AppLanguageUtils.config_map;
        ThirdStatisticsUtil.init(this);
    }
}
