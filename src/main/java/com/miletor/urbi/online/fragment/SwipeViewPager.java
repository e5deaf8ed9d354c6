/*
 * ViewPager whose paging can be switched off: while pagingEnabled is false, both touch callbacks
 * return false, so the pager neither intercepts nor handles touches. Otherwise every event goes to
 * the normal ViewPager handling. The x position of each press is kept so that later moves can be
 * measured from it.
 */
package com.miletor.urbi.online.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeViewPager extends ViewPager {
    /**
     * Minimum horizontal distance from the press point, in the pixel units of MotionEvent.getX,
     * that a move must cover to count as a leftward swipe. It is fixed at 20 in the constructor.
     */
    private final float swipeThreshold;
    private float lastTouchX;
    private boolean pagingEnabled;

    public interface SwipeOutListener {
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.swipeThreshold = 20.0f;
        this.pagingEnabled = true;
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        if (!this.pagingEnabled) {
            return false;
        }
        float x = ev.getX();
        int action = ev.getAction();
        if (action != 0) {
            if (action == 2 && Math.abs(x - this.lastTouchX) > this.swipeThreshold && x < this.lastTouchX) {
                getCurrentItem();
                androidx.viewpager.widget.PagerAdapter adapter = getAdapter();
                Intrinsics.checkNotNull(adapter);
                adapter.getCount();
            }
        } else {
            // Action 0 is ACTION_DOWN, and the x stored here is the start point for action 2,
            // ACTION_MOVE. For example, a press at 300 followed by a move to 270 covers 30, which
            // is more than 20 and leftward.
            this.lastTouchX = x;
        }
        // Each event that reaches this line is also passed to the superclass, so ViewPager's own
        // drag detection still decides whether to intercept.
        return super.onInterceptTouchEvent(ev);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (!this.pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public final void setOnSwipeOutListener(SwipeOutListener swipeOutListener) {
    }

    /**
     * Read at the start of each touch callback, so a change takes effect from the next event.
     */
    public final void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
