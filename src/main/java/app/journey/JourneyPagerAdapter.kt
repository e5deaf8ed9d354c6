/*
 * Turns a list of JourneyPartItem pages into pager views. Each page builds its own view in
 * instantiateItem, and that view is also the key the pager tracks.
 */
package app.journey

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Shows the pages of one journey block; each page builds its own view. */
class JourneyPagerAdapter(private val pages: List<JourneyPartItem>) : PagerAdapter() {
    /**
     * Reads the list's size on every call, so pages added to the same list count after the pager
     * is notified.
     */
    override fun getCount(): Int = pages.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pages[position].createView(container)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * A page's key is its view, so identity is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, for example
     * after pages are inserted at either end.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
