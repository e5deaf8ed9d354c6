package app.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ids.LayoutIds
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.GpsLocation
import app.model.Ticket
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import org.json.JSONObject

/**
 * The no-argument constructor lets the framework re-create the fragment; the ticket lives in
 * arguments as JSON text so it survives that.
 */
open class TicketActivateFragment() : ErrorHandlingFragment() {
    override fun getScreenName() = title
    override fun shouldShowBackButton() = backEnabled
    override fun isToolbarHidden() = optionsMenuEnabled
    override fun getFragmentId() = screenName5

    private val screenName5 = "TicketActivate"
    private val title = App.getString2("ticket_activation")
    private val backEnabled = true
    private val optionsMenuEnabled = true

    constructor(userTicket: Ticket) : this() {
        arguments = bundleOf(
            "ticket" to userTicket.json.toString(),
        )
    }

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CustomResources.inflateBinding(inflater, LayoutIds.ticket_activate, container, false) as ViewGroup
        rootView = view.findChildView(ViewIds.activation_container)
        // Activation starts as soon as the view is created.
        requestLocation()
        return view
    }

    private fun requestLocation() {
        // The first callback activates without a location, and the second activates with the
        // location obtained.
        getLocation({
            retryActivation(this)
        }, {
            activateWithResult(this, it)
        })
    }

    private fun doActivate(location: GpsLocation?) {
        // Cancelling the previous job keeps a single activation request in flight. Nothing runs if
        // the app is not ready or there are no arguments.
        getPendingJob()?.cancel()
        if (isAppReady()) {
            arguments?.let {
                val job = createBackgroundTask({
                    activateTicketCall(it, this, location)
                }, name = "Activate ticket") {
                    handleActivationResult(this, it)
                }
                setPendingJob(job)
            }
        }
    }

    private companion object {
        private fun retryActivation(fragment: TicketActivateFragment) {
            fragment.doActivate(null)
        }

        private fun activateWithResult(fragment: TicketActivateFragment, result: GpsLocation) {
            fragment.doActivate(result)
        }

        private fun activateTicketCall(
            args: Bundle,
            fragment: TicketActivateFragment,
            location: GpsLocation?,
        ): UrbiApi.ApiResult {
            // Throws if the "ticket" argument is missing; the secondary constructor always sets
            // it.
            val t = Ticket(JSONObject(args.getString("ticket")!!))
            return fragment.getApiClient().activateTicket(
                activationId = t.activationId,
                transport = 0,
                location = location,
            )
        }

        private fun handleActivationResult(
            fragment: TicketActivateFragment,
            response: UrbiApi.ApiResult,
        ) {
            val json = response.json
            if (json != null) {
                // The fragment is removed first, then the stored ticket is replaced with the
                // server's version.
                fragment.removeThis {
                    onTicketActivated(fragment, json)
                }
            } else {
                fragment.showApiError(response, App.getString2("err_activate"))
            }
        }

        private fun onTicketActivated(
            fragment: TicketActivateFragment,
            json: JSONObject,
        ) {
            fragment.requireApp().updateTicket(Ticket(json))
        }
    }
}
