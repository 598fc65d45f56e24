/*
 * Runs third-party sign-in for Sina Weibo, QQ and WeChat and passes the resulting profile and
 * token data to one IThirdPlat listener. Each flow starts at a public entry point: getSinaData,
 * getQQData, or bindOfWeixin followed by getCode with the returned code. Each then fetches the
 * profile over HTTP off the calling thread, fills a ThirdBean and ends in onBindAction.
 * onBindAction picks the listener overload by whether a UserBean was set. One static instance
 * holds the SDK handles, the listener, the optional UserBean and the last login-callback time, and
 * the constructor is private, so getInstance must come first. Weibo and QQ results arrive only if
 * the host forwards them through onActivityResultAction.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 该类用来绑定第三方平台,可以监听绑定后回调方法，拿到平台，openid,以及accesstoken
 */
public class ThirdPlatUtil {

    /**
     * Created by the first getSinaData call; while it is null, onActivityResultAction skips the
     * Weibo result.
     */
    protected IWBAPI mWBAPI;
    /**
     * Handle of the latest Sina profile task; each getSinaData completion overwrites it, so
     * destory releases only the most recent one.
     */
    private Future<String> future;
    /**
     * Set by initPlat and cleared by destory; bindOfWeixin and isWeChatAppInstalled dereference
     * it, so they need an instance that went through initPlat.
     */
    protected IWXAPI mWApi;
    private IThirdPlat listener;
    /**
     * Shared instance: getInstance replaces it when the activity is not running, and destory sets
     * it back to null.
     */
    private static ThirdPlatUtil platUtil;
    /**
     * When non-null, onBindAction calls the UserBean overload of callBack instead of the one
     * taking the platform name.
     */
    private UserBean bean;

