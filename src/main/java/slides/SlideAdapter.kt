/*
 * Feeds the first-run wizard's ViewPager. For each Slide it inflates one page, fills in its
 * picture and texts, and adds the page to the container. The page view itself is the object the
 * pager gets back, and isViewFromObject and destroyItem both rely on that identity.
 */
package slides

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.ids.IdConstants
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R

/**
 * Pages of the first-run wizard, one layout_first_run view per slide.
 */
class SlideAdapter(private val slides: List<Slide>) : PagerAdapter() {

    override fun getCount(): Int = slides.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = slides[position]
        val page = CustomResources.Companion.inflate2(LayoutInflater.from(container.context), IdConstants.layout_first_run, container)
        page.findViewById<ImageView>(R.id.ticket_item_icon).apply {
            setImageResource(slide.imageRes)
            // Only a positive scale changes the picture, so 0 or a negative value leaves it as
            // inflated. For example, 1.5 enlarges it by half on both axes.
            if (slide.imageScale > 0) {
                scaleX = slide.imageScale.toFloat()
                scaleY = slide.imageScale.toFloat()
            }
        }
        page.findViewById<TextView>(R.id.ticket_item_title).text = slide.title
        page.findViewById<TextView>(R.id.ticket_item_subtitle).text = slide.text
        page.findViewById<TextView>(R.id.ticket_item_detail).apply {
            text = slide.subtext
            // A null subtext hides the detail line with GONE, so it takes no space.
            visibility = if (slide.subtext != null) View.VISIBLE else View.GONE
        }
        // The page must be both added and returned; destroyItem later removes this same view.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
