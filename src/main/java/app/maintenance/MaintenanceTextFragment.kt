/*
 * Shows a maintenance or error notice from an ApiError as styled text, with a retry button. The
 * secondary constructor saves the error's JSON as a string under "MAINTENANCE", and onCreateView
 * parses it back. When the message is null or empty, a fixed fallback text is shown, chosen by
 * isFatal. Otherwise showMessage renders the message as HTML. The button calls close(true), which
 * is also the outcome when parsing fails.
 */
package app.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import app.ids.IdConstants
import app.ids.ViewIds
import app.model.ApiError
import com.miletor.urbi.online.CustomResources
import org.json.JSONObject

class MaintenanceTextFragment() : BaseFragment() {

    override val title: String = "Maintenance"
    override val subtitle: String = ""
    override val isCancelable: Boolean = false

    private lateinit var maintenanceText: TextView
    private lateinit var maintenanceButton: Button

    /**
     * Set maintenance text, parsed as HTML when [wrap] is set
     */
    private fun showMessage(wrap: Boolean, message: String) {
        // Compact mode turns tags into spans and separates block elements with single line breaks;
        // with wrap false, the raw string is shown with its tags as text.
        if (wrap)
            maintenanceText.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
        else
            maintenanceText.text = message
    }

    private fun onRetryClick(view: View) {
        close(true)
    }

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = (CustomResources.Companion.inflateBinding(li, IdConstants.fragmentMaintenanceText, container, false) as ViewGroup).apply {
            maintenanceText = findViewById(ViewIds.maintenanceText)
            maintenanceButton = findViewById(ViewIds.maintenanceButton)
        }
        
        arguments?.let {
            try {
                val savedMaintenance = ApiError(JSONObject(it.getString("MAINTENANCE")!!))
                val message = savedMaintenance.message
                // isFatal true selects the first fallback text and false the second. Both branches
                // pass true to showMessage, so a non-empty message is always parsed as HTML.
                if (savedMaintenance.isFatal) {
                    if (message == null || message.isEmpty())
                        maintenanceText.text = "Aktuálne prebieha plánovaná údržba systémov."
                    else showMessage(true, message)
                }
                else {
                    if (message == null || message.isEmpty())
                        maintenanceText.text = "Na našej strane sa zrovna niečo rozbilo."
                    else showMessage(true, message)
                }
                // The listener is attached only after the text is set; if parsing throws first,
                // the button stays without a listener.
                maintenanceButton.setOnClickListener(::onRetryClick)
            } catch (e: Exception) {
                // Covers a missing "MAINTENANCE" key, where !! throws, and JSON that cannot be
                // parsed.
                close(true)
            }
        }

        return view
    }

    /**
     * Storing the JSON string in arguments lets the error be rebuilt after recreation through the
     * no-argument constructor.
     */
    constructor(maintenance: ApiError) : this() {
        this.arguments = bundleOf("MAINTENANCE" to maintenance.json.toString())
    }
}
