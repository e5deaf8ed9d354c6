/*
 * Adds a "valid from" date field on top of BirthDatePicker. Opening the field shows a bottom sheet
 * with a date picker limited to the days from today to 30 days ahead, plus a live preview of the
 * resulting end date. applyValidity derives validTo from the validity length and either the
 * current start or a ticket's end date, and may preselect a start. Accepting or preselecting draws
 * the from–to range in two colors and reports the start through onPick. setValidity must run
 * before the field opens or applyValidity does anything, and validTo must be set before
 * showDateRange can draw.
 */
package cyrirex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.BirthDatePicker
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.addDays
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker
import com.miletor.urbi.online.daysToMinutes
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatDate
import app.location.BaseFragment
import app.model.Ticket2
import app.model.ValidityPeriod
import app.ids.Colors
import app.ids.DimenRes2
import app.tariff.OptionSheet
import common.ColoredText
import res.Layouts
import app.ids.ViewIds
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ValidFromFieldPicker(
    parent: ViewGroup,
    f: BaseFragment,
    private val app: App,
    fieldName: String,
    private val onPick: (Date) -> Unit
) :
    BirthDatePicker(
    parent, f, fieldName
) {

    /**
     * Supplies the context and hosts the bottom sheet; every context lookup may return null when
     * the fragment is detached.
     */
    private val fieldHost: BaseFragment = f

    private var picker: SingleDateAndTimePicker? = null

    private lateinit var validToTxt: TextView

    private var validFrom: Date? = null

    /**
     * Snapshot taken each time the sheet opens, so Cancel can undo picks made while it was shown.
     */
    private var validFromBeforeOpen: Date? = null

    private var validTo: Date? = null

    private var validity: ValidityPeriod? = null

    /**
     * Both bounds are set once at construction: today 00:00 and 00:00 thirty days later, so they
     * stay fixed for the life of this object. minDate also stands in for an unset validFrom
     * everywhere.
     */
    private var minDate: Date
    private var maxDate: Date

    init {
        minDate = DateFormats.startOfDay(Date())
        maxDate = DateFormats.startOfDay(Date().addDays(30))
    }

    private fun refreshValidFrom() {
        validity?.let {
                val validityTimeMinutes = it.days.daysToMinutes()
            // Without a chosen date, the preview assumes validity starts today at 00:00. For
            // example, from day D 00:00 with 7 days gives D+7 00:00, which the text shows as D+6.
            val currentValidFrom = validFrom ?: minDate

            val validFromDateDisplay = currentValidFrom
            val validToDateDisplay =
                DateFormats.startOfDay(currentValidFrom.addTime(0, validityTimeMinutes, 0))

            App.logInfo("ValidFromFieldPicker: validFromDateDisplay: $validFromDateDisplay, validToDateDisplay: $validToDateDisplay")

            setValidToText(validToDateDisplay)
        }
    }

    private fun showDateRange(validFrom: Date?, ctx: Context) {
        // validTo is set only through applyValidTo, so nothing is drawn until applyValidity has
        // run.
        if (validFrom == null || validTo == null) return

        val fromTxt = formatDate(validFrom)
        // With validTo at D+7 00:00 this shows D+6 as the last valid day.
        val toTxt =
            formatDate(validTo!!.addTime(0, 0, -1)) //one minute before midnight

        val options = listOf(
            ColoredText(
                fromTxt + " ",
                ContextCompat.getColor(
                    ctx, Colors.clr_principal_600
                )
            ),
            ColoredText(
                "- $toTxt ",
                ContextCompat.getColor(ctx, Colors.clr_alternativo_600)
            )
        )

        setTextOptions(options)
    }

    /**
     * A null date gives "--" after the translated label.
     */
    private fun setValidToText(date: Date?) {
        val dateText = date?.let {
                val oneMinuteBeforeNight =
                formatDate(it.addTime(0, 0, -1)) //one minute before midnight
            oneMinuteBeforeNight
        } ?: "--"

        validToTxt.text = App.getTranslation("pcl_purchase_screen_bottom_sheet_valid_from_info") + " " + dateText
    }

    private fun openDatePicker() {
        val ctx = fieldHost.context

        if (ctx != null) {
            val inflater = LayoutInflater.from(fieldHost.context)
            val root = CustomResources.Companion.inflate2(
                inflater, Layouts.validFromPicker, null
            ) as ViewGroup

            validFromBeforeOpen = validFrom
            val localPicker = root.findViewById<SingleDateAndTimePicker>(ViewIds.datePicker)
            localPicker.setCustomLocale(Locale(App.language))
            localPicker.setTextSize(ctx.resources.getDimensionPixelSize(DimenRes2.pickerTextSize))
            localPicker.setItemSpacing(ctx.resources.getDimensionPixelSize(DimenRes2.pickerItemSpacing))

            // Shadows the field: the picker opens on the chosen start, or on today when none is
            // set.
            val minDate = validFrom ?: minDate

            App.logInfo("ValidFromFieldPickerBlock: minDate: $minDate, maxDate: $maxDate")

            App.logInfo("ValidFromFieldPickerBlock: openDatePicker setDefaultDate $minDate")
            // The picker gets only an upper bound; the lower bound is enforced in onDateSelected.
            localPicker.setMaxDate(maxDate)
            localPicker.setDefaultDate(minDate)
            App.logInfo("ValidFromFieldPickerBlock: openDatePicker selectDate")
            localPicker.selectDate(Calendar.getInstance().apply { time = minDate })
            App.logInfo("ValidFromFieldPickerBlock: openDatePicker mustBeOnFuture")
            App.logInfo("ValidFromFieldPickerBlock: openDatePicker maxDate")

            localPicker.addOnDateChangedListener { displayed, date ->
                onDateSelected(displayed, date)
            }

            picker = localPicker

            // The preview label lives in this new sheet view and is rebound on each opening; it
            // must be bound before refreshValidFrom writes to it.
            validToTxt = root.findTextView(ViewIds.validToTxt)

            refreshValidFrom()

            val items = listOf(
                ToolbarDialog.DialogButton(Layouts.buttonAccept, App.getTranslation("pcl_purchase_screen_bottom_sheet_valid_from_button_accept")
                ) {
                    onAcceptClick(ctx)
                },
                ToolbarDialog.DialogButton(Layouts.buttonCancel, App.getTranslation("pcl_purchase_screen_bottom_sheet_valid_from_button_cancel")
                ) {
                    onCancelClick()
                }
            )

            val sheet = OptionSheet(fieldHost, root, ToolbarDialog.ButtonOrientation.VERTICAL, items)
            fieldHost.showBottomSheet(sheet)
        }

        // Runs even when no context was available and no sheet was shown.
        this.setEnabledState(true)
    }

    private fun onDateSelected(displayed: String, date: Date?) {
        val selectedDate = DateFormats.startOfDay(date!!)
        val maxNextDate = maxDate.addDays(1)
        val minBeforDate = minDate.addDays(-1)
        App.logInfo("ValidFromFieldPickerBlock: openDatePicker onDateSelected: $selectedDate, $maxNextDate, $minBeforDate")

        // The window widened by one day on each side makes the check inclusive of whole days. With
        // today D, picking D gives D 00:00, after D-1 and before D+31, so it is kept; picking D+31
        // fails the first test and shows the error toast.
        if (selectedDate.before(maxDate.addDays(1)) && selectedDate.after(minDate.addDays(-1))) {
            validFrom = selectedDate
            refreshValidFrom()
        } else {
            app.showToast(App.getTranslation("pcl_purchase_screen_field_valid_from_date_err"))
        }
    }

    private fun onAcceptClick(ctx: Context) {
        // validTo is not recomputed here, so the range end comes from the last applyValidity call
        // and only the start reflects the new pick.
        showDateRange(validFrom ?: minDate, ctx)

        onPick(validFrom ?: minDate)
    }

    private fun onCancelClick() {
        // Only the start is restored; the preview text is not redrawn and onPick is not called.
        validFrom = validFromBeforeOpen
    }

    private fun applyValidTo(date: Date?) {
        validTo = date
        // A null date disables the field; a valid date enables it and redraws the range if a
        // context exists.
        this.setEnabledState(date != null)

        fieldHost.context?.let {
            showDateRange(validFrom ?: minDate, it)
        }
    }

    fun setValidity(validity: ValidityPeriod) {
        // Stores the length used by refreshValidFrom and applyValidity, which do nothing while it
        // is null.
        this.validity = validity
        this.setEnabledState(validity != null)
    }

    /**
     * Chooses the start used to compute validTo. With shouldPreselect it is the current start or
     * today, and onPick is not called. Otherwise a ticket end date becomes the start, which is
     * then preselected. Without one, the current start or today is used and preselected only when
     * preselectWithValidToDate is true.
     */
    fun applyValidity(shouldPreselect: Boolean, ticket: Ticket2?, preselectWithValidToDate: Boolean) {
        validity?.let {
                val validityTimeMinutes = it.days.daysToMinutes()
            var validityDate: Date? = null

            if (shouldPreselect) {
                val minDate = validFrom ?: minDate
                validityDate = minDate.addTime(0, validityTimeMinutes, 0)
                applyValidTo(validityDate)
            } else {
                ticket?.validToDate?.let { tenantTicketValidToDate ->
                    App.logInfo("ValidFromFieldPickerBlock: pclValidTo:\n${tenantTicketValidToDate}\n${formatDate(tenantTicketValidToDate)}")

                    // A ticket that ended in the past starts the new period tomorrow at 00:00. For
                    // example, with 7 days validity, a start of D+1 gives validTo D+8 00:00 and a
                    // drawn range of D+1 to D+7. A future end date is used as is, time of day
                    // included.
                    val pclValidTo = if (tenantTicketValidToDate.before(Date())) {
                        // if valid to expired, take tomorrow
                        val tomorrow = DateFormats.startOfDay(Date()).addDays(1)
                        tomorrow
                    } else {
                        tenantTicketValidToDate
                    }

                    validityDate = pclValidTo.addTime(0, validityTimeMinutes, 0)

                    // validTo must be set before preselectValidFrom, because its showDateRange needs
                    // it.
                    validityDate?.let { date ->
                        applyValidTo(date)
                    }

                    if (!shouldPreselect) preselectValidFrom(pclValidTo)
                } ?: run {
                    val minDate = validFrom ?: minDate
                    validityDate = minDate.addTime(0, validityTimeMinutes, 0)

                    validityDate?.let { date ->
                        applyValidTo(date)

                        if (preselectWithValidToDate) {
                            preselectValidFrom(minDate)
                        }
                    }
                }
            }

            App.logInfo("PclOrderCreationFragment: validityToMinutes: $validityTimeMinutes, $validityDate")
        } ?: run {
            App.logInfo("ValidFromFieldPickerBlock: currentValidity null")
        }
    }

    /**
     * Opening the field shows the sheet only once a validity is set; otherwise the field is
     * disabled and a warning toast is shown.
     */
    override fun onChanged() {
        super.onChanged()

        this.setEnabledState(validity != null)

        if (validity != null) {
            openDatePicker()
        } else {
            app.showToast(App.getTranslation("pcl_purchase_screen_field_valid_from_warning"))
        }
    }

    fun clear() {
        // validity is kept, so applyValidity can rebuild both dates afterwards.
        this.validFrom = null
        this.validTo = null

        this.setValueText("")
    }

    /**
     * Sets validFrom, redraws the range and calls onPick. It does nothing
     * when the fragment has no context.
     */
    fun preselectValidFrom(date: Date) {
        fieldHost.context?.let {
            validFrom = date
            App.logInfo("ValidToFieldPickerBlock: preselectDate: ${formatDate(date)}")
            App.logInfo("ValidToFieldPickerBlock: preselectDate - validTo: ${this.validTo?.let { validTo -> formatDate(validTo) } ?: "null"}")

            // If validTo is still null the range is not drawn, but onPick still fires.
            showDateRange(validFrom ?: minDate, it)

            onPick(validFrom ?: minDate)
        }
    }

}
