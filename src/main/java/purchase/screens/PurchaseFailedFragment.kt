/*
 * Shows the purchase-failure layout, then, after the 2000 delay given to postDelayedAction, calls
 * removeThis and ends on the tickets tab. Control passes through callbacks. removeThis runs
 * onContinue1, which asks the activity to remove a BasketFragment found on top, and onContinue2
 * runs only from that removal's callback. onContinue2 selects the tickets tab. Each step looks the
 * activity up again through getMainActivity().
 */
package purchase.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.BasketFragment
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.postDelayedAction
import android.content.Context

class PurchaseFailedFragment : BaseFragment() {
  companion object

  // The steps after removeThis run once this screen is detached, when getMainActivity() is null.
  // --------------------------------------------------------------------------
  private val screenTag = "PurchaseFailedFragment"
  private val analyticsName = App.getTranslation("purchase")
  private val backEnabled = false
  private val hideToolbar = false
  private val askRating = false
  // --------------------------------------------------------------------------
  private fun onContinue1() {
    App.logInfo("PurchaseSuccessfulFragment: onContinue")
    // Stops the whole chain when no main activity is found, so neither the basket removal nor the
    // tab switch happens.
    val activity = getMainActivity() ?: return
    // The tab switch waits for the basket-removal callback, so it always runs after the basket is
    // gone.
    // The basket is the screen under this one (what removeBasketFragment would remove).
    val basket = getMainActivity()?.getTopFragment() as? BasketFragment
    // If the top fragment is anything other than a BasketFragment, nothing is removed and
    // onContinue2 runs at once.
    if (basket != null) getMainActivity()?.removeFragment(basket) { onContinue2() } else onContinue2()
  }

  // --------------------------------------------------------------------------
  private fun onContinue2() {
    getMainActivity()?.logFragmentStack()
    if (askRating) {
      getMainActivity()?.askRating()
    }
    getMainActivity()?.selectTicketsTab()
  }

  // --------------------------------------------------------------------------
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The cast throws ClassCastException if the inflated s3_failure root is not a ViewGroup.
    val rootView = CustomResources.Companion.inflateBinding(inflater, R.layout.s3_failure, container, false) as ViewGroup
    postDelayedAction(2000) { removeThis { onContinue1() } }
    return rootView
  }

  // --------------------------------------------------------------------------
  override val screenName: String
    get() = analyticsName

  // --------------------------------------------------------------------------
  override fun shouldShowNavigation(): Boolean {
    // Always false, read from hideToolbar, so navigation is not shown here.
    return hideToolbar
  }

  // --------------------------------------------------------------------------
  override fun isToolbarHidden(): Boolean {
    // Always false, read from backEnabled, so the toolbar is reported as shown.
    return backEnabled
  }

  // --------------------------------------------------------------------------
  override val fragmentId: String
    get() = screenTag
  // --------------------------------------------------------------------------
}
