/*
 * Builds an example screen entirely in code: a vertical list holding a refresh header, a text that
 * can expand, a two-page pager and a share panel. onCreate makes every view, fills it and adds it
 * in display order, then sets the whole list as the content view. The share panel reads the static
 * ShareVariable.APP_LOGO, so that value is set before the panel gets its data. onResume and
 * onPause pass each lifecycle step on to the analytics modules.
 */
package com.zenbefen.android.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.CompShareView;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshViewExtendHeaderStyle2;

import java.util.HashMap;

/**
 * An app screen using the library: refresh header, expandable text, pager and share panel.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.WHITE);
        XRefreshViewExtendHeaderStyle2 header = new XRefreshViewExtendHeaderStyle2(this);
        // Puts the header into its normal state before it is added to the list.
        header.onStateNormal();
        screen.addView(header);

        // The text holds several newline-separated lines, so the view has more to show than a
        // single line.
        ExpandableTextView text = new ExpandableTextView(this, null);
        text.setText("Pull down to refresh.\nTap this text to read it all.\nThe pager below swipes.\nShare with the buttons.\nLast line.\nOne more.");
        screen.addView(text);

        // Final so that the anonymous adapter below can read it; getCount and instantiateItem both
        // index this array.
        final String[] pages = {"Page 1 of 2", "Page 2 of 2"};
        MyViewPager pager = new MyViewPager(this);
        // The adapter uses each page view as its own key: instantiateItem adds the view and
        // returns it, isViewFromObject compares by identity, and destroyItem removes that same
        // object.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(ExampleActivity.this);
                page.setText(pages[position]);
                page.setBackgroundColor(Color.LTGRAY);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The int overload of addView takes the width and height in pixels, so the pager is 60 px
        // high whatever the screen density.
        screen.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 60);

        // Set before setData, so that the panel has a logo to share when the content has no
        // picture.
        ShareVariable.APP_LOGO = R.drawable.list_refresh_logo;
        // Icons are keyed by the platform signs from SharePlatform, and by CopyLink.SIGN for the
        // copy item.
        HashMap<String, Integer> icons = new HashMap<>();
        icons.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.list_refresh_logo);
        icons.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.list_refresh_logo);
        icons.put(CopyLink.SIGN, R.drawable.expandtext_arraw);
        // The share content travels as a Bundle with the string keys "title", "content" and
        // "content_url".
        Bundle share = new Bundle();
        share.putString("title", "Example");
        share.putString("content", "A page to share");
        share.putString("content_url", "https://example.org/page");
        CompShareView shareView = new CompShareView(this, null);
        shareView.setIconSize(0, 48, 0, 0, 0, 8);
        shareView.setData(this, icons, share, false);
        screen.addView(shareView);
        setContentView(screen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume after the framework's own resume and pause before the framework's
        // pause, so the tracked span lies inside the visible span.
        ThirdStatisticsUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        ThirdStatisticsUtil.onPause(this);
        super.onPause();
    }
}
