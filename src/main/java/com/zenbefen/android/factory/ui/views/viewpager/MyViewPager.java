/*
 * Lets a horizontal pager keep a touch gesture from its parent views, and hands the gesture back
 * when the user drags past the first or last page. It can also switch paging off completely.
 * dispatchTouchEvent follows each gesture from down to up and uses abc so the parent is released
 * at most once per gesture. setCanScroll sets the flag that all three touch methods read.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.util.LogUtil;

public class MyViewPager extends ViewPager {
    public RelativeLayout mParentLayout;
    public float mLastMotionX;
    /**
     * 1 while the pager still holds the gesture, 0 once it has been released to the parent, and
     * reset on each ACTION_DOWN.
     */
    public int abc = 1;
    private boolean isCanScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean interfereTouchEvent() {
        return isCanScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling off, events pass through unchanged and the parent may intercept as usual.
        if (!interfereTouchEvent()) return super.dispatchTouchEvent(event);
        float x = event.getX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                abc = 1;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Let the parent take over when swiping past the first or last page
                if (abc == 1) {
                    // A 5 px threshold: a finger moving from x = 100 to x = 106 on page 0 counts
                    // as a rightward drag past the first page.
                    if (x - mLastMotionX > 5
                            && getCurrentItem() == 0) {
                        abc = 0;
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (x - mLastMotionX < -5 && getCurrentItem() == getAdapter().getCount() - 1) {
                        abc = 0;
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releases the parent at the end of each gesture, so the next one starts with
                // normal interception.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);

    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("onTouchEvent:" + isCanScroll);
        // Returning false while scrolling is off means the pager neither pages nor consumes the
        // touch.
        return isCanScroll ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isCanScroll ? super.onInterceptTouchEvent(event) : false;
    }
}
