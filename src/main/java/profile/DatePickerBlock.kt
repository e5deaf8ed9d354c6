/*
 * A form field that shows a date and opens a bottom-sheet wheel picker when tapped. A tap hides
 * the keyboard and builds the sheet, which starts at initialDate or the fallback and cannot go
 * past maxDate. Each wheel move is stored in selectedDate through DateFormats.startOfDay. Accept
 * writes the field text, reports the date through onPick and makes it the new initialDate, while
 * cancel puts selectedDate back to initialDate. setDate takes the same path as accept without
 * opening the sheet.
 */
package profile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.formatDate
import com.miletor.urbi.online.TextFieldPickerBlock
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker
import app.ids.DimenRes2
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerBlock(
    parent: ViewGroup,
    private val host: BaseFragment,
    private val fieldName: String,
    private var initialDate: Date?,
    private val onPick: (Date) -> Unit,
) : TextFieldPickerBlock(parent, host, fieldName) {

    /**
     * Pending choice from the wheel; stays null until the wheel moves, setDate runs or cancel
     * copies initialDate in.
     */
    private var selectedDate: Date? = null
    /**
     * Holds the picker from the most recent openDatePicker call; each open inflates a new one and
     * replaces it.
     */
    private var picker: SingleDateAndTimePicker? = null

    private companion object {
        // Fallback date shown when nothing has been picked or preset yet.
        private val minDate: Date = DateFormats.startOfDay(computeMinDate())

        /**
         * Computed once, when the companion is first loaded, so the cap stays on that day even if
         * the app keeps running past midnight.
         */
        private val maxDate: Date = DateFormats.startOfDay(Date())

        /**
         * Keeps today's time of day but moves the date, so a call at 14:30 gives 1 February 1990
         * 14:30, which startOfDay then normalises.
         */
        private fun computeMinDate(): Date {
            val cal = Calendar.getInstance().apply {
                time = Date()
                set(Calendar.YEAR, 1990)
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.MONTH, Calendar.FEBRUARY)
            }
            return cal.time
        }
    }

    /**
     * Shows the first non-null of the pending choice, the preset date and the fallback.
     */
    private fun updateDisplay() {
        val date = selectedDate ?: initialDate ?: minDate

        setFieldValue(formatDate(date))
    }

    private fun openDatePicker() {
        App.logInfo("DatePickerBottomSheetBlock: openDatePicker")

        // A detached fragment has no context, so the sheet is simply not shown.
        val context = host.context ?: return

        val inflater = LayoutInflater.from(host.context)

        val root = CustomResources.Companion.inflate2(
            inflater,
            IdConstants.date_picker_bottom_sheet,
            null
        ) as ViewGroup

        val picker = root.findViewById<SingleDateAndTimePicker>(ViewIds.datePicker)
        picker.apply {
            setIsAmPm(App.isEnglish)
            setCustomLocale(Locale(App.language))
            setTextSize(context.resources.getDimensionPixelSize(DimenRes2.pickerTextSize))
            setItemSpacing(context.resources.getDimensionPixelSize(DimenRes2.pickerItemSpacing))

            setDefaultDate(initialDate ?: DatePickerBlock.minDate)
            setMaxDate(DatePickerBlock.maxDate)

            // The `!!` throws if the picker ever reports a null date.
            addOnDateChangedListener { _, date ->
                onDateChanged(date!!)
            }
        }

        this.picker = picker

        val buttons = listOf(
            ToolbarDialog.DialogButton(
                id = IdConstants.base_dialog_button_full,
                text = App.getTranslation("datepicker_bottom_sheet_accept"),
                onClick = {
                    onAccept()
                }
            ),
            ToolbarDialog.DialogButton(
                id = IdConstants.base_dialog_button_outline,
                text = App.getTranslation("datepicker_bottom_sheet_cancel"),
                onClick = {
                    onCancel()
                }
            )
        )

        val dialog = ButtonDialog(this.host, root, this.fieldName, ToolbarDialog.ButtonOrientation.VERTICAL, buttons)

        host.showBottomSheet(dialog)
    }

    private fun onDateChanged(date: Date) {
        selectedDate = DateFormats.startOfDay(date)
    }

    /**
     * The field text is updated before onPick runs, and both use the same fallback chain, so the
     * caller gets the date that is shown.
     */
    private fun onAccept() {
        updateDisplay()

        val dateToReturn = selectedDate ?: initialDate ?: minDate

        onPick(dateToReturn)

        // Done last so that a later cancel returns to the date just accepted.
        initialDate = selectedDate
    }

    private fun onCancel() {
        selectedDate = initialDate
    }

    override fun onParentClick() {
        super.onParentClick()
        host.getMainActivity()?.hideKeyboard()
        openDatePicker()
    }

    fun applyFlag(allowEdit: Boolean) {
        setFieldEnabled(allowEdit)
    }

    /**
     * Applies a date from code exactly like an accepted pick, including the onPick callback.
     */
    fun setDate(newDate: Date) {
        val normalized = DateFormats.startOfDay(newDate)
        selectedDate = normalized
        updateDisplay()
        onPick(normalized)
        initialDate = selectedDate
    }
}
