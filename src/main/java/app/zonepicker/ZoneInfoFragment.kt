/*
 * Full-screen fragment that only inflates a fixed info layout, hides both navigation and toolbar,
 * and takes its screen name from a translation key.
 */
package app.zonepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources

class ZoneInfoFragment : BaseFragment() {

    override val screenName: String = App.getTranslation("pcl_zonepicker_info_screen_title")

    override fun onCreateView(li: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {

        return CustomResources.Companion.inflateBinding(li, IdConstants.zoneInfoScreen, group, false) as ViewGroup

    }

    /**
     * A fixed literal used as the identifier, unlike screenName, which is looked up through
     * App.getTranslation.
     */
    override val fragmentId: String
        get() = "Vysvetlenie pojmov"
    override fun shouldShowNavigation(): Boolean {

        return false

    }
    override fun isToolbarHidden(): Boolean {

        return true

    }
}
