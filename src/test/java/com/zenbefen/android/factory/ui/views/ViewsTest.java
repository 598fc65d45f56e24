/*
 * Robolectric tests of three custom views. They cover the expandable text view's collapse and
 * expand, the view pager's hand-off of edge swipes to its parent, and the refresh header's icon
 * sizing from configuration, ad image, state texts and move callbacks. Each test builds its views
 * on one activity and drives them directly with clicks, touch events and looper idling. The header
 * test sets shared statics on Variable and ConfigureUtils. It resets the refresh-ad flag, the
 * style and the config map in finally so later tests start without them.
 */
package com.zenbefen.android.factory.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.compbaseui.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshViewExtendHeaderStyle2;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private ExpandableTextView expandable(String text) {
        // Attributes are built in code: two lines when collapsed, plus the given text.
        ExpandableTextView view = new ExpandableTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minLines, "2").addAttribute(R.attr.expandtext, text).build());
        activity.setContentView(view);
        // Advances the main looper by 1.5 s so posted and delayed main-thread work has run before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return view;
    }

    private static int heightAfterTap(ExpandableTextView view) {
        view.performClick();
        TextView text = view.getTextView();
        // If the tap started an animation, it is stepped once at the current animation time. This
        // puts its effect on the max height in place before the height is read.
        if (text.getAnimation() != null) {
            text.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        return text.getMaxHeight();
    }

    @Test
    public void longTextShowsTheArrowAndTapsToggleTheHeight() {
        ExpandableTextView view = expandable("one\ntwo\nthree\nfour\nfive\nsix");
        TextView content = view.getTextView();
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
        int line = content.getLineHeight();
        // Collapsed height is two lines; for example, a 20 px line height gives 40.
        assertEquals(2 * line, content.getMaxHeight());
        // Expanded height is every line plus 4 px; six lines at 20 px would give 124. A second tap
        // collapses back to two lines.
        assertEquals(content.getLineCount() * line + 4, heightAfterTap(view));
        assertEquals(2 * line, heightAfterTap(view));
    }

    @Test
    public void shortTextShowsNoArrowAndIgnoresTaps() {
        ExpandableTextView view = expandable("short");
        // Child 1 is the arrow. With one line of text it stays gone, and a tap starts no
        // animation.
        assertEquals(View.GONE, view.getChildAt(1).getVisibility());
        view.performClick();
        assertNull(view.getTextView().getAnimation());
    }

    private static MotionEvent event(int action, float x) {
        // A single-pointer event at x with y fixed at 10, timed now with a down time of 0.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
    }

    @Test
    public void pagerHandsSwipesPastEitherEdgeToTheParent() {
        // Holds the last value the pager passed to its parent's
        // requestDisallowInterceptTouchEvent.
        final Boolean[] disallowed = new Boolean[1];
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        MyViewPager pager = new MyViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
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
        parent.addView(pager);
        activity.setContentView(parent);
        // Each row is the start page, the down x and the move x. Moving right, from 100 to 110, on
        // the first page should hand the touch to the parent. Moving left, from 90 to 100 reversed
        // as 100 to 90, on the last of three pages should do the same. The same moves on the
        // middle page keep the touch in the pager.
        float[][] swipes = {{0, 100, 110}, {1, 100, 110}, {1, 100, 90}, {2, 100, 90}};
        boolean[] handedOn = {true, false, false, true};
        for (int i = 0; i < swipes.length; i++) {
            pager.setCurrentItem((int) swipes[i][0], false);
            pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, swipes[i][1]));
            pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, swipes[i][2]));
            // handedOn true means the pager last allowed its parent to intercept.
            assertEquals("swipe " + i, handedOn[i], !disallowed[0]);
        }
        // With scrolling turned off, the pager neither handles nor intercepts a touch.
        pager.setCanScroll(false);
        assertFalse(pager.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
        assertFalse(pager.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
    }

    @Test
    public void refreshHeaderShowsStatesSizesItsIconAndShowsTheAd() {
        // The 300 px ad height checked below is expected under this screen width of 1000 and
        // header style "2".
        Variable.HAS_REFRESH_AD = true;
        Variable.WIDTH = 1000;
        Variable.PULL_DOWN_AD = "file:///missing.png";
        Variable.HGRefreshStyle = "2";
        // Each row is the RefreshIconSize value, then the expected width and height in dp. "30,24"
        // sets both, a single "30" sets the width and leaves the height at 22, and no config gives
        // 22 by 22.
        String[][] sizes = {{"30,24", "30", "24"}, {"30", "30", "22"}, {null, "22", "22"}};
        try {
            for (String[] size : sizes) {
                // Builds a JSON map holding attrs.RefreshIconSize, or a null source for the
                // no-config row.
                ConfigureUtils.config_map = ConfigureUtils.toMap(size[0] == null ? null : "{\"attrs\":{\"RefreshIconSize\":\"" + size[0] + "\"}}");
                XRefreshViewExtendHeaderStyle2 header = new XRefreshViewExtendHeaderStyle2(activity);
                ViewGroup.LayoutParams arrow = header.findViewById(R.id.xlistview_header_arrow).getLayoutParams();
                assertEquals(size[0], Util.dip2px(Integer.parseInt(size[1])), arrow.width);
                assertEquals(size[0], Util.dip2px(Integer.parseInt(size[2])), arrow.height);
                // For every size, the content area is expected to be the arrow width plus 30 dp.
                assertEquals(arrow.width + Util.dip2px(30), header.findViewById(R.id.xlistview_header_content).getLayoutParams().width);
            }
            XRefreshViewExtendHeaderStyle2 header = new XRefreshViewExtendHeaderStyle2(activity);
            activity.setContentView(header);
            View ad = header.findViewById(R.id.xlistview_header_adimage);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(300, ad.getLayoutParams().height);
            assertEquals(LinearLayout.VERTICAL, ((LinearLayout) header.findViewById(R.id.xlistview_header_content)).getOrientation());
            TextView hint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
            // The ready and refreshing states each set their own hint text.
            header.onStateReady();
            assertEquals("松开刷新数据", hint.getText().toString());
            header.onStateRefreshing();
            assertEquals("正在加载...", hint.getText().toString());
            final StringBuilder moves = new StringBuilder();
            header.setHeaderMoveListener(new RecyclerHeaderMoveListener() {
                @Override
                public void onStateFinish() {
                    moves.append("finish");
                }

                @Override
                public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
                    moves.append(headerMovePercent).append(',').append(offsetY).append(',').append(deltaY).append(' ');
                }
            });
            // Moves and the finish state are expected to reach the listener unchanged and in call
            // order.
            header.onHeaderMove(0.5, 10, 2);
            header.onStateFinish(true);
            assertEquals("0.5,10,2 finish", moves.toString());
        } finally {
            // Restores the statics other tests read. WIDTH and PULL_DOWN_AD keep the values set
            // above.
            Variable.HAS_REFRESH_AD = false;
            Variable.HGRefreshStyle = null;
            ConfigureUtils.config_map = ConfigureUtils.toMap(null);
        }
    }
}
