package com.miletor.urbi.online.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The ticket screen's pagers (TicketsScreenBinding, TicketsPagerBinding): a ViewPager that takes
 * the height of its main view.
 */
public class DynamicHeighViewPager extends ViewPager {
    public DynamicHeighViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View mainView;

    /** The page whose height the pager takes (TicketsFragment sets the current page). */
    public void setMainView(View view) {
        mainView = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mainView != null) {
            mainView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mainView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
