/*
 * Builds a profile card into the given parent as soon as it is constructed. With a ticket, it adds
 * a titled block showing the ticket's validity, a More button and an edit-info link. Without a
 * ticket, it adds a single register button. Clicks go to the caller's callbacks: onMoreClicked
 * receives the ticket, onPclRegisterClick fires from the register button, and onChangeInfoClicked
 * fires only from the continue button of the edit warning dialog.
 */
package profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Date
import app.model.PclRequest
import app.model.Ticket2
import app.ids.R
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.daysBetween
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.dpToPx
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setLinkText

class PclTicketCard(
        private val activity: MainActivity,
        private val parent: ViewGroup,
        private val inflater: LayoutInflater,
        private val ticket: Ticket2?,
        private val pclInfo: PclRequest?,
        private val onMoreClicked: (Ticket2) -> Unit,
        private val onChangeInfoClicked: () -> Unit,
        private val onPclRegisterClick: () -> Unit) {

    /**
     * All views are built and attached here, and the object keeps no reference to them, so showing
     * different data means constructing a new card.
     */
    init {
        inflateTicket()
    }

    private fun inflateTicket() {
        val t = ticket
        // The title is added before the details, so it sits at the top of the ticket container.
        if (t != null) {
            val cardLayout = CustomResources.Companion.inflate2(inflater, R.layout.container_pcl_ticket_and_buttons, parent) as ViewGroup
            val containerTickets = cardLayout.findViewById<LinearLayout>(R.id.cntr_pcl_btns_tickets)!!
            addTitle(containerTickets)
            addTicketDetails(containerTickets, t)
            parent.addView(cardLayout)
        } else {
            addRegisterButton()
        }
    }

    private fun addTitle(containerTickets: ViewGroup) {
        val textView = CustomResources.Companion.inflate2(inflater, R.layout.listitem_simple_title, parent) as TextView
        // The 2 dp are converted to pixels, so the padding scales with screen density.
        val i = 2f.dpToPx()
        textView.setPadding(i, i, i, i)
        textView.text = App.getTranslation("profile_pcl_info_ticket_title")
        textView.setBackgroundColor(ContextCompat.getColor(activity, R.color.tickets_header))
        containerTickets.addView(textView)
    }

    private fun addRegisterButton() {
        val cardLayout = CustomResources.Companion.inflate2(inflater, R.layout.container_pcl_register_button, parent) as ViewGroup
        cardLayout.findViewById<Button>(R.id.cntr_pcl_btn_register).apply {
            setOnClickListener(::onRegisterButtonClicked)
        }
        parent.addView(cardLayout)
    }

    private fun onRegisterButtonClicked(v: View) {
        onPclRegisterClick()
    }

    private fun addTicketDetails(containerTickets: ViewGroup, ticket: Ticket2) {
        val cardLayout = CustomResources.Companion.inflate2(inflater, R.layout.container_pcl_ticket_details, parent) as ViewGroup
        cardLayout.findTextView(R.id.cntr_pcl_btns_ticket_validity).apply {
            bindValidity(this, ticket)
        }
        cardLayout.findViewById<Button>(R.id.cntr_pcl_btns_ticket_btn_more).apply {
            setOnClickListener {
                onMoreTicketClicked(ticket)
            }
        }
        cardLayout.findTextView(R.id.cntr_pcl_btns_ticket_edit_info).apply {
            setLinkText(App.getTranslation("profile_pcl_info_ticket_button_edit"))
            setOnClickListener {
                onEditInfoClicked()
            }
        }
        containerTickets.addView(cardLayout)
    }

    private fun onMoreTicketClicked(ticket: Ticket2) {
        onMoreClicked(ticket)
    }

    private fun onEditInfoClicked() {
        showEditWarning()
    }

    private fun bindValidity(validityInfo: TextView, ticket: Ticket2) {
        // Days are counted from now to the parsed end date. An unparsable date becomes -1, and
        // that or any other negative count shows the expired text. A count of 0 or more, for
        // example 5, shows the valid-to text, then the "x_days" translation formatted with 5, then
        // a period.
        val validTo = DateFormats.parseDateOrNull(ticket.validToText)
        val inDays = if (validTo != null) Date().daysBetween(validTo) else -1
        if (inDays > -1) {
            validityInfo.text = App.getTranslation("profile_pcl_info_ticket_valid_to") + " " +
                    App.getTranslation("x_days", inDays) + "."
        } else {
            validityInfo.text = App.getTranslation("profile_pcl_info_ticket_valid_to_expired")
        }
    }

    private fun showEditWarning() {
        // Inflated without a parent because it is handed to the dialog as its extra content view.
        val extraView = CustomResources.Companion.inflate2(inflater, R.layout.container_change_profile_warning, null) as ViewGroup
        // The buttons are stacked vertically: a full-style continue button that calls
        // onChangeInfoClicked, and an outlined cancel button.
        ToolbarDialog.ActionDialog(
                activity, App.getTranslation("profile_pcl_info_edit_warning_dialog_title"), R.color.pcl_normal, extraView, ToolbarDialog.ButtonOrientation.VERTICAL,
                listOf(
                        ToolbarDialog.DialogButton(R.layout.base_dialog_button_full, App.getTranslation("profile_pcl_info_edit_warning_dialog_continue"), onClick = onChangeInfoClicked),
                        ToolbarDialog.DialogButton(R.layout.base_dialog_button_outline, App.getTranslation("profile_pcl_info_edit_warning_dialog_cancel"), onClick = this::onEditWarningCancelled)
                )
        )
    }

    private fun onEditWarningCancelled() {

    }
}
