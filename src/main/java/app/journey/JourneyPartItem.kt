package app.journey

import android.view.View
import android.view.ViewGroup

/**
 * One page of a journey block's pager: a part of the journey or a loading page at either end.
 */
abstract class JourneyPartItem {
    private var selected = false
    protected var pageView: View? = null

    abstract fun createView(parent: ViewGroup): View

    abstract fun onRelease()

    fun isSelected(): Boolean = selected

    fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    fun setRootView(view: View) {
        pageView = view
    }
}
