/*
 * A serializable holder for share texts; each field is null until it is set. Because it is
 * Serializable, it can be placed in a Bundle whole and read back later as the same type.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Share texts that replace the bundle's own; goes in the share bundle as "mxushare_bean".
 */
public class ShareBean implements Serializable {
    private String title;
    private String brief;
    private String indexpic;
    private String miniprogram_username;
    private String miniprogram_path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getMiniprogram_username() {
        return miniprogram_username;
    }

    public void setMiniprogram_username(String miniprogram_username) {
        this.miniprogram_username = miniprogram_username;
    }

    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public void setMiniprogram_path(String miniprogram_path) {
        this.miniprogram_path = miniprogram_path;
    }
}
