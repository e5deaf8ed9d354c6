/*
 * Adds a picked-zones section to the parent view: a list of zones and an add row, which starts
 * hidden. A remove tap on a row goes through applyZoneRules. That method may report companion
 * zones 100, 101 or 190 to onZoneRemoved before the tapped zone, so one tap can produce several
 * removals. setZones refills the pickedZones list in place, which is the same list object the
 * adapter was built with, and then refreshes the adapter.
 */
package app.zonepicker

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ScrollView
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.ZoneInfo
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrGone

class ZonePickerController(
    private val parent: ViewGroup,
    private val parentScroll: ScrollView,
    private val host: BaseFragment,
    private var pickedZones: MutableList<ZoneInfo> ,
    private val onZoneRemoved: (ZoneInfo) -> Unit,
    private val onZoneAdd: () -> Unit,
) {
    /**
     * These are set only in createPicker. If the host had no context at construction, they stay
     * unset, and setZones, setVisible and setAddButtonVisible will then throw.
     */
    private lateinit var pickerLayout: ViewGroup
    private lateinit var zoneList: ListView
    private lateinit var pickedZonesAdapter: PickedZonesAdapter

    init {
        createPicker()
    }

    private fun createPicker(){
        val ctx = host.context ?: return
        // The view is inflated without a root and then attached explicitly to parent on the next
        // line.
        pickerLayout = CustomResources.Companion.inflate2(
            LayoutInflater.from(host.context),
            IdConstants.zonePickerControllerLayout,
            null,
        ) as ViewGroup
        parent.addView(pickerLayout)
        zoneList = pickerLayout.findViewById(ViewIds.zoneListView)

        // This must run after inflation, because the add button is looked up inside pickerLayout.
        setupAddButton()

        pickedZonesAdapter = PickedZonesAdapter(
            ctx = ctx,
            inflater = LayoutInflater.from(host.context),
            itemLayout = IdConstants.pickedZoneItem,
            list = pickedZones,
            onZoneRemoved = {zone -> applyZoneRules(zone) }
        )
        zoneList.adapter = pickedZonesAdapter

        // The scroll view is blocked from intercepting touches for as long as a gesture is on the
        // list, and released on ACTION_UP. Returning false lets the ListView still handle its own
        // scrolling and taps.
        zoneList.setOnTouchListener { v, event ->
            parentScroll.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                parentScroll.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        setAddButtonVisible(false)

    }

    private fun setupAddButton(){
        val addBtn = pickerLayout.findViewById<ViewGroup>(ViewIds.addZoneButton)!!
        val textView = addBtn.findTextView(ViewIds.addZoneButtonText)
        textView.text = App.getTranslation("pcl_purchase_screen_zonepicker_result_add_button")

        addBtn.setOnClickListener { onZoneAdd() }
    }

    private fun applyZoneRules(zone: ZoneInfo) {

        // These lookups are taken before any onZoneRemoved call, so the rules below see the
        // selection as it was when the tap happened.
        val zone100 = pickedZones.find{ it.zoneName == "100" }
        val zone101 = pickedZones.find{ it.zoneName == "101" }
        val zone190 = pickedZones.find{ it.zoneName == "190" }
        val otherZones = pickedZones.any{ it.zoneName != "100" && it.zoneName != "101" && it.zoneName != "190" }


        when(zone.zoneName){
            "190" -> {
                // Example: with 101, 190 and 7 picked, tapping 190 removes 101 and then 190, which
                // leaves 7.
                if(pickedZones.size == 3 && otherZones){
                    zone101?.let { onZoneRemoved(it) }
                    zone100?.let { onZoneRemoved(it) }
                }
            }
            "100" -> {
                zone190?.let { onZoneRemoved(it) }
                // Example: with only 100 and 101 picked, tapping 100 removes 101 and then 100.
                // With 100, 101 and 7 picked, only 100 goes.
                if(!otherZones){
                    zone101?.let { onZoneRemoved(it) }
                }
            }
            "101" -> {
                zone190?.let { onZoneRemoved(it) }
                zone100?.let { onZoneRemoved(it) }
            }
            else->{
                // Example: with exactly 101 and 7 picked, tapping 7 removes 101 and then 7.
                if(pickedZones.size == 2 && zone101 != null){
                    onZoneRemoved(zone101)
                }
            }
        }

        // The tapped zone is always reported, and always last.
        onZoneRemoved(zone)
    }

    fun setZones(zone: List<ZoneInfo>){
        // clear runs first, so passing pickedZones itself would leave the list empty.
        pickedZones.clear()
        pickedZones.addAll(zone)
        pickedZonesAdapter.notifyDataSetChanged()
    }

    fun setVisible(visible: Boolean){
        pickerLayout.setVisibleOrGone(visible)
    }

    fun setAddButtonVisible(visible: Boolean){
        // The row is looked up again on every call rather than cached.
        pickerLayout.findTextView(ViewIds.addZoneRow).setVisibleOrGone(visible)
    }

}
