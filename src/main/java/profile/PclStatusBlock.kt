/*
 * Builds a status block for a PclRequest and attaches it to the given parent as soon as the block
 * is constructed. The block consists of a title view styled by the request's status indicator,
 * followed by one view chosen by request.status. Both are added to the inner pcl_status_layout
 * before the whole container is added to parent. The chosen view's controls report back through
 * the two callbacks: onPclRejectedClick for expired, rejected and canceled requests, and
 * onPclApprovedClick with false to decline an edit or true once the edit warning's continue button
 * is pressed. Pending requests show text only.
 */
package profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ids.R
import app.location.BaseFragment
import app.model.PclRequest
import app.model.RequestStatus
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setLinkText
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone

/**
 * Clicks leave this class only through the two callback parameters; everything else is held just
 * to build views.
 */
class PclStatusBlock(private val a: MainActivity, private val f : BaseFragment, private val parent : ViewGroup, private val li : LayoutInflater, private val request: PclRequest, private val onPclRejectedClick : () -> Unit, private val onPclApprovedClick : (Boolean) -> Unit) {

    /**
     * Construction alone renders the block, so all inflation below runs during construction and
     * needs f.requireContext() to succeed.
     */
    init {
        initStatusBlock()
    }

    private fun initStatusBlock() {
        App.logInfo("PclProfileStatusBlock: initPclStatusBlock")
        val localInflater = LayoutInflater.from(f.requireContext())
        // The outer container is inflated against parent but is added to it only after its title
        // and status views are in place.
        val container = CustomResources.Companion.inflate2(localInflater, R.layout.profile_status_block, parent) as ViewGroup
        val layout = container.findViewById<LinearLayout>(R.id.pcl_status_layout)
        addStatusTitle(layout)
        addStatusViews(layout)
        parent.addView(container)
    }

    /**
     * Built when the approved edit link is tapped. Continue confirms the edit with
     * onPclApprovedClick(true), and cancel runs ignoreClick, which has an empty body, so no
     * callback fires and the block stays unchanged.
     */
    private fun showEditWarningDialog() {
        val localInflater = LayoutInflater.from(f.requireContext())
        val layout = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_dialog_pcl, null) as ViewGroup
        val buttonContinue = ToolbarDialog.DialogButton(R.layout.base_dialog_button_full, App.getTranslation("profile_pcl_info_edit_warning_dialog_continue")) { notifyApprovedClick() }
        val buttonCancel = ToolbarDialog.DialogButton(R.layout.base_dialog_button_outline, App.getTranslation("profile_pcl_info_edit_warning_dialog_cancel")) { ignoreClick() }
        val buttons = listOf(buttonContinue, buttonCancel)
        ToolbarDialog.ActionDialog(a, App.getTranslation("profile_pcl_info_edit_warning_dialog_title"), R.color.pcl_normal, layout, ToolbarDialog.ButtonOrientation.VERTICAL, buttons, false)
    }

    private fun notifyApprovedClick(){
        onPclApprovedClick.invoke(true)
    }
    private fun ignoreClick(){

    }

    /**
     * Here parent is the inner status layout, which every branch adds its view to; this.parent,
     * the constructor's outer parent, is passed to inflate2 only as the inflation parent.
     */
    private fun addStatusViews(parent : ViewGroup) {
        when (request.status) {
            RequestStatus.APPROVED -> {
                // An approved request that is no longer valid reuses the rejected layout with the
                // expired text forced visible, and its button calls the same callback as a
                // rejection. The early return skips the approved view.
                if (!request.isStillValid) {
                    val localInflater = LayoutInflater.from(f.requireContext())
                    val expiredView = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_pcl_rejected, this.parent) as ViewGroup
                    val expiredMessage = expiredView.findViewById<TextView>(R.id.rejectedEditLabel)
                    expiredMessage.setVisible()
                    expiredMessage.text = App.getTranslation("pcl_request_status_title_expired")
                    val button = expiredView.findViewById<Button>(R.id.continue_button)
                    button.setOnClickListener { onExpiredButtonClick(it) }
                    parent.addView(expiredView)
                    return
                }
                val localInflater = LayoutInflater.from(f.requireContext())
                // For a valid approval, the cancel button declines the edit via
                // onPclApprovedClick(false), while the link text opens the warning dialog first.
                val approvedView = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_pcl_accepted, this.parent) as ViewGroup
                val cancelEditButton = approvedView.findViewById<Button>(R.id.cancel_edit_button)
                cancelEditButton.setOnClickListener { onEditDeclined(it) }
                val cancelEditText = approvedView.findTextView(R.id.cancel_edit_text)
                cancelEditText.setLinkText(App.getTranslation("profile_pcl_info_request_approved_edit"))
                cancelEditText.setOnClickListener { onEditRequested(it) }
                parent.addView(approvedView)
            }
            RequestStatus.PENDING -> {
                val localInflater = LayoutInflater.from(f.requireContext())
                val pendingView = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_pcl_pending, this.parent) as TextView
                parent.addView(pendingView)
            }
            RequestStatus.REJECTED -> {
                val localInflater = LayoutInflater.from(f.requireContext())
                val rejectedView = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_pcl_rejected, this.parent) as ViewGroup
                val rejectedMessage = rejectedView.findViewById<TextView>(R.id.rejectedEditLabel)
                // The label is hidden when reason is null; for example, a rejection without a
                // reason shows only the continue button.
                rejectedMessage.setVisibleOrGone(request.reason != null)
                rejectedMessage.text = request.reason
                val button = rejectedView.findViewById<Button>(R.id.continue_button)
                button.setOnClickListener { onRejectedButtonClick(it) }
                parent.addView(rejectedView)
            }
            // A canceled request is laid out exactly like a rejected one and calls the same
            // callback; only the click handler name differs.
            RequestStatus.CANCELED -> {
                val localInflater = LayoutInflater.from(f.requireContext())
                val rejectedView = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_pcl_rejected, this.parent) as ViewGroup
                val rejectedMessage = rejectedView.findViewById<TextView>(R.id.rejectedEditLabel)
                rejectedMessage.setVisibleOrGone(request.reason != null)
                rejectedMessage.text = request.reason
                val button = rejectedView.findViewById<Button>(R.id.continue_button)
                button.setOnClickListener { onCanceledButtonClick(it) }
                parent.addView(rejectedView)
            }
        }
    }

    private fun onExpiredButtonClick(view : View) {
        onPclRejectedClick.invoke()
    }

    private fun onRejectedButtonClick(view : View) {
        onPclRejectedClick.invoke()
    }

    private fun onCanceledButtonClick(view : View) {
        onPclRejectedClick.invoke()
    }

    private fun onEditDeclined(view : View) {
        onPclApprovedClick.invoke(false)
    }

    private fun onEditRequested(view : View) {
        showEditWarningDialog()
    }

    private fun addStatusTitle(parent : ViewGroup) {
        val localInflater = LayoutInflater.from(f.requireContext())
        // statusTitle supplies the text and statusIndicator the background resource for the title
        // view.
        val titleView = CustomResources.Companion.inflate2(localInflater, R.layout.fragment_600_profile_update_pcl_status, this.parent) as TextView
        titleView.text = request.statusTitle
        titleView.setBackgroundResource(request.statusIndicator)
        parent.addView(titleView)
    }
}
