/*
 * Builds one WeChat share request from a bundle and hands it to the WeChat SDK. It goes to a chat
 * when timeline is false and to the moments feed when it is true. Each send creates and registers
 * a fresh API object with ThirdPlatVariable.WEIXIN_APP_ID, so that id must be set before anything
 * is shared. The timeline flag is fixed at construction and picks the shown name, the scene and
 * the platform sign, and IShare.getIcon looks the icon up by that sign.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat friends or, with timeline, to WeChat moments.
 */
public class WeixinShare implements IShare {
    /**
     * Thumbnail side in pixels. The shared ShareUtils.loadBitmap is scaled to 150 by 150, whatever
     * its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    private final Activity activity;
    private final boolean timeline;

    public WeixinShare(Activity activity, boolean timeline) {
        this.activity = activity;
        this.timeline = timeline;
    }

    @Override
    public String getFuncName() {
        // Null, so by IShare's rule getName's label is shown instead.
        return null;
    }

    @Override
    public String getName() {
        return timeline ? "微信朋友圈" : "微信好友";
    }

    /**
     * A mini program when miniProgram_id is set, the picture at pic_path when wx_share_is_bitmap
     * is "1", else the web page at content_url; ShareUtils.loadBitmap is the thumbnail.
     */
    @Override
    public void send(Bundle bundle) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, false);
        api.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
        String url = bundle.getString("content_url");
        WXMediaMessage message;
        // A non-empty miniProgram_id wins over the picture flag, and the mini program still
        // carries content_url as its webpageUrl.
        if (!TextUtils.isEmpty(bundle.getString("miniProgram_id"))) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = url;
            miniProgram.userName = bundle.getString("miniProgram_id");
            miniProgram.path = bundle.getString("miniProgram_path");
            message = new WXMediaMessage(miniProgram);
        } else if (TextUtils.equals("1", bundle.getString("wx_share_is_bitmap"))
                && !TextUtils.isEmpty(bundle.getString("pic_path"))) {
            WXImageObject image = new WXImageObject();
            image.imagePath = bundle.getString("pic_path");
            message = new WXMediaMessage(image);
        } else {
            // Reached when there is no mini program id and either the flag is not exactly "1" or
            // pic_path is empty. For example, a flag of "true" lands here.
            message = new WXMediaMessage(new WXWebpageObject(url));
        }
        message.title = bundle.getString("title");
        message.description = bundle.getString("content");
        // Without a loaded bitmap the message is sent with no thumbnail.
        if (ShareUtils.loadBitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(ShareUtils.loadBitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the platform sign followed by the send time in milliseconds.
        req.transaction = getPlatSign() + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public String getPlatSign() {
        return timeline ? SharePlatform.SHARE_WEIXINTIMELINE : SharePlatform.SHARE_WEIXINFRIEND;
    }
}
