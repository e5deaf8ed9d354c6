/*
 * Shows a maintenance notice from an ApiError in a WebView, with a retry button. The ApiError
 * constructor saves the error's JSON as a string under the "MAINTENANCE" argument. onCreateView
 * parses that string back, wraps the message in a justified HTML body and loads it. The button
 * then calls close(true), and a parse failure calls close(true) at once.
 */
package app.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.core.os.bundleOf
import app.ids.IdConstants
import app.ids.ViewIds
import app.model.ApiError
import com.miletor.urbi.online.CustomResources
import org.json.JSONObject

class MaintenanceFragment() : BaseFragment() {

    /**
     * Keeping the error as a JSON string in arguments lets it be rebuilt when the fragment is
     * recreated through the no-argument constructor.
     */
    constructor(maintenance: ApiError) : this() {
        this.arguments = bundleOf("MAINTENANCE" to maintenance.json.toString())
    }

    override val title: String = "Maintenance"
    override val subtitle: String = ""
    override val isCancelable: Boolean = false

    private lateinit var maintenanceWebView: WebView
    private lateinit var maintenanceButton: Button

    private fun onRetryClick(view: View) {
        close(true)
    }

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = (CustomResources.Companion.inflateBinding(li, IdConstants.fragmentMaintenance, container, false) as ViewGroup).apply {
            maintenanceWebView = findViewById(ViewIds.maintenanceWebView)
            maintenanceButton = findViewById(ViewIds.maintenanceButton)
        }

        // With no arguments, the WebView stays blank and the button gets no listener.
        arguments?.let {
            try {
                val savedMaintenance = ApiError(JSONObject(it.getString("MAINTENANCE")!!))
                val message = savedMaintenance.message ?: "Aktuálne prebieha údržba"
                // The message goes into %s unescaped, so any HTML tags in it are rendered.
                val html = "<html><body style=\"text-align:justify\"> %s </body></Html>".format(message)
                maintenanceWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                maintenanceButton.setOnClickListener(::onRetryClick)
            } catch (e: Exception) {
                close(true)
            }
        }

        return view
    }

    companion object
}
