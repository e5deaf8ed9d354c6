package purchase.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.ViewUtils

/**
 * Shown after a failed purchase. It closes itself after a fixed delay and needs no user input.
 */
class PurchaseFailedFragment : BaseFragment() {
  companion object
  // --------------------------------------------------------------------------
  private val screenTag = "PurchaseFailedFragment"
  private val analyticsName = App.buildAnalyticsName("purchase")
  private val backEnabled = false
  private val hideToolbar = false
  private val askRating = false
  // --------------------------------------------------------------------------
  private fun onContinue1() {
    App.logDebug("PurchaseSuccessfulFragment: onContinue")
    // If no main activity is attached, nothing further happens and the tickets tab is not
    // selected.
    val activity = mainActivity ?: return
    // The tab switch waits for the basket-removal callback, so it always runs after the basket is
    // gone.
    activity.removeBasketFragment {
      onContinue2()
    }
  }

  // --------------------------------------------------------------------------
  private fun onContinue2() {
    mainActivity?.logFragmentStack()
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
    val rootView = CustomResources.inflate(inflater, R.layout.s3_failure, container, false) as ViewGroup
    // After 2000 ms this screen removes itself first. Only then are the basket removed and the
    // tickets tab selected.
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
