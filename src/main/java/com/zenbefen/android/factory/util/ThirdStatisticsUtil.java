/*
 * Forwards lifecycle and action calls to ThirdStatisticsReflectUtil. BaseApplication.onCreate
 * calls init once, and it starts nine modules in a fixed order; Baidu MTJ also gets the debug
 * flag. Each activity calls onResume and onPause, as ExampleActivity does, and only Umeng, Baidu
 * MTJ and MAgent receive these lifecycle steps. Action and event calls go to one module each.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The public face of ThirdStatisticsReflectUtil: each call reaches every analytics module that
 * serves it. Modules that are absent are logged and skipped.
 */
public class ThirdStatisticsUtil {

    public static void init(Context context) {
        ThirdStatisticsReflectUtil.initUmeng(context);
        ThirdStatisticsReflectUtil.initBaiduMTJ(context, Variable.IS_DEBUG);
        ThirdStatisticsReflectUtil.initMAgent(context);
        ThirdStatisticsReflectUtil.initShareinstall(context);
        ThirdStatisticsReflectUtil.initMAA(context);
        ThirdStatisticsReflectUtil.initFCMobTracker();
        ThirdStatisticsReflectUtil.initGridSum();
        ThirdStatisticsReflectUtil.initIrsStat(context);
        ThirdStatisticsReflectUtil.initSHW();
    }

    public static void onResume(Context context) {
        ThirdStatisticsReflectUtil.onResumeUmeng(context);
        ThirdStatisticsReflectUtil.onResumeBaiduMTJ(context);
        ThirdStatisticsReflectUtil.onResumeMAgent(context);
    }

    public static void onPause(Context context) {
        ThirdStatisticsReflectUtil.onPauseUmeng(context);
        ThirdStatisticsReflectUtil.onPauseBaiduMTJ(context);
        ThirdStatisticsReflectUtil.onPauseMAgent(context);
    }

    /**
     * A user action; GridSum receives it when the context is an Activity.
     */
    public static void onNormalAction(Context context, String title, String preAction, String id, String type, String action) {
        // With a non-Activity context the action is dropped without any report, because GridSum
        // takes an Activity.
        if (context instanceof Activity) {
            ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
            bean.setTitle(title);
            bean.setPreAction(preAction);
            bean.setId(id);
            bean.setType(type);
            bean.setAction(action);
            // The five arguments go into the bean one to one before the bean is handed on.
            ThirdStatisticsReflectUtil.onEventGridSum((Activity) context, bean);
        }
    }

    public static void onEventSHW(Bundle bundle, String eventId) {
        ThirdStatisticsReflectUtil.onEventSHW(bundle, eventId);
    }

    /**
     * The Irs calls pass the caller's bean through unchanged, so the caller fills its fields.
     */
    public static void onEventIrsArticle(Context context, ThirdActionStatisticsBean bean) {
        ThirdStatisticsReflectUtil.onEventIrsArticle(context, bean);
    }

    public static void onEventIrsArticleFinish(Context context, ThirdActionStatisticsBean bean) {
        ThirdStatisticsReflectUtil.onEventIrsArticleFinish(context, bean);
    }

    public static void onEventIrsArticleCollect(Context context, ThirdActionStatisticsBean bean) {
        ThirdStatisticsReflectUtil.onEventIrsArticleCollect(context, bean);
    }

    public static void onEventIrsVideo(Context context, ThirdActionStatisticsBean bean) {
        ThirdStatisticsReflectUtil.onEventIrsVideo(context, bean);
    }
}
