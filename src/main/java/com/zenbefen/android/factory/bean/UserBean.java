/*
 * Holds the user's name and avatar. JsonUtil.getSettingBean fills these from screen_name and
 * avatar_large, with "" for a missing key.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String sina_name;
    private String sina_avatar_url;

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }
}
