/*
 * Checks ThirdStatisticsUtil and ThirdStatisticsReflectUtil through what they log under
 * ThirdStatisticsTag and what lands in the static MAgentUtils.calls list. statisticsLog joins that
 * tag's messages one per line, so a test can search them as one string. ShadowMobclickAgent writes
 * Umeng's resume and pause into the same list, so Umeng calls and module calls can be compared in
 * one order.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.zenbefen.android.factory.MAgentUtils;
import com.zenbefen.android.util.ReflectUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThirdStatisticsUtilTest {

    private static String statisticsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThirdStatisticsTag")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void appStartLogsEachAbsentModuleAndStartsUmengWithTheAppsKey() {
        // Read before this test calls init, so these lines must already be in the log when the
        // test starts.
        String log = statisticsLog();
        for (String module : new String[]{"BaiduMTJUtils", "ShareinstallUtils", "ProxyEx", "FCMobTrackerUtil",
                "GridSumActionAgentUtil", "IrsStatAgentUtil", "SHWAnalyticsUtil"}) {
            assertTrue(module, log.contains("com.zenbefen.android.factory." + module));
        }
        // The module put on the class path has no initMAgent.
        assertTrue(log.contains("initMAgent"));
        // The app gives its Umeng key in its manifest.
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package info that the shadowed package manager keeps, so later lookups of this
        // app's info return the metadata set below.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("UMENG_APPKEY", "0123456789abcdef01234567");
        ThirdStatisticsUtil.init(app);
        assertTrue(UMConfigure.getInitStatus());
    }

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onResume(Context context) {
            MAgentUtils.calls.add("umeng resume");
        }

        @Implementation
        protected static void onPause(Context context) {
            MAgentUtils.calls.add("umeng pause");
        }
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void screenAndActionsReachUmengAndThePresentModule() {
        // The list is static, so entries left by earlier tests are cleared first.
        MAgentUtils.calls.clear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ThirdStatisticsUtil.onResume(activity);
        ThirdStatisticsUtil.onPause(activity);
        ThirdStatisticsReflectUtil.onEventMAgent(activity, "share", "wechat");
        // Umeng's resume, then the module's resume, then only Umeng's pause with no module entry,
        // then the event as name=value.
        assertEquals(Arrays.asList("umeng resume", "resume", "umeng pause", "share=wechat"), MAgentUtils.calls);
    }

    @Test
    public void missingClassMissingMethodAndThrowingCallAreLogged() {
        // Cleared so the count below covers only these three failures: an unknown class, an
        // unknown method on a known class, and an event with a null name.
        ShadowLog.clear();
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.Missing", "start", null, null);
        ReflectUtil.invokeByStaticMethod("java.lang.Math", "missing", null, null);
        ThirdStatisticsReflectUtil.onEventMAgent(Robolectric.setupActivity(Activity.class), null, "value");
        assertEquals(3, ShadowLog.getLogsForTag("ThirdStatisticsTag").size());
    }
}
