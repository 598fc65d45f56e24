// Stand-in for the QQ sign-in (no QQ SDK is served): login asks for nothing and waits for the
// answer that the host forwards through onActivityResultAction; the session is kept in the app's
// preferences per app id.
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class HGQQLogin {
    private static final String PREFERENCES_NAME = "hg_qq_login";
    private final Context context;
    private String appId;
    private QQLoginListener listener;
    private boolean loggingIn;

    public HGQQLogin(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public HGQQLogin goLogin(QQLoginListener listener) {
        this.listener = listener;
        return this;
    }

    public void login(Activity activity) {
        loggingIn = true;
    }

    public void login(Fragment fragment) {
        loggingIn = true;
    }

    public static void logout(Context context, String appId) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(appId).commit();
    }

    /**
     * The sign-in's answer: a successful one is kept as the session and its values handed to the
     * listener.
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (!loggingIn || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        loggingIn = false;
        Bundle values = data.getExtras();
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(appId, values.getString("openid")).commit();
        if (listener != null) {
            listener.loginCallBack(values);
        }
    }

    public interface QQLoginListener {
        void loginCallBack(Bundle values);
    }
}
