/*
 * A serializable carrier of one action. ThirdStatisticsUtil.onNormalAction copies its five
 * arguments into the five fields one to one, and the Irs calls take a bean the caller has filled.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One user action as the analytics modules receive it.
 */
public class ThirdActionStatisticsBean implements Serializable {
    private String title;
    private String preAction;
    private String id;
    private String type;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreAction() {
        return preAction;
    }

    public void setPreAction(String preAction) {
        this.preAction = preAction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
