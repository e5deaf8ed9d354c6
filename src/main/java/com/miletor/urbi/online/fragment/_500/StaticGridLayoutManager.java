/*
 * GridLayoutManager that reports both scroll directions as unavailable, so a RecyclerView using it
 * lays items out in a grid but does not scroll them either way.
 */
package com.miletor.urbi.online.fragment._500;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public final class StaticGridLayoutManager extends GridLayoutManager {
    public StaticGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
