/*
 * Drops repeated clicks per listener instance.
 */
package com.zenbefen.android.factory.listeners;

import android.view.View;

/**
 * A click listener that drops a click coming sooner than MIN_CLICK_DELAY after the last one.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY = 1000;
    private long lastClickTime;

    public abstract void onClickEffective(View view);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. A dropped click does not
        // move the timer: clicks at t, t+600 and t+1100 run the first and the third.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }
}
