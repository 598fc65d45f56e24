/*
 * Robolectric tests of the share panel view. The view is filled with a bundle, an icon map and a
 * statistics bean, then its items are tapped and the WeChat requests, clipboard and report log
 * lines are checked. setUp rebuilds the activity, view, bundle and bean for each test. It clears
 * the shadow's sent list and ShadowLog because both are static and would otherwise carry over
 * between tests. Reports are read as the messages logged under the HGLNewsReport tag.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXAPIFactory.class)
public class CompShareViewTest {
    private Activity activity;
    private CompShareView view;
    private Bundle bundle;
    private CloudStatisticsShareBean bean;
    private final HashMap<String, Integer> icons = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        view = new CompShareView(activity, null);
        activity.setContentView(view);
        // Gives the static ShareVariable.APP_LOGO a drawable from this module's test resources
        // before any view is filled.
        ShareVariable.APP_LOGO = R.drawable.list_refresh_logo;
        // Icons are keyed by platform sign, because IShare.getIcon looks each item's image up by
        // getPlatSign.
        icons.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.list_refresh_logo);
        icons.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.list_refresh_logo);
        icons.put(CopyLink.SIGN, R.drawable.expandtext_arraw);
        bean = new CloudStatisticsShareBean();
        bean.setId("42");
        bean.setStsatis_sign("default");
        bundle = new Bundle();
        bundle.putString("title", "Title");
        bundle.putString("content", "Content");
        // The same url is expected later in the WeChat web page object, on the clipboard and as
        // the bean's share url.
        bundle.putString("content_url", "https://example.org/42");
        bundle.putSerializable("CloudStatisticsbean", bean);
        ShadowWXAPIFactory.sent.clear();
        ShadowLog.clear();
    }

    /**
     * Calls setData, then idles the main looper so posted work has run before the list is read as
     * the view's first child.
     */
    private RecyclerView shown(boolean fullVideo) {
        view.setData(activity, icons, bundle, fullVideo);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) view.getChildAt(0);
    }

    private String reports() {
        StringBuilder log = new StringBuilder();
        // Each report is one logged message, so a newline between them lets a test split reports
        // in call order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HGLNewsReport")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void showsTheItemsInARowThenInAGrid() {
        RecyclerView list = shown(false);
        // Not full-video: one horizontal row of three items, the two WeChat items first and then
        // copy link, each with a label and an image.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        String[] names = {"微信好友", "微信朋友圈", "复制链接"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.share_plat_item_text)).getText());
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.share_plat_item_img)).getDrawable());
        }
        list = shown(true);
        // Full-video: a grid with four columns that still holds the same three items.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void wechatTapSharesTheBundleAndReportsOnce() {
        RecyclerView list = shown(false);
        list.getChildAt(0).performClick();
        // The item is tapped twice in a row, yet the test expects exactly one WeChat request.
        list.getChildAt(0).performClick();
        assertEquals(1, ShadowWXAPIFactory.sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) ShadowWXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Title", req.message.title);
        assertEquals("Content", req.message.description);
        // The bundle has no miniProgram_id and no picture flag, so WeixinShare takes its web page
        // branch.
        assertEquals("https://example.org/42", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WeixinShare only adds a thumbnail when ShareUtils.loadBitmap is non-null, so a loaded
        // bitmap is expected here.
        assertNotNull(req.message.thumbData);
        assertTrue(reports(), reports().contains("share_type=Wechat"));
        assertEquals("https://example.org/42", bean.getShareUrl());
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboardAndFillsOnlyNullExtras() {
        // Per the checks below, se_pageName and se_pageType pass through unchanged. se_actionName
        // is replaced by the item's label whatever it held, and se_objectId, which is not given,
        // appears as null.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("se_pageName", "home");
        extras.put("se_actionName", "ignored");
        extras.put("se_pageType", "list");
        bundle.putSerializable("Statitics_data_extras", extras);
        shown(false).getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/42", clipboard.getPrimaryClip().getItemAt(0).getText());
        String report = reports();
        assertTrue(report, report.contains("se_pageName=home") && report.contains("se_actionName=复制链接")
                && report.contains("se_pageType=list") && report.contains("se_objectId=null")
                && report.contains("share_type=复制链接"));
        // Copy link must not send anything through the WeChat API.
        assertTrue(ShadowWXAPIFactory.sent.isEmpty());
    }

    @Test
    public void reportSwitchesOnTheSignAndLowersFaceBookAndLine() {
        shown(false);
        // Reports are triggered directly with a url and a platform name, without a tap, once under
        // each of three bean signs.
        view.clickShareUploadStatitic("u", "FaceBook");
        bean.setStsatis_sign("live");
        view.clickShareUploadStatitic("u", "LINE");
        bean.setStsatis_sign(null);
        view.clickShareUploadStatitic("u", "QQ");
        // Expected: FaceBook and LINE are lower-cased and QQ is left as it is. The default sign
        // gives event_type=share, live gives content_type=live, and a null sign leaves
        // content_type out.
        String[] lines = reports().split("\n");
        assertTrue(lines[0], lines[0].contains("share_type=facebook") && lines[0].contains("event_type=share"));
        assertTrue(lines[1], lines[1].contains("share_type=line") && lines[1].contains("content_type=live"));
        assertTrue(lines[2], lines[2].contains("share_type=QQ") && !lines[2].contains("content_type"));
    }
}
