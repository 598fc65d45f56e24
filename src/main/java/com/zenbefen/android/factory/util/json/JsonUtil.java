/*
 * Turns a Weibo user answer into a UserBean.
 */
package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * The user's name and avatar from Weibo's users/show answer.
     */
    public static UserBean getSettingBean(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        JSONObject object = new JSONObject(json);
        UserBean bean = new UserBean();
        bean.setSina_name(parseJsonBykey(object, "screen_name"));
        bean.setSina_avatar_url(parseJsonBykey(object, "avatar_large"));
        return bean;
    }

    /**
     * The value as text, "" when the key is missing.
     */
    public static String parseJsonBykey(JSONObject object, String key) {
        // optString gives a number or boolean as its text form.
        return object.optString(key);
    }
}
