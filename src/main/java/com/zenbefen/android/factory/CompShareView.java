/*
 * Shows share-platform buttons in a RecyclerView and runs the chosen platform's share with one
 * Bundle of share parameters. The buttons form a horizontal row, or a four-column grid for
 * full-screen video. A setData overload stores the activity, platform list, icon map and Bundle,
 * merges any ShareBean into the Bundle and pulls the statistics bean out of it. It then attaches a
 * new ShareAdapter, so setData must run before items can bind or animate. The adapter reads and
 * rewrites that same Bundle while binding and on click, then passes it to ShareUtils.startShare or
 * to the copy-link platform's send; each click also reports statistics.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompShareView extends LinearLayout {
    private Context mContext;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private ArrayList<IShare> mSharePlats;
    private HashMap<String, Integer> mShareImgRes;
    /**
     * One Bundle is shared by every item, and binding and clicks write image keys back into it, so
     * a change made while handling one item is seen by all the others.
     */
    private Bundle mShareParams;
    /**
     * Item width in pixels; zero makes onCreateViewHolder fall back to a quarter of
     * Variable.WIDTH.
     */
    private int itemWidth;
    private int iconWidth;
    private int fontSize;
    private int fontTextColor;
    private CloudStatisticsShareBean statisticsShareBean;
    private String sign;
    private int itemPadding, itemTopPadding;
    private IShareCallBack iShareCallBack;
    private HashMap<String, Object> statisExtras;
    private boolean isFullVideo;

    /**
     * Used when inflated from XML; the RecyclerView exists from here on, so the layout manager can
     * be changed before setData.
     */
    public CompShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void initView() {
        // Starts as a horizontal list; setData with fullVideo true, or changeRecyclerOrientation,
        // swaps the layout manager later.
        mRecyclerView = new RecyclerView(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addView(mRecyclerView);
    }

    public void setData(Activity mActivity, HashMap<String, Integer> shareImgRes, Bundle bundle,
                        boolean fullVideo) {
        // Uses the platform list that ShareUtils.getSharePlats returns for this activity.
        setData(mActivity, shareImgRes, ShareUtils.getSharePlats(mActivity), bundle, fullVideo);
    }

    public void setData(Activity mActivity, HashMap<String, Integer> shareImgRes,
                        ArrayList<IShare> mSharePlats, Bundle bundle,
                        boolean fullVideo) {
        this.mActivity = mActivity;
        this.mSharePlats = mSharePlats;
        this.mShareImgRes = shareImgRes;
        this.mShareParams = bundle;
        this.isFullVideo = fullVideo;
        // Full-screen video replaces the horizontal list with a vertical grid of four columns, so
        // eight platforms fill two rows.
        if (fullVideo) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Must run before the adapter is attached, because binding reads pic_url, which this step
        // may have filled from the ShareBean.
        reSetBundleParam();
        // The Bundle must be non-null here; a missing key gives a null bean, and
        // clickShareUploadStatitic then skips its report.
        statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
        // Unchecked cast; a missing key leaves statisExtras null, and onClickStatistic checks for
        // that before merging.
        statisExtras = (HashMap<String, Object>) mShareParams.get("Statitics_data_extras");
        mRecyclerView.setAdapter(new ShareAdapter());
    }

    /**
     * Unlike the other overloads, this one leaves the layout manager, isFullVideo and statisExtras
     * as they were.
     */
    public void setData(Activity mActivity, HashMap<String, Integer> shareImgRes, Bundle bundle,
                        ArrayList<IShare> mSharePlats) {
        this.mActivity = mActivity;
        this.mSharePlats = mSharePlats;
        this.mShareImgRes = shareImgRes;
        this.mShareParams = bundle;
        reSetBundleParam();
        statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
        mRecyclerView.setAdapter(new ShareAdapter());
    }

    public void setAnimationToRecycleview(Context context) {
        // Does nothing until setData has attached an adapter; notifyDataSetChanged rebinds the
        // items so that scheduleLayoutAnimation plays the bottom-entry animation over them.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.share_layout_animation_from_bottom);
            mRecyclerView.setLayoutAnimation(controller);
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }
    }

    public void reSetBundleParam() {
        ShareBean shareBean = (ShareBean) mShareParams.get("mxushare_bean");
        // Non-empty ShareBean fields win over the Bundle's title, content and pic_url; for
        // example, an empty brief keeps the existing "content". The two mini-program keys are
        // always overwritten, even with null.
        if (shareBean != null) {
            mShareParams.putString("title", !TextUtils.isEmpty(shareBean.getTitle())
                    ? shareBean.getTitle() : mShareParams.getString("title"));
            mShareParams.putString("content", !TextUtils.isEmpty(shareBean.getBrief())
                    ? shareBean.getBrief() : mShareParams.getString("content"));
            mShareParams.putString("pic_url", !TextUtils.isEmpty(shareBean.getIndexpic())
                    ? shareBean.getIndexpic() : mShareParams.getString("pic_url"));
            mShareParams.putString("miniProgram_id", shareBean.getMiniprogram_username());
            mShareParams.putString("miniProgram_path", shareBean.getMiniprogram_path());
        }
    }

    /**
     * These values are read when items are created and bound, so call this before setData; a later
     * call only shows once items rebind. A zero fontSize or fontColor keeps the item layout's own
     * text style.
     */
    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontColor, int itemPadding, int itemTopPadding) {
        this.itemWidth = itemWidth;
        this.iconWidth = iconWidth;
        this.fontSize = fontSize;
        this.fontTextColor = fontColor;
        this.itemPadding = itemPadding;
        this.itemTopPadding = itemTopPadding;
    }

    /**
     * 切换方向
     */
    public void changeRecyclerOrientation(LinearLayoutManager linearLayoutManager) {
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            // mSharePlats is always assigned before an adapter is created, since only setData
            // creates one.
            return mSharePlats.size();
        }

        @Override
        public ShareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_plat_item_view, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = view.findViewById(R.id.share_plat_item_img);
            viewHolder.mTxt = view.findViewById(R.id.share_plat_item_text);
            // A zero itemWidth splits Variable.WIDTH into four equal items; with a width of 1080,
            // each item is 270 wide.
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth == 0 ? Variable.WIDTH / 4 : itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final IShare iShare = mSharePlats.get(position);
            holder.mImg.setImageResource(iShare.getIcon(mShareImgRes));
            // Shows the function name when one is set, otherwise the platform name.
            String funcName = TextUtils.isEmpty(iShare.getFuncName()) ? iShare.getName() : iShare.getFuncName();
            holder.mTxt.setText(funcName);
            holder.mImg.getLayoutParams().width = iconWidth;
            holder.mImg.getLayoutParams().height = iconWidth;
            if (fontSize != 0) {
                holder.mTxt.setTextSize(fontSize);
            }
            if (fontTextColor != 0) {
                holder.mTxt.setTextColor(fontTextColor);
            }
            // The casts assume the icon and text sit in a LinearLayout inside the item layout; any
            // other parent type would throw ClassCastException here.
            LinearLayout.LayoutParams params = (LayoutParams) holder.mImg.getLayoutParams();
            if (params != null) {
                params.setMargins(itemPadding, itemTopPadding, itemPadding, 0);
            }
            LinearLayout.LayoutParams textparams = (LayoutParams) holder.mTxt.getLayoutParams();
            if (textparams != null) {
                textparams.setMargins(0, 0, 0, itemTopPadding);
            }
            //自定义图片的url解析出来
            if (!TextUtils.isEmpty(Variable.shareImageIsCustomUrl)) {
                mShareParams.putString("pic_url", Variable.shareImageIsCustomUrl);
            } else if (Variable.shareImageIsIcon && (TextUtils.isEmpty(mShareParams.getString("pic_path")) || !TextUtils.equals("1", mShareParams.getString("wx_share_is_bitmap")))) {
                if (!TextUtils.isEmpty(mShareParams.getString("share_img_url_for_poster"))) {
                    mShareParams.putString("share_img_url_for_poster", mShareParams.getString("share_img_url_for_poster"));
                } else if (!TextUtils.isEmpty(mShareParams.getString("pic_url"))) {
                    mShareParams.putString("share_img_url_for_poster", mShareParams.getString("pic_url"));
                }
                mShareParams.putString("pic_url", "");
                // Saving reports back through a listener, so pic_path is set only when success is
                // called; a failure leaves the Bundle unchanged.
                ShareCommonUtil.saveResToPath(mActivity, ShareVariable.APP_LOGO, new BitmapCompressUtil.ISaveImageListener() {
                    @Override
                    public void success(String path) {
                        mShareParams.putString("pic_path", path);
                    }

                    @Override
                    public void failed() {

                    }
                });
            }

            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Copy link sends at once and reports through onClickStatistic; it skips image
                    // loading, clickShareUploadStatitic and the callback.
                    if (iShare instanceof CopyLink) {
                        iShare.send(mShareParams);
                        String content_url = mShareParams.getString("content_url");
                        if (statisticsShareBean != null) {
                            statisticsShareBean.setShareUrl(content_url);
                        }
                        onClickStatistic(iShare);
                    } else {
                        // A remote image is loaded first, and startShare runs only in the display
                        // callback; the statistics and callback below run without waiting for it.
                        if (!TextUtils.isEmpty(mShareParams.getString("pic_url"))) {
                            ShareUtils.displayImg(mActivity, mShareParams.getString("pic_url"),
                                    new ShareUtils.IDisplayImgListener() {
                                        @Override
                                        public void displayListener(Bitmap bitmap) {
                                            ShareUtils.startShare(mActivity, sign, iShare, mShareParams, null);
                                        }
                                    });
                        } else {
                            // Same test as in binding. Without a usable local bitmap the app logo
                            // goes into the static ShareUtils.loadBitmap; otherwise the field is
                            // cleared so an earlier bitmap is not reused.
                            if (TextUtils.isEmpty(mShareParams.getString("pic_path")) || !TextUtils.equals("1", mShareParams.getString("wx_share_is_bitmap"))) {
                                ShareUtils.loadBitmap = ImageUtils.getBitMapFromResource(mContext, ShareVariable.APP_LOGO);
                            } else {
                                ShareUtils.loadBitmap = null;
                            }
                            ShareUtils.startShare(mActivity, sign, iShare, mShareParams, null);
                        }
                        String content_url = mShareParams.getString("content_url");
                        clickShareUploadStatitic(content_url, iShare.getPlatSign());
                        // An extra third-party forward event is sent only when the Bundle carries
                        // an xhzy_id.
                        if (!Util.isEmpty(mShareParams.getString("xhzy_id"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", mShareParams.getString("xhzy_id"));
                            ThirdStatisticsUtil.onEventSHW(bundle, "forward");
                        }
                        //分享回调
                        if (iShareCallBack != null) {
                            iShareCallBack.next(iShare);
                        }
                    }
                }
            });
        }

    }

    /**
     * 点击分享的时候进行统计
     */
    protected void clickShareUploadStatitic(String content_url, String platSign) {
        // Without a statistics bean, nothing is reported at all, including the onNormalAction
        // call.
        if (statisticsShareBean != null) {
            String type = TextUtils.equals(statisticsShareBean.getModule_id(), "vod") ? "视频" : "文字新闻";
            // An empty sign becomes "content", which has no case of its own and so takes the
            // default branch.
            String statis_sign = TextUtils.isEmpty(statisticsShareBean.getStsatis_sign()) ? "content" : statisticsShareBean.getStsatis_sign();
            statisticsShareBean.setShareUrl(content_url);
            switch (statis_sign) {
                case "default":
                    HashMap<String, Object> defaultContentParams = NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share));
                    // Two platform signs are lower-cased for the report; any other sign is passed
                    // through unchanged.
                    if (TextUtils.equals("FaceBook", platSign)) {
                        defaultContentParams.put("share_type", "facebook");
                    } else if (TextUtils.equals("LINE", platSign)) {
                        defaultContentParams.put("share_type", "line");
                    } else {
                        defaultContentParams.put("share_type", platSign);
                    }
                    HGLNewsReport.sendNewsReportWithDict(defaultContentParams);
                    break;
                case "live":
                    HashMap<String, Object> liveContentParams = NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share));
                    if (TextUtils.equals("FaceBook", platSign)) {
                        liveContentParams.put("share_type", "facebook");
                    } else if (TextUtils.equals("LINE", platSign)) {
                        liveContentParams.put("share_type", "line");
                    } else {
                        liveContentParams.put("share_type", platSign);
                    }
                    HGLNewsReport.sendNewsReportWithDict(liveContentParams);
                    // The live branch replaces the type passed to onNormalAction below.
                    type = "直播";
                    break;
                default:
                    HashMap<String, Object> contentParams = NewsReportDataUtil.getContentShareParams(mContext, statisticsShareBean, platSign);
                    HGLNewsReport.sendNewsReportWithDict(contentParams);
                    break;
            }
            // Runs after every branch, with the type chosen from module_id unless the live branch
            // changed it.
            ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(), statisticsShareBean.getId(), type, "分享");
        }
    }

    private void onClickStatistic(IShare iShare) {
        String platformSign = iShare.getPlatSign();
        // Both stay null when the sign matches none of the listed platforms, and are then passed
        // on as null.
        String actionName = null;
        String shareType = null;
        if (iShare instanceof CopyLink) {
            actionName = "复制链接";
            shareType = "复制链接";
        } else if (platformSign.equals(SharePlatform.SHARE_DINGTALK)) {
            actionName = "分享到钉钉";
            shareType = "钉钉";
        } else if (platformSign.equals(SharePlatform.SHARE_QQ)) {
            actionName = "分享到QQ";
            shareType = "QQ";
        } else if (platformSign.equals(SharePlatform.SHARE_QQZONE)) {
            actionName = "分享到QQ空间";
            shareType = "QQ空间";
        } else if (platformSign.equals(SharePlatform.SHARE_WEIXINFRIEND)) {
            actionName = "分享到微信好友";
            shareType = "微信好友";
        } else if (platformSign.equals(SharePlatform.SHARE_WEIXINTIMELINE)) {
            actionName = "分享到微信朋友圈";
            shareType = "微信朋友圈";
        } else if (platformSign.equals(SharePlatform.SHARE_SINA)) {
            actionName = "分享到微博";
            shareType = "微博";
        }
        HashMap<String, Object> trsMap = NewsReportExtraUtil.getTRSExtraParams(null, actionName, shareType, null);
        if (statisExtras != null && !statisExtras.isEmpty()) {
            // Only null values are filled, from statisExtras under the same key. Replacing the
            // value of an existing key does not change the map's structure, so putting while
            // iterating does not break the loop.
            for (Map.Entry<String, Object> entry : trsMap.entrySet()) {   //遍历trsmap中的某一种类型值为空的字段
                if (entry.getValue() == null) {
                    String key = entry.getKey();
                    trsMap.put(key, statisExtras.get(key));  //若有值 则放到trsmap里面；
                }
            }
            // se_pageType is copied even when getTRSExtraParams did not return that key.
            if (statisExtras.containsKey("se_pageType")) {   //上下级页面统计字段
                trsMap.put("se_pageType", statisExtras.get("se_pageType"));
            }
        }
        HGLNewsReport.setExtraDatas(trsMap);

        // Reports the share with the share-type label chosen above, which is null for unlisted
        // platforms.
        HashMap<String, Object> params = NewsReportDataUtil.getContentShareParams(mContext, statisticsShareBean, shareType);
        HGLNewsReport.sendNewsReportWithDict(params);
    }


    /**
     * Only the non-copy-link click path calls this callback, after it has started the share and
     * sent statistics.
     */
    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    /**
     * Receives the platform whose item was clicked.
     */
    public interface IShareCallBack {
        void next(IShare iShare);
    }
}
