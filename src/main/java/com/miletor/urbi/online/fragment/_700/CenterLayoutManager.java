/*
 * LinearLayoutManager whose smooth scroll to a position ends with the target item centred in the
 * RecyclerView, instead of just brought into view. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller. That scroller's calculateDtToFit returns the offset between the item's
 * centre and the list's centre.
 */
package com.miletor.urbi.online.fragment._700;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CenterLayoutManager extends LinearLayoutManager {

    private static final class CenterSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        @Override // androidx.recyclerview.widget.LinearSmoothScroller
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // snapPreference is ignored, and the result is how far the view must move so that its
            // centre meets the box centre. For example, a box of 0..1000 has centre 500 and a view
            // of 100..300 has centre 200, so dt is 300 and the view moves 300 toward the box end.
            int boxCenter = boxStart + ((boxEnd - boxStart) / 2);
            return boxCenter - (viewStart + ((viewEnd - viewStart) / 2));
        }
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        // The scroller is built from the RecyclerView's own context, because the scroller's speed
        // calculation needs display metrics from a context.
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(context);
        centerSmoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any other smooth scroll already running before starting this
        // one.
        startSmoothScroll(centerSmoothScroller);
    }
}
