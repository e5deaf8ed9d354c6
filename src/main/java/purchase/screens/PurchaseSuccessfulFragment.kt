/*
 * Shows the purchase-success layout, then, after the 2000 delay given to postDelayedAction, calls
 * removeThis, removes the basket screen if it is on top, optionally asks for a rating and selects
 * the tickets tab. The rating choice travels in the fragment arguments under "ask_rating". The
 * secondary constructor writes it and askRating reads it lazily. Control goes removeThis, then
 * onContinue1, then onContinue2, which waits until any basket removal has finished.
 */
package purchase.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.BasketFragment
import app.location.BaseFragment
import androidx.core.os.bundleOf
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.postDelayedAction
import android.content.Context

class PurchaseSuccessfulFragment() : BaseFragment() {
  companion object

  // The steps after removeThis run while this screen is still attached: removeFragment hides it
  // and runs them before the removal is committed.
  // --------------------------------------------------------------------------
  private val screenTag = "PurchaseSuccessfulFragment"
  private val analyticsName = App.getTranslation("purchase")
  private val backEnabled = false
  private val hideToolbar = false
  /**
   * Missing arguments give false, and the value is fixed the first time onContinue2 reads it.
   */
  private val askRating by lazy { arguments?.getBoolean("ask_rating") ?: false }
  // --------------------------------------------------------------------------
  constructor(shouldAskRating: Boolean) : this() {
    // Kept in arguments rather than a field, so the flag survives when the system re-creates the
    // fragment through the no-argument constructor.
    arguments = bundleOf(
      "ask_rating" to shouldAskRating
    )
  }
  // --------------------------------------------------------------------------
  private fun onContinue1() {
    App.logInfo("PurchaseSuccessfulFragment: onContinue")
    getMainActivity()?.logFragmentStack()
    // The stack is logged before the basket is removed. Tab selection runs only once removal
    // completes.
    // The basket is the screen under this one (what removeBasketFragment would remove).
    val basket = getMainActivity()?.getTopFragment() as? BasketFragment
    // Any top fragment other than a BasketFragment is left in place, and onContinue2 runs straight
    // away.
    if (basket != null) getMainActivity()?.removeFragment(basket) { onContinue2() } else onContinue2()
  }
  // --------------------------------------------------------------------------
  private fun onContinue2() {
    if (askRating) {
      // The rating request is issued before the tab switch.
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
    val rootView = CustomResources.Companion.inflateBinding(inflater, R.layout.s4_success, container, false) as ViewGroup
    postDelayedAction(2000) { removeThis { onContinue1() } }
    return rootView
  }
  // --------------------------------------------------------------------------
  override val screenName: String
    get() = analyticsName
  // --------------------------------------------------------------------------
  override fun shouldShowNavigation(): Boolean {
    // Always false, read from hideToolbar.
    return hideToolbar
  }
  // --------------------------------------------------------------------------
  override fun isToolbarHidden(): Boolean {
    // Always false, read from backEnabled.
    return backEnabled
  }
  // --------------------------------------------------------------------------
  override val fragmentId: String
    get() = screenTag
  // --------------------------------------------------------------------------
}
