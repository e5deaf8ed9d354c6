/*
 * Drives the pass order screen against the backend replacement and checks its three pickers in the
 * order they depend on each other. The test logs in, opens the order screen and finds that the
 * start date refuses to open without a validity. It then picks the validity in a bottom sheet,
 * sets the start date on the picker widget directly, and opens the zone picker, where it filters
 * by search, picks one zone and accepts it. Each helper finds a field by its visible label and
 * takes the label's direct parent as the row, so a label must be shown once and sit inside the row
 * that holds R.id.row and R.id.value. All helpers read the activity field, which the test sets
 * first.
 */
package app.zonepicker

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.basket.tap
import app.pcl.order.PclOrderCreationFragment
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.R
import com.miletor.urbi.online.addDays
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker
import com.miletor.urbi.online.formatDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Job 20: the pass order's pickers: validity, start date and zones (search, pick, accept). */
@RunWith(BackendRunner::class)
class ZonePickerFragmentTest {
    private lateinit var a: MainActivity

    /**
     * The row is the label's direct parent; the `!!` fails at once when no visible view shows the
     * label.
     */
    private fun row(label: String) = viewWithText(a.window.decorView, label)!!.parent as ViewGroup

    /** Taps the field row labelled [label]. */
    private fun field(label: String) {
        row(label).findViewById<View>(R.id.row).performClick()
        idle()
    }

    /**
     * Reads back what a picker chose, from the row's value view rather than from the picker.
     */
    private fun value(label: String) = row(label).findViewById<TextView>(R.id.value).text.toString()

    /** Clicks [text] inside the open bottom sheet. */
    private fun inSheet(text: String) {
        // The search starts at the sheet's parent, so a text that also appears on the screen
        // behind the sheet is not matched; the loop then climbs to the nearest ancestor with a
        // click listener.
        var v = viewWithText(a.window.decorView.findViewById(R.id.sheet_parent), text)
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    @Test
    fun passOrderPicksValidityStartDateAndZones() {
        a = start().get()
        logIn()
        idle(1100)
        tap(a, "Buy a pass")
        // The order screen loads in the background, so the test waits up to the default 8 seconds
        // for it to reach the top.
        waitFor("order screen") { a.getTopFragment() is PclOrderCreationFragment }
        idle(1100)
        // the start date needs a validity first
        field("Valid from")
        assertEquals("Choose the validity first.", ShadowToast.getTextOfLatestToast())

        field("Validity")
        inSheet("30 days")
        inSheet("Continue")
        assertEquals("30 days", value("Validity"))

        // start in three days: 30 days from then
        idle(1100)
        field("Valid from")
        val from = DateFormats.startOfDay(Date()).addDays(3)
        (viewWithText(a.window.decorView, "Confirm")!!.rootView.findViewById<SingleDateAndTimePicker>(R.id.datePicker)).setDate(from)
        inSheet("Confirm")
        // A 30-day validity counts its first day, so it ends 29 days after the start: starting on
        // the 10th, it runs to the 39th day counted from the same month start. The trailing space
        // is part of the expected text.
        assertEquals("${formatDate(from)} - ${formatDate(from.addDays(29))} ", value("Valid from"))

        // zones: search, pick one, accept: the order shows the picked zone
        field("Zones")
        waitFor("zone picker") { a.getTopFragment() is ZonePickerFragment }
        val picker = a.getTopFragment()!!.requireView()
        picker.findViewById<EditText>(R.id.zoneSearch).setText("Lúky")
        idle()
        // viewWithText skips views that are not visible, so a null result means the search hid
        // zone 111 while zone 110 stays listed.
        assertTrue(viewWithText(picker, "111") == null)
        var zone: View? = viewWithText(picker, "110")
        // The zone's text view has no listener of its own, so the click goes to the nearest
        // clickable ancestor, the list row.
        while (!zone!!.hasOnClickListeners()) zone = zone.parent as View
        zone.performClick()
        idle()
        tap(a, "OK")
        waitFor("order again") { a.getTopFragment() is PclOrderCreationFragment }
        val zones = a.getTopFragment()!!.requireView().findViewById<View>(R.id.zone_container)
        // Back on the order screen, only the picked zone is shown in the zone container.
        assertTrue(viewWithText(zones, "110") != null)
        assertTrue(viewWithText(zones, "111") == null)
    }
}