    private ThirdPlatUtil(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * Built and initialized once by getQQInstance, then reused by every QQ login, unbind and
     * result call.
     */
    private HGQQLogin hgqqLogin;

    /*
     * activity不在运行时重置单例，重新创建并初始化平台
     */
    public static ThirdPlatUtil getInstance(Activity activity, IThirdPlat listener) {
        // When Util.isActivityRun reports false, the old instance is dropped, so a new one is
        // built and initPlat runs again below.
        if (!Util.isActivityRun(activity)) {
            platUtil = null;
        }
        if (platUtil == null) {
            platUtil = new ThirdPlatUtil(listener);
            platUtil.initPlat(activity);
        }
        // A reused instance also takes the newest listener, so results go to the most recent
        // caller.
        platUtil.listener = listener;
        return platUtil;
    }

    /**
     * Swaps the listener without touching SDK state or the UserBean.
     */
    public void setIThreadPlat(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * Returns early once mWApi exists, so repeat calls neither re-create nor re-register the
     * WeChat API, which is built on the application context.
     */
    protected void initPlat(Context mContext) {
        if (mWApi != null) {
            return;
        }
        getQQInstance(mContext);
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, false);
        mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
    }

    public void setUserBean(UserBean bean) {
        this.bean = bean;
    }

    /**
     * The type argument of the first overload is "sina", "qq" or "weixin", as passed by the fetch
     * methods to onBindAction.
     */
    public interface IThirdPlat {
        //未设置UserBean时回调该callBack
        void callBack(@Nullable String nickName, @Nullable String headurl, String type, @Nullable String openid, @Nullable ThirdBean thirdBean);

        //设置了UserBean时回调该callBack
        void callBack(@Nullable String nickName, @Nullable String headurl, UserBean bean, @Nullable String openid, @Nullable ThirdBean thirdBean);
    }


    /**
     * 距上次调用不足500毫秒视为重复回调
     */
    private long lastLoginCall = -1;

    /**
     * Records the time on every call, rejected or not, so a burst of calls each under 500 ms apart
     * keeps being rejected. Example: calls at 1000, 1300 and 2000 ms return false (measured
     * against -1), true (300 ms), then false (700 ms). QQ and WeChat share this one timestamp.
     */
    private boolean isLoginCall() {
        long currentCall = System.currentTimeMillis();
        boolean isCall = (currentCall - lastLoginCall) < 500;
        lastLoginCall = currentCall;
        return isCall;
    }


    /**
     * sina认证
     */
    public void getSinaData(final Context context) {
        // On the first call this builds the AuthInfo from the app key, redirect URL and scope
        // list, then creates and registers the API. It authorizes only from the init callback.
        // Later calls authorize at once.
        if (mWBAPI == null) {
            AuthInfo mAuthInfo = new AuthInfo(context, ThirdPlatVariable.SINA_SUNSUMER_KEY,
                    ThirdPlatVariable.SINA_REDIRECT_URL, "get_user_info,get_simple_userinfo,get_user_profile,"
                    + "get_app_friends,add_share,add_topic,list_album,"
                    + "upload_pic,add_album,set_user_face,"
                    + "get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,"
                    + "match_nick_tips_weibo");
            mWBAPI = WBAPIFactory.createWBAPI(context);
            // The SDK initialises in the background, so the first authorization starts once it
            // is ready.
            mWBAPI.registerApp(context, mAuthInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    // The context must be an Activity here and at the direct authorize call below.
                    mWBAPI.authorize((Activity) context, new AuthDialogListener());
                }

                @Override
                public void onInitFailure(Exception e) {
                    // mWBAPI is already assigned, so after a failed init the next call skips
                    // registration and goes straight to authorize.
                    showToast(Util.getString(R.string.auth_failed), 101);
                }
            });
            return;
        }
        mWBAPI.authorize((Activity) context, new AuthDialogListener());

    }


    /**
     * 开启认证结果监听
     */
    class AuthDialogListener implements WbAuthListener {
        @Override
        public void onComplete(Oauth2AccessToken token) {
            // The uid becomes the openid, and expiry is passed as the string form of
            // getExpiresTime.
            getUserInfoOfSina(token.getAccessToken(), token.getUid(), String.valueOf(token.getExpiresTime()), token.getRefreshToken());
        }


        @Override
        public void onError(UiError e) {
            showToast(Util.getString(R.string.auth_failed), 101);
        }

        @Override
        public void onCancel() {
            // A cancel uses toast type 0, while both failure paths use 101.
            showToast(Util.getString(R.string.cancle_auth), 0);
        }


    }

    /**
     * destory leaves mWBAPI and hgqqLogin on this object untouched; clearing platUtil makes the
     * next getInstance build a fresh instance.
     */
    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
        if(future!=null)
        {
            ThreadPoolUtil.releaseThreadPool(future);
        }
        if(platUtil!=null){
            platUtil=null;
        }
    }

    /**
     * 获取sina信息
     */
    private void getUserInfoOfSina(final String token, final String uid, final String expires_in, final String refresh_token) {
        // Queries Weibo users/show for this uid; an empty reply or any exception ends the flow
        // with no callback and no toast.
        future=ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token;
                try {
                    String json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        // JsonUtil.getSettingBean maps the reply to a UserBean, whose sina_name
                        // and sina_avatar_url supply the nickname and avatar.
                        UserBean userBean = JsonUtil.getSettingBean(json);
                        ThirdBean thirdBean = new ThirdBean();
                        thirdBean.setAccess_token(token);
                        thirdBean.setOpenid(uid);
                        thirdBean.setExpires_in(expires_in);
                        thirdBean.setRefresh_token(refresh_token);
                        onBindAction(userBean.getSina_name(), userBean.getSina_avatar_url(), "sina", uid, thirdBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The first context passed is the one the helper keeps; later contexts are ignored.
     */
    public HGQQLogin getQQInstance(Context context) {
        if (hgqqLogin == null) {
            hgqqLogin = new HGQQLogin(context);
            hgqqLogin.init(ThirdPlatVariable.TENCENT_ZONE_APP_ID);
        }
        return hgqqLogin;
    }

    /**
     * QQ认证
     */
    public void getQQData(Activity activity) {
        // The listener is registered before login starts, and isLoginCall drops a second callback
        // arriving within 500 ms.
        getQQInstance(activity).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(Bundle values) {
                if (isLoginCall()) return;
                getQQUnionid(values);

            }
        }).login(activity);
    }


    /**
     * Same as the Activity variant, but login is launched from a Fragment.
     */
    public void getQQData(Context context, Fragment fragment) {
        getQQInstance(context).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(Bundle values) {
                if (isLoginCall()) return;
                getQQUnionid(values);

            }
        }).login(fragment);
    }

    /**
     * Asks graph.qq.com/oauth2.0/me for the unionid, using the access token from the login bundle.
     * The reply may carry text around the JSON, so the span from the first '{' to the last '}' is
     * cut out. For "x{a}y", first is 1 and last is 4, leaving "{a}". A reply starting with '{'
     * gives first 0 and is parsed whole.
     */
    public void getQQUnionid(final Bundle bundle) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://graph.qq.com/oauth2.0/me?access_token="
                        + bundle.getString("access_token") + "&unionid=1";
                try {
                    String result = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(result)) {
                        int first = result.indexOf("{");
                        int last = result.lastIndexOf("}") + 1;
                        if (first > 0 && last > 0) {
                            result = result.substring(first, last);
                        }
                        JSONObject object = new JSONObject(result);
                        onBindActionForQQ(object.optString("unionid"));
                    }
                } catch (Exception e) {
                    // Any failure still completes the binding, with an empty unionid.
                    onBindActionForQQ("");
                }
            }

            // Token, openid and expiry come from the login bundle, the refresh token is always
            // empty, and the nickname and avatar use the bundle keys nickname and figureurl_qq_2.
            private void onBindActionForQQ(String unionid) {
                ThirdBean thirdBean = new ThirdBean();
                thirdBean.setAccess_token(bundle.getString("access_token"));
                thirdBean.setOpenid(bundle.getString("openid"));
                thirdBean.setExpires_in(bundle.getString("expires_in"));
                thirdBean.setRefresh_token("");
                thirdBean.setUnionid(unionid);
                onBindAction(bundle.getString("nickname"), bundle.getString("figureurl_qq_2"), "qq", bundle.getString("openid"), thirdBean);
            }
        });
        thread.start();
    }


    /**
     * Only sends the auth request with scope snsapi_userinfo; the code that comes back must be
     * handed to getCode to continue.
     */
    public void bindOfWeixin(Context context) {
        if (isWeChatAppInstalled(context)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWApi.sendReq(req);
        } else {
            CustomToast.showToast(context, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_SHORT);
        }
    }

    /**
     * If the SDK says no, it falls back to scanning installed packages for com.tencent.mm,
     * ignoring case.
     */
    public boolean isWeChatAppInstalled(Context context) {

        if (mWApi.isWXAppInstalled()) {
            return true;
        }
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);

        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName
                        .equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Exchanges the code for tokens using the app id and secret, then starts getWXUserInfo on a
     * second thread. A reply containing "errcode" anywhere is shown as its errmsg plus "!", and
     * the flow stops.
     */
    public void getCode(final String code) {
        if (isLoginCall()) return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ThirdPlatVariable.WEIXIN_APP_ID
                        + "&secret=" + ThirdPlatVariable.WEIXIN_SECRET + "&code=" + code + "&grant_type=authorization_code";
                try {
                    String json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject object = new JSONObject(json);
                        if (json.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg") + "!", 101);
                        } else {
                            String accessToken = JsonUtil.parseJsonBykey(object, "access_token");
                            String uid = JsonUtil.parseJsonBykey(object, "openid");
                            String expires_in = JsonUtil.parseJsonBykey(object, "expires_in");
                            String refresh_token = JsonUtil.parseJsonBykey(object, "refresh_token");
                            String unionid = JsonUtil.parseJsonBykey(object, "unionid");
                            getWXUserInfo(accessToken, uid, expires_in, refresh_token, unionid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    /**
     * Fetches the nickname and headimgurl from sns/userinfo and finishes the WeChat flow as
     * platform "weixin", with the same errcode check as getCode.
     */
    private void getWXUserInfo(final String accessToken, final String uid, final String expires_in, final String refresh_token, final String unionid) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + uid;
                try {
                    String json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject object = new JSONObject(json);
                        if (json.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg") + "!", 101);
                        } else {
                            String userName = JsonUtil.parseJsonBykey(object, "nickname");
                            String headimgurl = JsonUtil.parseJsonBykey(object, "headimgurl");
                            ThirdBean thirdBean = new ThirdBean();
                            thirdBean.setAccess_token(accessToken);
                            thirdBean.setOpenid(uid);
                            thirdBean.setExpires_in(expires_in);
                            thirdBean.setRefresh_token(refresh_token);
                            thirdBean.setUnionid(unionid);
                            onBindAction(userName, headimgurl, "weixin", uid, thirdBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    /**
     * This runs on whichever worker thread finished the fetch; with no listener, the result is
     * dropped.
     */
    private void onBindAction(String nickname, String headurl, String plateform, String openid, ThirdBean thirdBean) {
        if (listener != null) {
            if (bean == null)
                listener.callBack(nickname, headurl, plateform, openid, thirdBean);
            else listener.callBack(nickname, headurl, bean, openid, thirdBean);
        }
    }

    /**
     * The unBind methods neither change this object's fields nor call the listener.
     */
    public void unBindQQ(Context context) {
        HGQQLogin.logout(context, ThirdPlatVariable.TENCENT_ZONE_APP_ID);
    }

    public void unBindSina(Context context) {
        AccessTokenKeeper.clear(context);
    }

    public void unBindTencent(Context context) {
        com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(context);
    }


    /**
     * Shown against BaseApplication's instance, so no activity is needed; the type is passed
     * through to CustomToast.
     */
    public void showToast(String message, int type) {
        CustomToast.showToast(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT, type);
    }


    /**
     * The host's onActivityResult should call this. The Weibo result is forwarded only once mWBAPI
     * exists, while QQ always receives it and its helper is created if missing.
     */
    public void onActivityResultAction(Context mContext, int requestCode, int resultCode, Intent data) {
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback((Activity) mContext, requestCode, resultCode, data);
        }
        getQQInstance(mContext).onActivityResultAction(requestCode, resultCode, data);
    }


}
