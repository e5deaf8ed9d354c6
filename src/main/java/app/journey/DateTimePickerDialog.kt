/*
 * Shows a dialog with a date-and-time wheel picker and radio buttons, and reports the choice
 * through onEntered. The picker is limited to 45 days either side of the current moment, in
 * 10-minute steps. The positive button passes the picked date, the neutral button passes null, and
 * both pass whether the depart radio button is checked. The dialog shows itself at the end of
 * init, so building it is enough to display it.
 */
package app.journey

import android.content.Context
import android.text.format.DateUtils
import android.view.ViewGroup
import android.widget.RadioButton
import app.ids.R
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DateTimePickerDialog constructor(ctx: Context, date: Date?, nowSelected: Boolean, private val onEntered: (Date?, Boolean) -> Unit ): ToolbarDialog(ctx) {


    init {
        setTitle(App.getTranslation("pick_date_time"))

        val contentView = CustomResources.Companion.inflate2(layoutInflater, R.layout.date_time_picker_dialog, null) as ViewGroup
        setView(contentView)

        val saDatePicker = contentView.findViewById<SingleDateAndTimePicker>(R.id.sa_date_picker)

        val cal = GregorianCalendar()
        val now = Date()

        saDatePicker.setIsAmPm(App.isEnglish)
        saDatePicker.setCustomLocale(Locale(App.language));
        // The default date falls back to the current moment, but selectDate is only called when a
        // date was given.
        saDatePicker.setDefaultDate(date ?: now)

        if (date!=null) {
            cal.time = date
            saDatePicker.selectDate(cal);
        }
        // The window is 45 × 86,400,000 = 3,888,000,000 ms on each side of the current moment.
        saDatePicker.setMinDate(Date(now.time - DateUtils.DAY_IN_MILLIS * 45))
        saDatePicker.setMaxDate(Date(now.time + DateUtils.DAY_IN_MILLIS * 45))

        // minute step interval
        saDatePicker.setStepSizeMinutes(10)
        val rbDepart = contentView.findViewById<RadioButton>(R.id.rb_journey_date_time_depart)
        // Only the "now" radio button is set from the argument; otherwise the layout's own checked
        // state stays.
        if(nowSelected) {
            contentView.findViewById<RadioButton>(R.id.rb_journey_date_time_now).isChecked = true
        }

        setNegativeButton{

        }
        setPositiveButton {

            onEntered(saDatePicker.date, rbDepart.isChecked)

        }
        // A null date here stands for the current moment, as opposed to a picked one.
        setNeutralButton(App.getTranslation("now")){
            onEntered(null, rbDepart.isChecked)
        }
        show()

    }

    companion object {
    }
}
