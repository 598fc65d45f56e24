/*
 * Builds the per-app configuration folder from the app's files folder and Variable.MULTI_APP_ID.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;

public class MultiAppsConfigureUtil {

    /**
     * The folder holding the configuration of the current app id, ending with a "/".
     */
    public static String getAppConfigDir(Context context) {
        return context.getFilesDir() + "/" + Variable.MULTI_APP_ID + "/";
    }
}
