/*
 * A serializable holder for the shared content, whose fields stay null until they are set.
 * NewsReportDataUtil reads id, title, module_id and shareUrl into the report keys content_id,
 * content_title, module_id and content_url.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The shared content as the share reports describe it; goes in the share bundle as
 * "CloudStatisticsbean".
 */
public class CloudStatisticsShareBean implements Serializable {
    private String id;
    private String title;
    /**
     * In the default content report this value also becomes content_type, next to module_id.
     */
    private String module_id;
    private String stsatis_sign;
    private String statiticsPreAction;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getStsatis_sign() {
        return stsatis_sign;
    }

    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }

    public String getStatiticsPreAction() {
        return statiticsPreAction;
    }

    public void setStatiticsPreAction(String statiticsPreAction) {
        this.statiticsPreAction = statiticsPreAction;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
