/*
 * Screen that lets the user cancel a ticket: pick a reason, pick a payout method, accept the
 * conditions, then confirm and submit. onCreateView builds the two pickers; their callbacks store
 * each choice in fields and recompute whether the send button is enabled. Sending first checks the
 * reason against the ticket's state, then opens a confirmation dialog whose OK button stays
 * disabled until the typed text equals the profile email. Confirming runs the API call as a
 * background task while all controls are locked. A successful response reports true through
 * sendResult; a dismissal or the cancel button reports false.
 */
package app.selvobex

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.PclRequest
import app.model.Ticket2
import com.miletor.urbi.online.App
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import profile.WebPageFragment

class PclCancelationFragment(private val userTicket: Ticket2, private val request: PclRequest) :
    ErrorHandlingFragment() {

	private val screenTitle2 = App.getTranslation("pcl_ticket_cancelation_screen_title")
	private val tag = "PclCancelationFragment"
	/**
	 * Always true, so this screen always hides the toolbar.
	 */
	private val isTopLevel = true
	
	
	override val screenName: String get() = screenTitle2
	override val fragmentId: String get() = tag
	override fun isToolbarHidden() = isTopLevel
	/**
	 * Navigation visibility follows backEnabled, which starts false.
	 */
	override fun shouldShowNavigation() = backEnabled
	
	/**
	 * A dismissal counts as not cancelled and reports false, the same as the cancel button.
	 */
	override fun onDismissed() {
		super.onDismissed()
		sendResult(false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without an attached activity the rest of the setup is skipped, including the info
		// action.
		parentActivity = activity ?: return
		setNavigationAction(ActionIds.info) {
			openCalculatorInfo()
		}
	}

    private var backEnabled: Boolean = false

    private var scrollView: ScrollView? = null
    private lateinit var reasonContainer: LinearLayout
    private var titleView: TextView? = null
    private lateinit var paybackOptionContainer: LinearLayout
    private lateinit var conditionCheck: CheckBox
    private lateinit var sendRequestBtn: Button
    private lateinit var cancelRequestBtn: Button

    /**
     * Mirrors the checkbox, and is one of the three conditions that enable the send button.
     */
    private var conditionsAccepted: Boolean = false

    private lateinit var reasonList: List<CancelReasonItem>
    private var reasonPicker: CancelReasonPicker? = null
    private var paymentOptionPicker: PaymentOptionPicker? = null

    private var selectedReason: CancelReasonItem? = null
    private var selectedOption: PaymentOption? = null
    /**
     * Stays null until the user types in the account field. It is reset to null whenever an option
     * is picked, including the default card selection made in onCreateView.
     */
    private var selectedAccountNumber: String? = null

	private lateinit var parentActivity: Activity

    /**
     * Info page opened from the info navigation action; both its URL and its title come from
     * translations.
     */
    class CancellationCalculatorFragment() :
        WebPageFragment() {

		override val fragmentId = "Žiadosť o storno - webview"
		private val title = App.getTranslation("pcl_ticket_cancelation_screen_webview_info_title")
	
        override fun url(): String = App.getTranslation("url_cancellation_calculator")
		override val screenName get() = title
	}


	private fun openCalculatorInfo() {
		startFragment(CancellationCalculatorFragment())
    }

    private fun onConditionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        conditionsAccepted = isChecked
        updateSendButton()
    }

    private fun onSendClicked() {
        // An invalid reason shows an error dialog, and the confirmation dialog is not opened.
        if (validateReason()) {
            showConfirmDialog()
        }
    }

    private fun onCancelClicked() {
        sendResult(false)
    }

    private fun onReasonPicked(item: CancelReasonItem) {
        selectedReason = item
        updateSendButton()
    }

    private fun onPaybackOptionPicked(option: PaymentOption, accountNumber: String?) {
        selectedOption = option
        selectedAccountNumber = accountNumber
        updateSendButton()
    }

    private fun matchesAccountNumber(s: String): Boolean {
        // The confirmation text is compared with the profile's email. With no profile, null never
        // equals the typed string, so confirm stays disabled.
        val profile = app.userProfile
		return profile?.getEmail() == s
    }

    private fun submitCancelation() {
        val reason = selectedReason
        val option = selectedOption
        val accountNumber = selectedAccountNumber
        // Nothing is sent without both a reason and an option. The account number may be null, as
        // it is for card payout.
        if (reason == null) return
        if (option == null) return

        // Controls are locked before the request so the choices cannot change while it runs. Any
        // still-pending job is cancelled before the new one is registered.
        setControlsEnabled(false)
        getPendingJob()?.cancel()
        setPendingJob(createBackgroundTask({ sendCancelationRequest(reason, option, accountNumber) }, threadName = "cancelPclTicket") { result ->
            handleCancelationResult(result as UrbiApi.ApiResult)
        })
    }

    private fun sendCancelationRequest(reason: CancelReasonItem, option: PaymentOption, accountNumber: String?): UrbiApi.ApiResult {
        // The account number is sent as the iban argument. For card payout it is null, because
        // picking an option resets it.
        return apiClient.cancelPclRequest(userTicket.activationId, reason = reason, payoutMethod = option, iban = accountNumber)
    }

    private fun handleCancelationResult(result: UrbiApi.ApiResult) {
        // Controls are re-enabled on both paths, so after an error the user can try again.
        setControlsEnabled(true)
        // Any code below 300 counts as success. Otherwise the dialog shows the translated error
        // text, then the code (for example 500) and a colon, then the error message, or a generic
        // translated text when the result carries no error.
        if (result.code < 300) {
            App.logInfo("PclCancelationFragment: sendCancelation - result success")
            sendResult(true)
        } else {
            ToolbarDialog.ErrorDialog(parentActivity, App.getTranslation("pcl_ticket_cancelation_screen_send_err")
                    + " " + result.code + ": " + (result.error?.message
                     ?: App.getTranslation("apicall_unknown_err"))
            ).show()
        }
    }

	private fun setControlsEnabled(enabled: Boolean) {
        reasonPicker?.setReasonsEnabled(enabled)
        paymentOptionPicker?.setOptionsEnabled(enabled)
        conditionCheck.isEnabled = enabled
        sendRequestBtn.isEnabled = enabled
        // Back navigation in the main activity is locked together with the form while a request
        // runs.
        getMainActivity()?.setBackEnabled(enabled)
    }

    private fun showConfirmDialog() {
        val dialog = ToolbarDialog(parentActivity, false)
		// Inflated with no parent, because the dialog takes the view through setView.
		var confirmedCard = CustomResources.Companion.inflate2(dialog.getLayoutInflater(), IdConstants.opt_cancel_account_number_dialog_content, null) as ViewGroup
		dialog.setView(confirmedCard)
		val cardNumberInput = confirmedCard.findViewById<EditText>(ViewIds.confirm_input)

        dialog.setNegativeButton(App.getTranslation("pcl_ticket_cancelation_screen_confirm_dialog_button_cancel")) {
            // nothing to do
        }
        dialog.setPositiveButton(App.getTranslation("pcl_ticket_cancelation_screen_confirm_dialog_button_confirm")) { onConfirmClicked() }
        dialog.show()

		// The positive button is fetched only after show(), and it starts disabled until the typed
		// text matches.
		val okBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
		okBtn.isEnabled = false
		cardNumberInput.addAfterTextChangedListener  {
			// Null editor text is checked as an empty string.
			s -> updateConfirmButton(okBtn, s ?: "")
		}
    }

    private fun onConfirmClicked() {
        submitCancelation()
    }

    private fun updateConfirmButton(okBtn: Button, s: String) {
        okBtn.isEnabled = matchesAccountNumber(s)
    }

    private fun updateSendButton() {
        // Card payout needs nothing more. Bank account needs any non-null account text, which only
        // typing in the field provides. For example, with a reason picked, bank account chosen,
        // the box ticked and nothing typed, the button stays disabled.
        val optionOk: Boolean = when (selectedOption) {
            PaymentOption.CREDIT_CARD -> true
            PaymentOption.BANK_ACCOUNT -> selectedAccountNumber != null
            null -> false
        }
        sendRequestBtn.isEnabled = optionOk && conditionsAccepted && selectedReason != null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.fr_pcl_cancelation_screen, container, false) as ViewGroup
        scrollView = view.findViewById(ViewIds.scrollview)
        reasonContainer = view.findViewById(ViewIds.reason_selection_container)
        // The codes 1 to 4 match the CancelReason entries, which validateReason uses to apply
        // per-reason rules. The first item has no description.
        reasonList =
                listOf(
                        CancelReasonItem(1, App.getTranslation("pcl_ticket_cancelation_screen_reason_no_reason")),
                        CancelReasonItem(2, App.getTranslation("pcl_ticket_cancelation_screen_reason_duplicity_1"),
                                App.getTranslation("pcl_ticket_cancelation_screen_reason_duplicity_2")
                        ),
                        CancelReasonItem(3, App.getTranslation("pcl_ticket_cancelation_screen_reason_hospital_1"),
                                App.getTranslation("pcl_ticket_cancelation_screen_reason_hospital_2")
                        ),
                        CancelReasonItem(4, App.getTranslation("pcl_ticket_cancelation_screen_reason_death_1"),
                                App.getTranslation("pcl_ticket_cancelation_screen_reason_death_2")
                        ),
                )
        titleView = view.findViewById(ViewIds.title)
        paybackOptionContainer = view.findViewById(ViewIds.paybackOptionContainer)
        conditionCheck = view.findViewById(ViewIds.condition_check)
        conditionCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onConditionChecked(buttonView, isChecked)
        }
        sendRequestBtn = view.findViewById(ViewIds.send_request_btn)
        sendRequestBtn.bindClick {
            onSendClicked()
        }
        cancelRequestBtn = view.findViewById(ViewIds.cancel_request_btn)
        cancelRequestBtn.bindClick { onCancelClicked() }
        // Both pickers fill their containers right away, because each builds its rows in init.
        reasonPicker =
                CancelReasonPicker(reasonContainer, this, reasonList, request) { onReasonPicked(it) }
        paymentOptionPicker =
                PaymentOptionPicker(paybackOptionContainer, this) { option, accountNumber ->
                    onPaybackOptionPicked(option, accountNumber)
                }
        // Card is preselected. Because this passes through onPaybackOptionPicked, selectedOption
        // starts as CREDIT_CARD with a null account.
        paymentOptionPicker?.setSelectedOption(PaymentOption.CREDIT_CARD)
        updateSendButton()
        return view
    }

	
    private fun validateReason(): Boolean {
        // Code 1 is refused for a scheduled ticket, and code 4 for a ticket that is not yet valid.
        // Codes 2 and 3, and a missing selection, always pass.
        val code = selectedReason?.getCode()
        val errorMsg: String? =
            when (code) {
                CancelReason.NO_REASON.code -> {
                    if (userTicket.isScheduled()) {
						App.getTranslation("pcl_ticket_cancelation_screen_reason_no_reason_err")
                    } else {
                        null
                    }
                }
                CancelReason.DEATH.code -> {
                    if (userTicket.isNotYetValid()) {
						App.getTranslation("pcl_ticket_cancelation_screen_reason_death_err")
                    } else {
                        null
                    }
                }
                else -> null
            }

        if (errorMsg != null) {
            ToolbarDialog.ErrorDialog(parentActivity, errorMsg).show()
        }

        return errorMsg == null
    }

    /**
     * These codes mirror the numbers given to the items in reasonList.
     */
    enum class CancelReason(val code: Int) {

		NO_REASON(1), DUPLICITY(2), HOSPITAL(3), DEATH(4),;
	}

    private companion object
}
