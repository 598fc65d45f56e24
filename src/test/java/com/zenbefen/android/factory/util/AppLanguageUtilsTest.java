/*
 * Robolectric tests of how the app language is chosen. At start it comes from main.json's
 * attrs/appLanguage, then from the choice saved in the app_language_sp preferences, and in
 * multi-app mode from that app's own main.json under the files directory. attach returns the first
 * locale of the context that AppLanguageUtils.attachBaseContext produces. tearDown sets
 * MULTI_APP_ID back to empty so the next test runs in plain mode.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Variable.MULTI_APP_ID = "";
    }

    private Locale attach() {
        return AppLanguageUtils.attachBaseContext(((ContextWrapper) app).getBaseContext())
                .getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Writes the raw stored value, which may carry an app id and a slash in front of the language.
     */
    private void store(String value) {
        app.getSharedPreferences("app_language_sp", Context.MODE_PRIVATE).edit()
                .putString(AppLanguageUtils.APP_LANGUAGE_KEY, value).commit();
    }

    @Test
    public void appStartsInMainJsonLanguageThenInTheSavedChoice() {
        // The app's attachBaseContext set the process locale (Robolectric resets the app's own
        // resources to its qualifiers after attaching).
        assertEquals(new Locale("zh", "CN"), Locale.getDefault());
        assertTrue(Variable.WIDTH > 0);
        assertEquals("Chinese", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appLanguage", ""));
        AppLanguageUtils.saveAppLanguage(app, AppLanguageUtils.ENGLISH);
        assertEquals(new Locale("en", "US"), attach());
    }

    @Test
    public void storedChoiceParsing() {
        // The expected readings are: "/Korean" gives Korean, "other/English" gives an empty
        // language with the locale falling back to zh-CN, and a bare "English" gives English.
        store("/Korean");
        assertEquals("Korean", AppLanguageUtils.getAppLanguage(app));
        store("other/English");
        assertEquals("", AppLanguageUtils.getAppLanguage(app));
        assertEquals(new Locale("zh", "CN"), attach());
        store("English");
        assertEquals("English", AppLanguageUtils.getAppLanguage(app));
    }

    @Test
    public void multiAppModeReadsTheAppsMainJsonAndFallsBackToChinese() throws Exception {
        Variable.MULTI_APP_ID = "app1";
        File dir = new File(app.getFilesDir(), "app1");
        dir.mkdirs();
        FileWriter writer = new FileWriter(new File(dir, "main.json"));
        writer.write("{\"attrs\":{\"appLanguage\":\"Traditional\"}}");
        writer.close();
        store("app1/English");
        // With app1's main.json saying Traditional, the locale is zh-TW even though app1/English
        // is stored. Once the file is deleted, it falls back to zh-CN.
        assertEquals(new Locale("zh", "TW"), attach());
        new File(dir, "main.json").delete();
        assertEquals(new Locale("zh", "CN"), attach());
    }
}
