/*
 * Binds one field row to a choice among the ValidityPeriod presets. Each change reported by the
 * row builds a fresh sheet holding a TariffPicker over the presets and shows it as a bottom sheet
 * through the host fragment. The picker only records the tapped item. The row copies that item's
 * label and calls onPick only when the accept button runs. A non-null initial value is applied
 * during construction, and selectYearValidity forces the 365-day preset and disables the row.
 */
package app.tariff

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants
import app.location.BaseFragment
import app.model.ValidityPeriod
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.BirthDatePicker
import com.miletor.urbi.online.ToolbarDialog

/**
 * Field row whose value is chosen from ValidityPeriod.getPresets() in a bottom sheet.
 */
class TariffDialog(
    parent: ViewGroup,
    private val host: BaseFragment,
    fieldName: String,
    selected: ValidityPeriod?,
    private val onPick: (ValidityPeriod) -> Unit
) : BirthDatePicker(parent, host, fieldName) {



    /**
     * Last accepted pair read from the picker, with the period first and its label second; stays
     * null until accept is pressed after an item was tapped.
     */
    private var selection: Pair<ValidityPeriod, String>? = null



    init {

        if (selected != null) {

            setValueText(selected.label)

            // onPick fires inside the constructor, so the caller's callback must already be able
            // to handle a value before this object exists.
            onPick.invoke(selected)


        }
    }

    override fun onChanged() {

        super.onChanged()

        // Every change rebuilds the sheet and picker, so a tap made in an earlier sheet never
        // carries over into the new one.
        buildContent()

    }
    private fun buildContent() {

        val content = CustomResources.Companion.inflate2(
            LayoutInflater.from(host.requireContext()),
            IdConstants.tariffPickerSheet,
            null
        ) as ViewGroup

        // The picker's own item callback does nothing here; the choice is read back from
        // picker.selected when accept runs.
        val picker = TariffPicker(content, host, ValidityPeriod.getPresets()) { }

        val buttons = listOf(
            ToolbarDialog.DialogButton(
                id = IdConstants.acceptOption,
                text = App.getTranslation("pcl_accept_option_button"),
                onClick = { onValiditySelected(picker)
                }
            ),
            ToolbarDialog.DialogButton(IdConstants.cancelOption, App.getTranslation("pcl_cancel_option_button"),
                onClick = { onCancel() }
            )
        )

        val dialog = OptionSheet(host, content, ToolbarDialog.ButtonOrientation.VERTICAL, buttons)

        host.showBottomSheet(dialog)

        setEnabledState(true)

    }


    private fun onValiditySelected(picker: TariffPicker) {

        selection = picker.selected

        // If accept is pressed before any item was tapped, picker.selected is null and neither the
        // text nor onPick changes.
        if (selection != null) {

            setValueText(selection!!.second)

            onPick.invoke(selection!!.first)

        }
    }


    private fun onCancel() {
    }

    fun selectYearValidity() {

        // Takes the first preset whose days equal 365; if no preset has 365 days, the row is left
        // as it was.
        val yearValidity = ValidityPeriod.getPresets().firstOrNull { it.days == 365 }

        if (yearValidity != null) {

            setValueText(yearValidity.label)

            // The row stays disabled after this call until something calls setEnabledState(true)
            // again.
            setEnabledState(false)

            onPick.invoke(yearValidity)
        }

    }
}
