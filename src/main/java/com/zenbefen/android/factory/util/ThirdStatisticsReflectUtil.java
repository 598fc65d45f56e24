/*
 * Starts analytics SDKs and reports lifecycle and content events to them. Umeng is called
 * directly, while the other helpers in com.zenbefen.android.factory are found by class name at run
 * time. Most methods load the class, get a public static method with a fixed parameter list and
 * invoke it with a null receiver. Any exception, including a helper class missing from the build,
 * is logged under ThirdStatisticsTag and swallowed. initMAA and initFCMobTracker instead leave the
 * lookup and its failures to ReflectUtil.invokeByStaticMethod. No state is kept, so every call
 * repeats the lookup.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

public class ThirdStatisticsReflectUtil {
	
	/**
	 * Enables uncaught-exception capture, ties SDK logging to Variable.IS_DEBUG and selects the
	 * LEGACY_MANUAL page collection mode.
	 */
	public static void initUmeng(Context context){
		UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE,null);
		MobclickAgent.setCatchUncaughtExceptions(true);
		UMConfigure.setLogEnabled(Variable.IS_DEBUG);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);	
	}

	/**
	 * isDebug matches the lookup's boolean.class, so the helper method must take a primitive
	 * boolean; a Boolean parameter would not be found.
	 */
	static void initBaiduMTJ(Context context,boolean isDebug){
		try {
			Class<?> baiduMTJUtils = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
			Method initBaiduMTJ = baiduMTJUtils.getMethod("initBaiduMTJ", 
					new Class[]{   Context.class, boolean.class  });
			// The null receiver works only for a static method; an instance method would throw
			// NullPointerException here, which the catch below absorbs.
			initBaiduMTJ.invoke(null , new Object[]{  context, isDebug });
		} catch (Exception e) {
			// When the helper itself throws, invoke wraps the error in InvocationTargetException,
			// whose message is null, so this log line can carry no detail.
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}
	
	static void initMAgent(Context context){
		try {
			Class<?> mAgentUtils = Class.forName("com.zenbefen.android.factory.MAgentUtils");
			Method initMAgent = mAgentUtils.getMethod("initMAgent", 
					new Class[]{ Context.class  });
			initMAgent.invoke(null , new Object[]{ context });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}

	static void initShareinstall(Context context){
		try {
			Class<?> shareinstallUtils = Class.forName("com.zenbefen.android.factory.ShareinstallUtils");
			Method initShareinstall = shareinstallUtils.getMethod("initShareinstall",
					new Class[]{ Context.class });
			initShareinstall.invoke(null , new Object[]{ context });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}
	
	/**
	 * Unlike the try/catch methods here, failure handling is left to ReflectUtil.
	 */
	static void initMAA(Context context) {
		ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.ProxyEx",
                "start", new Class[]{Context.class}, new Object[]{context});
	}

	static void initFCMobTracker() {
		ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FCMobTrackerUtil",
				"init", null, null);
	}

	/**
	 * Umeng is referenced directly, so its library must be present at build time, unlike the
	 * reflected helpers.
	 */
	static void onResumeUmeng(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * onResumeBaiduMTJ forwards to the helper's onResume; onPauseBaiduMTJ is its pause
	 * counterpart.
	 */
	static void onResumeBaiduMTJ(Context context){
		try {
			Class<?> baiduMTJUtils = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
			Method onResume = baiduMTJUtils.getMethod("onResumeBaiduMTJ",
					new Class[]{ Context.class  });
			onResume.invoke(null , new Object[]{ context });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}
	
	/**
	 * onResumeMAgent forwards to the helper's onResume; onPauseMAgent below handles the pause
	 * side.
	 */
	static void onResumeMAgent(Context context){
		try {
			Class<?> mAgentUtils = Class.forName("com.zenbefen.android.factory.MAgentUtils");
			Method onResume = mAgentUtils.getMethod("onResumeMAgent",
					new Class[]{ Context.class  });
			onResume.invoke(null , new Object[]{ context });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}
	
	/**
	 * The pause counterpart of onResumeUmeng.
	 */
	static void onPauseUmeng(Context context) {
		MobclickAgent.onPause(context);
	}

	static void onPauseBaiduMTJ(Context context){
		try {
			Class<?> baiduMTJUtils = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
			Method onPause = baiduMTJUtils.getMethod("onPauseBaiduMTJ",
					new Class[]{ Context.class  });
			onPause.invoke(null , new Object[]{ context });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}
	
	static void onPauseMAgent(Context context){
		try {
			Class<?> mAgentUtils = Class.forName("com.zenbefen.android.factory.MAgentUtils");
			Method onPause = mAgentUtils.getMethod("onPauseMAgent",
					new Class[]{ Context.class  });
			onPause.invoke(null , new Object[]{ context });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}

	/**
	 * The only public event method here; name and value are forwarded unchanged to onEventMAgent.
	 */
	public static void onEventMAgent(Context context, String name, String value){
		try {
			Class<?> mAgentUtils = Class.forName("com.zenbefen.android.factory.MAgentUtils");
			Method onEvent = mAgentUtils.getMethod("onEventMAgent",
					new Class[]{ Context.class, String.class, String.class  });
			onEvent.invoke(null , new Object[]{ context, name, value });
		} catch (Exception e) {
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}

	/************************GridSum***********************************/


	static void initGridSum(){
		try {
			Class<?> gridSumActionAgentUtil = Class.forName("com.zenbefen.android.factory.GridSumActionAgentUtil");
			// getMethod with no parameter types finds only a no-argument initGridSum.
			Method init = gridSumActionAgentUtil.getMethod("initGridSum");
			init.invoke(null);
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}

	/**
	 * The event is reported with an Activity rather than a Context.
	 */
	static void onEventGridSum(Activity activity , ThirdActionStatisticsBean bean){
		try {
			Class<?> gridSumActionAgentUtil = Class.forName("com.zenbefen.android.factory.GridSumActionAgentUtil");
			Method onEventGridSum = gridSumActionAgentUtil.getMethod("onEventGridSum",
					new Class[]{ Activity.class    , ThirdActionStatisticsBean.class });
			onEventGridSum.invoke(null , new Object[]{ activity , bean  });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}


	}



	/************************IrsStat***********************************/


	static void initIrsStat(Context context){
		try {
			Class<?> irsStatAgentUtil = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
			// Runs the IrsStatAgentUtil setup, which the IrsStat page and event calls below rely
			// on.
			Method initIrsStatAgent = irsStatAgentUtil.getMethod("initIrsStatAgent", new Class[]{ Context.class });
			initIrsStatAgent.invoke(null , new Object[]{ context });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}


	}

	/**
	 * Forwards to onPageStartEvent; onEventIrsArticleFinish sends the matching onPageEndEvent for
	 * an article.
	 */
	static void onEventIrsArticle(Context context ,ThirdActionStatisticsBean bean ){
		try {
			Class<?> irsStatAgentUtil = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
			Method onPageStartEvent = irsStatAgentUtil.getMethod("onPageStartEvent",
					new Class[]{ Context.class , ThirdActionStatisticsBean.class });
			onPageStartEvent.invoke(null , new Object[]{ context , bean });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}

	}

	static void onEventIrsArticleFinish(Context context ,ThirdActionStatisticsBean bean  ){
		try {
			Class<?> irsStatAgentUtil = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
			Method onPageEndEvent = irsStatAgentUtil.getMethod("onPageEndEvent",
					new Class[]{ Context.class , ThirdActionStatisticsBean.class });
			onPageEndEvent.invoke(null , new Object[]{ context , bean });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}

	}

	/**
	 * Forwards the bean to the helper's onArticleCollectEvent.
	 */
	static void onEventIrsArticleCollect(Context context ,ThirdActionStatisticsBean bean ){
		try {
			Class<?> irsStatAgentUtil = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
			Method onArticleCollectEvent = irsStatAgentUtil.getMethod("onArticleCollectEvent",
					new Class[]{ Context.class , ThirdActionStatisticsBean.class });
			onArticleCollectEvent.invoke(null , new Object[]{ context , bean });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}

	}

	/**
	 * Forwards the bean to the helper's onWatchVideoEvent.
	 */
	static void onEventIrsVideo(Context context ,ThirdActionStatisticsBean bean){
		try {
			Class<?> irsStatAgentUtil = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
			Method onWatchVideoEvent = irsStatAgentUtil.getMethod("onWatchVideoEvent",
					new Class[]{ Context.class , ThirdActionStatisticsBean.class });
			onWatchVideoEvent.invoke(null , new Object[]{ context , bean });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}


	/************************SHW***********************************/

	static void initSHW(){
		try {
			Class<?> shwAnalyticsUtil = Class.forName("com.zenbefen.android.factory.SHWAnalyticsUtil");
			// The helper's init is looked up by the name initSWH, so a mismatch with the helper
			// shows only as a log line, not an error.
			Method initSHW = shwAnalyticsUtil.getMethod("initSWH");
			initSHW.invoke(null);
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}
	}

	/**
	 * The bundle comes first and the event id second, matching recordEvent's signature.
	 */
	static void onEventSHW(Bundle bundle,String eventId){
		try {
			Class<?> shwAnalyticsUtil = Class.forName("com.zenbefen.android.factory.SHWAnalyticsUtil");
			Method recordEvent = shwAnalyticsUtil.getMethod("recordEvent", new Class[]{  Bundle.class , String.class });
			recordEvent.invoke(null , new Object[]{  bundle  , eventId });
		}catch (Exception e){
			LogUtil.e("ThirdStatisticsTag", e.getMessage());
		}


	}


}
