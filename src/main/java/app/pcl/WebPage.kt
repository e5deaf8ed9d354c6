package app.pcl

import com.miletor.urbi.online.App
import profile.WebPageFragment

/**
 * Shows the web page at pageUrl.
 */
open class WebPage(private val pageUrl: String) : WebPageFragment() {
    override val fragmentId = "WebPage"
    override fun url() = pageUrl
}

/** Explains the discounted fare. */
class FareInfoFragment : WebPage(App.getTranslation("url_pcl_fare_info"))

/** Explains the bonus discounts. */
class BonusInfoFragment : WebPage(App.getTranslation("url_pcl_bonus_info"))
