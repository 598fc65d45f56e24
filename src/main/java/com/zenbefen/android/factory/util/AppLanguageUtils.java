/*
 * Chooses the app's UI language and applies it to a Context as a Locale. getLanguage reads the
 * language from main.json into Variable.APP_LANGUAGE, taking the file from external storage in
 * multi-app mode and from assets otherwise. attachBaseContext then lets a saved preference
 * override that value, builds a context with the matching locale and saves the result back. Saved
 * values are prefixed with Variable.MULTI_APP_ID, so a choice saved under a different non-empty
 * app id is not read back.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.file.FileHelper;

import java.util.Locale;
import java.util.Map;

public class AppLanguageUtils {

    public static final String CHINESE = "Chinese";//简体中文
    public static final String TIBETAN = "Tibetan";//藏文
    public static final String TRADITIONAL = "Traditional";//繁体中文
    public static final String ENGLISH = "English";//英文
    public static final String KOREAN = "Korean";//韩文
    public static final String APP_LANGUAGE_KEY = "app_language_key";
    /**
     * Holds the parsed main.json and is replaced on every getLanguage call.
     */
    public static Map<String, String> config_map;
    private static final String APP_LANGUAGE_SP = "app_language_sp";

    public static Context attachBaseContext(Context context) {
        // Must run first because it resets Variable.APP_LANGUAGE from the config; in multi-app
        // mode it also saves that value, so the read below returns the configured language.
        getLanguage(context);
        // Kept when the language matches none of the cases below, so an unknown name falls back to
        // the device default.
        Locale mLocale = Locale.getDefault();
        String language = getAppLanguage(context);
        Variable.APP_LANGUAGE = TextUtils.isEmpty(language) ? Variable.APP_LANGUAGE : language;
        switch (Variable.APP_LANGUAGE) {
            case ENGLISH:
                mLocale = new Locale("en", "US");
                break;
            case KOREAN:
                mLocale = new Locale("ko", "KR");
                break;
            case TRADITIONAL:
                mLocale = new Locale("zh", "TW");
                break;
            case CHINESE:
                mLocale = new Locale("zh", "CN");
                break;
            case TIBETAN:
                mLocale = new Locale("bo", "ZH");
                break;
        }
        Configuration config = context.getResources().getConfiguration();
        // On API 24 and above the process-wide default LocaleList is replaced as well; below API
        // 19 the context is returned unchanged but the language is still saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(mLocale);
            LocaleList localeList = new LocaleList(mLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            config.setLocale(mLocale);
            context = context.createConfigurationContext(config);
        }
        saveAppLanguage(context, Variable.APP_LANGUAGE);
        return context;
    }

    public static void saveAppLanguage(Context context, String language) {
        SharedPreferences mSP = context.getSharedPreferences(APP_LANGUAGE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSP.edit();
        mEditor.putString(APP_LANGUAGE_KEY, Variable.MULTI_APP_ID + "/" + language);
        // commit writes synchronously, so a read straight after this call sees the new value.
        mEditor.commit();
    }

    public static String getAppLanguage(Context context) {
        SharedPreferences mSP = context.getSharedPreferences(APP_LANGUAGE_SP, Context.MODE_PRIVATE);
        String saved = mSP.getString(APP_LANGUAGE_KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            // Stored as "<app id>/<language>"
            String[] lang = saved.split("/");
            // A value with no separator, such as "English", splits into one element, so lang[1]
            // throws and the whole stored string is returned as it is.
            try {
                String appId = lang[0];
                String language = lang[1];
                // A value saved under a different non-empty app id returns "", and
                // attachBaseContext then keeps the configured language; an empty app id, as in
                // "/English", is accepted and its language is used.
                if (!TextUtils.equals(Variable.MULTI_APP_ID, appId)) {
                    if (!TextUtils.isEmpty(appId)) {
                        return "";
                    }
                    if (TextUtils.isEmpty(language)) {
                        return saved;
                    }
                }
                saved = language;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    private static String getConfigString(Context context, String configName) {
        return ConfigureUtils.decodeJosn(FileHelper.readAssetFile(context, "android/" + configName));
    }

    public static void getLanguage(Context context) {
        String json;
        if (ConfigureUtils.isMultiAppModle()) {//多客模式配置文件
            json = ConfigureUtils.decodeJosn(FileHelper.readFromSDCard(MultiAppsConfigureUtil.getAppConfigDir(context) + "main.json"));
        } else {
            json = getConfigString(context, "main.json");
        }
        config_map = ConfigureUtils.toMap(json);
        // AppLanguageUtils.CHINESE is passed as the fallback for the attrs/appLanguage lookup.
        Variable.APP_LANGUAGE = ConfigureUtils.getMultiValue(config_map, "attrs/appLanguage", AppLanguageUtils.CHINESE);
        if (ConfigureUtils.isMultiAppModle()) {
            saveAppLanguage(context, Variable.APP_LANGUAGE);
        }
    }
}
