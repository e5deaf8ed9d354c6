/*
 * Placeholder page that inflates a loader layout for either end of a journey block's pager; its
 * flags tell PageSwipeListener which direction to load when the page is selected.
 */
package app.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miletor.urbi.online.App
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.CustomResources
import app.ids.IdConstants

class JourneyPartLoadingScreen(
    private val activity: MainActivity,
    private val app: App,
    val future: Boolean = false,
    val past: Boolean = false
) : JourneyPartItem() {

    override fun createView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.item_journey_part_loader, parent, false) as ViewGroup
        setRootView(view)
        return view
    }

    override fun onRelease() {

    }

}
