/*
 * Builds the header view for a pull-to-refresh widget. It inflates a header layout, sizes the icon
 * from a configured "width,height" value in dp, plays a GIF logo in it, and can show an ad image
 * above it. It then answers the widget's IHeaderCallBack calls: state changes swap the hint text,
 * while finish and move events go to a RecyclerHeaderMoveListener only once setHeaderMoveListener
 * has stored one.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLImageLoader;

public class XRefreshViewExtendHeaderStyle2 extends LinearLayout implements IHeaderCallBack{

    private LinearLayout mContainer;
    private LinearLayout mHeaderContent;
    private ImageView mADImageView;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private Context context;
    /**
     * Stays null until setHeaderMoveListener is called, and while null the finish and move events
     * are dropped.
     */
    private RecyclerHeaderMoveListener headerMoveListener;
    public XRefreshViewExtendHeaderStyle2(Context context) {
        super(context);
        initView(context);
    }
    public XRefreshViewExtendHeaderStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so any layout params declared on its root are
        // not applied when it is added here.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(mContainer);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // findViewById searches this view's descendants, so these lookups only work after the
        // addView call above.
        mHeaderContent = findViewById(R.id.xlistview_header_content);
        mADImageView = findViewById(R.id.xlistview_header_adimage);
        mArrowImageView = findViewById(R.id.xlistview_header_arrow);
        mHintTextView = findViewById(R.id.xlistview_header_hint_textview);

        // Must come after the context field is set, since the ad image loader reads it.
        initADImage();

        final LayoutParams arrow_params = (LayoutParams) mArrowImageView.getLayoutParams();
        arrow_params.width = getRefreshIconSize(0);
        arrow_params.height = getRefreshIconSize(1);
        LayoutParams content_lp = (LayoutParams) mHeaderContent.getLayoutParams();
        // The content box is the icon plus 30dp on each axis; with the default "22,22" it is
        // dip2px(22)+dip2px(30) pixels wide and high.
        content_lp.width = getRefreshIconSize(0)+ Util.dip2px(30);
        content_lp.height = getRefreshIconSize(1)+ Util.dip2px(30);
        HGLImageLoader.loadingGifImg(context,R.drawable.list_refresh_logo,mArrowImageView);
        // With style "2" the hint text is stacked under the icon instead of beside it, with 2dp of
        // top padding between them.
        if (TextUtils.equals("2",Variable.HGRefreshStyle)){
            mHeaderContent.setOrientation(LinearLayout.VERTICAL);
            mHintTextView.setPadding(0, Util.dip2px(2), 0, 0);
        }
    }

    private void initADImage(){

        if(Variable.HAS_REFRESH_AD){
            Util.setVisibility(mADImageView,View.VISIBLE);
            LayoutParams lp = (LayoutParams) mADImageView.getLayoutParams();
            // The ad height is 30% of Variable.WIDTH, so a width of 1080 gives 324, and the image
            // is requested at those same dimensions.
            lp.height = (int) (Variable.WIDTH * 0.3);
            mADImageView.setLayoutParams(lp);
            if(!TextUtils.isEmpty(Variable.PULL_DOWN_AD)){
                ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.3));
            }
        }
    }
    //根据符号界面得到图标大小，transform标识宽度或是高度，0代表宽度，1代表高度
    private int getRefreshIconSize(int transform) {
        // The value is "width,height" in dp and falls back to "22,22" when nothing is configured.
        String infor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/RefreshIconSize", "22,22");
        String[] str = infor.split(",");
        // A value with too few parts, such as "30" asked for index 1, falls back to 22dp. A part
        // that is not an integer, such as " 24" with a leading space, makes Integer.valueOf throw
        // NumberFormatException.
        if (str.length > transform) {
            return Util.dip2px(Integer.valueOf(str[transform]));
        }
        return Util.dip2px(22);
    }
    @Override
    public void onStateNormal() {
        mHintTextView.setText(R.string.xlistview_header_hint_normal);
    }

    @Override
    public void onStateReady() {
        mHintTextView.setText(R.string.xlistview_header_hint_ready);
    }

    @Override
    public void onStateRefreshing() {
        mHintTextView.setText(R.string.xlistview_header_hint_loading);
    }

    @Override
    public void onStateFinish(boolean hideHeader) {
        if(headerMoveListener != null){
            headerMoveListener.onStateFinish();
        }
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if(headerMoveListener != null){
            headerMoveListener.onHeaderMove(headerMovePercent, offsetY, deltaY);
        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Uses the measured height, which is 0 until the view has been measured.
        return getMeasuredHeight();
    }

    @Override
    public void setRefreshTime(long refreshTime) {

    }

    @Override
    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        this.headerMoveListener = listener;
    }
}
