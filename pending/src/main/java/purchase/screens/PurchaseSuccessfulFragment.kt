package purchase.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.location.BaseFragment
import app.util.BundleBuilder
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.ViewUtils

/**
 * Shown after a successful purchase. It closes itself after a fixed delay, with the same exit
 * order as the failure screen.
 */
class PurchaseSuccessfulFragment() : BaseFragment() {
  companion object
  // --------------------------------------------------------------------------
  private val screenTag = "PurchaseSuccessfulFragment"
  private val analyticsName = App.buildAnalyticsName("purchase")
  private val backEnabled = false
  private val hideToolbar = false
  private val askRating = false
  // --------------------------------------------------------------------------
  constructor(shouldAskRating: Boolean) : this() {
    arguments = BundleBuilder.build(
      "ask_rating" to shouldAskRating
    )
  }
  // --------------------------------------------------------------------------
  private fun onContinue1() {
    App.logDebug("PurchaseSuccessfulFragment: onContinue")
    mainActivity?.logFragmentStack()
    // The stack is logged before the basket is removed. Tab selection runs only once removal
    // completes.
    mainActivity?.removeBasketFragment { onContinue2() }
  }
  // --------------------------------------------------------------------------
  private fun onContinue2() {
    if (askRating) {
      mainActivity?.askRating()
    }
    mainActivity?.selectTicketsTab()
  }
  // --------------------------------------------------------------------------
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = CustomResources.inflate(inflater, R.layout.s4_success, container, false) as ViewGroup
    // After 2000 ms the screen removes itself, and only in that callback does the basket cleanup
    // start.
    ViewUtils.postDelayedAction(2000) { removeThis { onContinue1() } }
    return rootView
  }
  // --------------------------------------------------------------------------
  override fun getScreenName(): String {
    return analyticsName
  }
  // --------------------------------------------------------------------------
  override fun shouldShowNavigation(): Boolean {
    return hideToolbar
  }
  // --------------------------------------------------------------------------
  override fun isToolbarHidden(): Boolean {
    return backEnabled
  }
  // --------------------------------------------------------------------------
  override fun getFragmentId(): String {
    return screenTag
  }
  // --------------------------------------------------------------------------
}
