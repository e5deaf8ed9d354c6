/*
 * A ScrollView that caps its height at maxHeight. onMeasure always measures with AT_MOST, limited
 * to the smaller of the offered size and the cap, and writes that size into the layout params
 * height.
 */
package com.miletor.urbi.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public final class ScrollViewWithMaxHeight extends ScrollView {

    /**
     * A maxHeight of -1 means no cap, and it is the starting value.
     */
    private static int NO_MAX_HEIGHT = -1;
    private int maxHeight;
    public static final ScrollViewWithMaxHeight.Companion Companion;

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxHeight = NO_MAX_HEIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (this.maxHeight != NO_MAX_HEIGHT && size > this.maxHeight) {
                // Example: the parent offers 900 and maxHeight is 600, so the view is measured
                // AT_MOST 600 and its layout params height becomes 600.
                size = this.maxHeight;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
            this.getLayoutParams().height = size;
        } catch (Exception e) {
            // layout params may be missing; measure with what we have
        } finally {
            // Runs even when the layout params are missing, because ScrollView must set its
            // measured size in every measure pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    static {
        Companion = new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
