package com.miletor.urbi.online

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells MainActivity to redraw its top gradient after every scroll change. The
 * context cast throws if the view is inflated outside MainActivity.
 */
class ScrollParent(ctx: Context, attrs: AttributeSet?): ScrollView(ctx, attrs) {

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val activity = context as MainActivity
        activity.refreshTopGradient()
    }
}
