/*
 * Activates one stored ticket as soon as its view is created. The ticket travels as JSON in the
 * fragment arguments, so the no-argument constructor used on recreation still finds it. The view
 * first asks for a location, and then doActivate runs the activation call in the background with
 * that location or with none. The companion helpers parse the ticket, send the request and handle
 * the reply.
 */
package app.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.GpsLocation
import app.model.Ticket2
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import org.json.JSONObject

open class TicketActivateFragment() : ErrorHandlingFragment() {
    override val screenName get() = title
    override fun shouldShowBackButton() = backEnabled
    override fun isToolbarHidden() = optionsMenuEnabled
    override val fragmentId get() = screenName5

    private val screenName5 = "TicketActivate"
    private val title = App.getTranslation("ticket_activation")
    private val backEnabled = true
    private val optionsMenuEnabled = true

    constructor(userTicket: Ticket2) : this() {
        // Stores the ticket as a JSON string under "ticket", which activateTicketCall reads back.
        arguments = Bundle().apply { putString("ticket", userTicket.json.toString()) }
    }

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.jcl_activation_dialog_layout, container, false) as ViewGroup
        rootView = view.findChildView(ViewIds.activation_container)
        requestLocation()
        return view
    }

    private fun requestLocation() {
        // The first callback activates without a location and the second with the one received, so
        // activation goes ahead either way.
        getLocation({
            retryActivation(this)
        }, {
            activateWithResult(this, it)
        })
    }

    private fun doActivate(location: GpsLocation?) {
        // Cancels any earlier activation so only one request is pending. Nothing starts unless the
        // app is ready and arguments exist.
        getPendingJob()?.cancel()
        if (isAppReady()) {
            arguments?.let {
                val job = createBackgroundTask({
                    activateTicketCall(it, this, location)
                }, threadName = "Activate ticket") {
                    handleActivationResult(this, it as UrbiApi.ApiResult)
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
            // Throws when the ticket argument is missing, since the string is forced non-null.
            val t = Ticket2(JSONObject(args.getString("ticket")!!))
            return fragment.apiClient.activateTicket(t.activationId, 0, location)
        }

        private fun handleActivationResult(
            fragment: TicketActivateFragment,
            response: UrbiApi.ApiResult,
        ) {
            val json = response.json
            if (json != null) {
                // On success the screen is removed first, and the returned JSON then replaces the
                // stored ticket through updateTicket. On failure the error is shown and the screen
                // is removed with no follow-up.
                fragment.removeThis {
                    onTicketActivated(fragment, json)
                }
            } else {
                fragment.showApiErrorAndRemoveThis(response, App.getTranslation("err_activate"), {})
            }
        }

        private fun onTicketActivated(
            fragment: TicketActivateFragment,
            json: JSONObject,
        ) {
            fragment.app.updateTicket(Ticket2(json))
        }
    }
}
