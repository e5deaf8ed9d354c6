/*
 * Builds a payout picker with two choices, card or bank account, followed by an account-number
 * input field, inside the given container. Tapping an option row selects it, enables the account
 * field only for bank account, and reports the option with no account number. Typing in the field
 * reports the bank-account option together with the typed text. bankAccountField is assigned
 * during construction, and both enabling methods read it. Enabling the whole picker restores the
 * account field only when the bank-account row is currently selected.
 */
package app.selvobex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setGone

class PaymentOptionPicker(
    private val parent: ViewGroup,
    private val fragment: BaseFragment,
    private val onItemPick: (option: PaymentOption, accountNumber: String?) -> Unit
) {

    private var optionViews: HashMap<PaymentOption, ViewGroup> = HashMap<PaymentOption, ViewGroup>()
    /**
     * Assigned only by addBankAccountField, which buildOptions calls from init.
     * setBankAccountFieldEnabled and setOptionsEnabled read it with no check.
     */
    private lateinit var bankAccountField: ViewGroup

    init {
        buildOptions()
    }

	private fun addBankAccountField(option: PaymentOption) {
		val optView = CustomResources.Companion.inflate2(LayoutInflater.from(fragment.requireContext()), IdConstants.pcl_cancel_account_number_field, parent) as ViewGroup
		// Each text change reports BANK_ACCOUNT with the current text, so the caller's account
		// number follows the field until an option click resets it to null.
		BaseFragment.findEditText(optView, ViewIds.account_number_input, null, focus = false, callback = { s -> onAccountNumberInput(option, s) })
		bankAccountField = optView
		parent.addView(optView)
	}

	private fun onAccountNumberInput(option: PaymentOption, s: String) {
        onItemPick(option, s)
    }

    private fun addOptionView(option: PaymentOption) {
        val optView: ViewGroup =
            CustomResources.Companion.inflate2(LayoutInflater.from(fragment.requireContext()), IdConstants.pcl_cancel_payback_option_item, parent) as ViewGroup
        optView.setOnClickListener { onOptionClicked(option, it) }
		
		var title = optView.findTextView(ViewIds.item_title)
		title.text = option.getLabel()
		// The option row layout has a button label that this picker does not use, so it is hidden.
		optView.findTextView(ViewIds.button_label).setGone()
        optionViews[option] = optView
        parent.addView(optView)
    }

    private fun onOptionClicked(option: PaymentOption, view: View) {
        App.logInfo("TariffPicker: onItemClick")
        selectOption(option)
        // Choosing card disables the account field and clears its focus. Choosing bank account
        // enables the field without focusing it.
        setBankAccountFieldEnabled(option == PaymentOption.BANK_ACCOUNT)
        onItemPick(option, null)
    }

    private fun addHeader() {
        val header: TextView =
            CustomResources.Companion.inflate2(LayoutInflater.from(fragment.requireContext()), IdConstants.pcl_cancel_payback_option_header, parent) as TextView
        parent.addView(header)
    }

    private fun setBankAccountFieldEnabled(enabled: Boolean) {
		// Both the field's content root and the EditText itself are toggled, so the container and
		// the input always agree.
		bankAccountField.findViewById<RelativeLayout>(ViewIds.pcl_cancel_account_number_content_root).isEnabled = enabled
		var accountNumberInput = bankAccountField.findViewById<EditText>(ViewIds.account_number_input)
		accountNumberInput.isEnabled = enabled
		
		// Focus is dropped when disabling, so a disabled input does not keep focus.
		if (! enabled) {
			accountNumberInput.clearFocus()
		}
	}

    /**
     * Rows are added to the container in this order: header, card, bank account, then account
     * field. The field must exist before setOptionsEnabled runs, because that method reads
     * bankAccountField.
     */
    private fun buildOptions() {
        clearOptions()
        addHeader()
        addOptionView(PaymentOption.CREDIT_CARD)
        addOptionView(PaymentOption.BANK_ACCOUNT)
        addBankAccountField(PaymentOption.BANK_ACCOUNT)
        setOptionsEnabled(true)
    }

    private fun clearOptions() {
        parent.removeAllViews()
        optionViews.clear()
    }

    fun selectOption(item: PaymentOption) {
        optionViews.forEach { (o, v) ->
            val select = v.findChildViewChecked(ViewIds.selected)
            // Options are compared by enum equality, whereas the reason picker compares codes.
            select.isSelected = o == item
        }
    }

    fun setOptionsEnabled(enable: Boolean) {
        optionViews.values.forEach { v ->
			v.isEnabled = enable

			var selectIcon = v.findChildViewChecked(ViewIds.selected)
			selectIcon.isEnabled = enable
			if (selectIcon.isSelected) {
				selectIcon.isActivated = ! enable
			}
			
			v.findTextView(ViewIds.item_title).isEnabled =enable
		}
        // The outer field container follows the picker state directly. Its inner content and input
        // follow it only when bank account is selected. For example, enabling with card selected
        // leaves the input disabled, while disabling always disables it.
        bankAccountField.isEnabled = enable
        if (! enable) {
            setBankAccountFieldEnabled(false)
        } else if (optionViews[PaymentOption.BANK_ACCOUNT]?.findChildViewChecked(ViewIds.selected)?.isSelected == true) {
            setBankAccountFieldEnabled(true)
        }
    }

    /**
     * Setting an option from code also fires the pick callback with a null account, so a caller
     * that presets a default receives it as its starting state.
     */
    fun setSelectedOption(item: PaymentOption) {
        selectOption(item)
        setBankAccountFieldEnabled(item == PaymentOption.BANK_ACCOUNT)
        onItemPick(item, null)
    }
}
