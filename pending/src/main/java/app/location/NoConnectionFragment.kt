package app.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ViewUtils
import ids.R

class NoConnectionFragment : BaseFragment() {

  private val tag = "NoConnection"

  private val title = App.getString2("toolbar_title_no_internet")

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return CustomResources.inflateBinding(inflater, R.layout.not_connected_fragment, container, false) as ViewGroup
  }

  /** Reloads once the network is back, otherwise checks again after 500 ms. */
  private val retryTask = object : Runnable {
    override fun run() {
      if (requireApp().isNetworkConnected()) {
        reloadContent()
      } else {
        // Re-posts itself, so the check repeats every 500 ms until the network is back; after
        // reloading it stops.
        ViewUtils.postDelayedRunnable(500, this)
      }
    }
  }

  override fun getScreenName(): String {
    return title
  }

  override fun getFragmentId(): String {
    return tag
  }

  override fun onPause() {
    super.onPause()
    // Removing the pending check on pause stops polling while off screen.
    ViewUtils.cancelCallbacks(retryTask)
  }

  override fun onStart() {
    super.onStart()
    // A zero delay makes the first check run right after start.
    ViewUtils.postDelayedRunnable(0, retryTask)
  }
}
