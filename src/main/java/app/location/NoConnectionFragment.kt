package app.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import app.ids.IdConstants
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.removeDelayedRunnable

class NoConnectionFragment : BaseFragment() {

  private val tag = "NoConnection"

  private val title = App.getTranslation("toolbar_title_no_internet")

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_no_connection, container, false) as ViewGroup
  }

  /** Reloads once the network is back, otherwise checks again after 500 ms. */
  private val retryTask = object : Runnable {
    override fun run() {
      if (app.isNetworkConnected()) {
        removeThis()
      } else {
        // Re-posts itself, so the check repeats every 500 ms until the network is back; after
        // reloading it stops.
        postDelayedRunnable(500, this)
      }
    }
  }

  override val screenName: String
    get() = title

  override val fragmentId: String
    get() = tag

  override fun onPause() {
    super.onPause()
    // Removing the pending check on pause stops polling while off screen.
    removeDelayedRunnable(retryTask)
  }

  override fun onResume() {
    super.onResume()
    // Polling stopped on pause starts again here; the pending check is removed first so only one runs.
    removeDelayedRunnable(retryTask)
    postDelayedRunnable(0, retryTask)
  }

  override fun onStart() {
    super.onStart()
    // A zero delay makes the first check run right after start.
    postDelayedRunnable(0, retryTask)
  }
}
