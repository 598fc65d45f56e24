/*
 * The configuration is a shared static map from top-level keys to text. BaseApplication fills it
 * at start from AppLanguageUtils, and readers use getMultiValue to look up nested values by path.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the app's JSON configuration. Nested objects stay as JSON text in the map and are parsed
 * again step by step by getMultiValue.
 */
public class ConfigureUtils {
    public static Map<String, String> config_map = new HashMap<>();

    /**
     * Walks a path such as "attrs/appLanguage" through nested objects. A missing or empty step
     * gives the default.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        // For "attrs/appLanguage" the keys are ["attrs","appLanguage"]. The loop turns
        // map.get("attrs") into a map, and the last key is then read from it. A path without "/"
        // is a direct lookup.
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1 && map != null; i++) {
            // toMap never returns null, so a missing step gives an empty map and then the default.
            // map is null only when the caller passes null.
            map = toMap(map.get(keys[i]));
        }
        String value = map == null ? null : map.get(keys[keys.length - 1]);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * A JSON object to a map of its values as text; anything else gives an empty map.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives a nested object as its JSON text, which is what lets
                // getMultiValue parse deeper levels.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // Text that does not parse is logged and gives an empty map, because the constructor
            // throws before any key is added.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The configuration is plain JSON, so it is returned as it is.
     */
    public static String decodeJosn(String json) {
        return json;
    }

    public static boolean isMultiAppModle() {
        // True exactly when a multi-app id is set.
        return !TextUtils.isEmpty(Variable.MULTI_APP_ID);
    }
}
