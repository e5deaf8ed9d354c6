/*
 * A screen that hosts a zone picker over the full zone list, seeded with a copy of the zones
 * picked earlier. The picker's add action opens ZoneResultsFragment for a result.
 * ZoneResultsCallback stores the returned list and pushes it into the picker. Accept returns the
 * picker's current zones to the caller through the main activity. Cancel removes the screen
 * without returning anything. The openPurchase navigation action switches to the tickets tab.
 */
package app.zonepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.ZoneInfo
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.setVisibleOrGone

class ZonePickerFragment(
    private val zones: List<ZoneInfo>,
    alreadyPicked: List<ZoneInfo>,
) : ErrorHandlingFragment() {
    override val fragmentId: String = "Výber zón"

    /**
     * The translation is read once, when the fragment is constructed.
     */
    override val screenName: String = App.getTranslation("pcl_purchase_screen_zonepicker_title")
    private lateinit var scrollParent: NestedScrollView
    private lateinit var zonePickerLayout: ViewGroup
    private lateinit var bottomButtonLayout: LinearLayout
    private lateinit var acceptBtn: Button
    private lateinit var cancelBtn: Button

    /**
     * This starts as alreadyPicked and is replaced wholesale whenever a zone result arrives.
     */
    private var pickedZones = alreadyPicked
    /**
     * This stays null until onCreateView runs. Callers use ?., so a result that arrives earlier is
     * stored in pickedZones but not shown in the picker.
     */
    private var zonePicker: ZonePickerController2? = null
    private var loaded = false
    private val allowsNavigation= true

    override fun shouldShowNavigation(): Boolean {
        return loaded
    }

    override fun isToolbarHidden(): Boolean {
        // This returns a constant, so the toolbar is always reported as hidden.
        return allowsNavigation
    }

    override fun onModalChanged(isModal: Boolean) {
        // This touches a view field, so it depends on onCreateView having run. The bottom buttons
        // are hidden while the screen is modal.
        bottomButtonLayout.setVisibleOrGone(!isModal)
    }

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        val layout = CustomResources.Companion.inflateBinding(
            li,
            IdConstants.zonePickerFragmentLayout,
            container,
            false,
        ) as ViewGroup

        scrollParent = layout.findViewById(ViewIds.scrollContainer)
        zonePickerLayout = layout.findViewById(ViewIds.zonePickerLayout)
        bottomButtonLayout = layout.findViewById(ViewIds.bottomButtonLayout)
        acceptBtn = layout.findViewById(ViewIds.acceptButton)
        cancelBtn = layout.findViewById(ViewIds.cancelButton)

        acceptBtn.bindClick { onAcceptClicked() }
        cancelBtn.bindClick { onCancelClicked() }

        // This must come after the lookups above, because the picker needs zonePickerLayout and
        // scrollParent.
        createZonePicker()

        return layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationAction(ActionIds.openPurchase) {
            openPurchaseScreen()
        }
    }

    private fun createZonePicker() {
        // The picker gets a mutable copy of pickedZones, so its edits never change the fragment's
        // own list.
        zonePicker = ZonePickerController2(
            zonePickerLayout,
            scrollParent,
            this,
            zones,
            pickedZones.toMutableList(),
        ) { openZoneResults() }
    }

    private fun openZoneResults() {
        // The results screen gets a copy of the picker's current zones, or an empty list when
        // there is no picker or it returns null.
        @Suppress("UNCHECKED_CAST")
        startFragmentForResult(ZoneResultsFragment(zones, zonePicker?.getPickedZones()?.toMutableList() as List<ZoneInfo>? ?: emptyList()), ZoneResultsCallback(this))
    }



    class ZoneResultsCallback(val fragment: ZonePickerFragment): ResultCallback(){
        override fun onResult(result: Any?) {
            // The result must be a non-null list of zones; any other value makes this cast throw.
            onZonesLoaded(result as List<ZoneInfo>)
        }

        fun onZonesLoaded(result:List<ZoneInfo>) {
            App.logInfo("ZoneResultsMap: ${result.size}")
            // The fragment's list is updated before the picker, so both hold the same selection
            // afterwards.
            fragment.pickedZones = result
            fragment.zonePicker?.setZones(result)
        }
    }

    private fun openPurchaseScreen() {
        // TicketsRecentBlock is a block of the tickets screen, not a screen: that screen is shown.
        getMainActivity()?.selectTicketsTab()
    }

    private fun onAcceptClicked() {
        @Suppress("UNCHECKED_CAST")
        deliverZones(zonePicker?.getPickedZones()?.toMutableList() as List<ZoneInfo>? ?: emptyList())
    }

    private fun onCancelClicked() {
        removeThis()
    }

    private fun deliverZones(zones: List<ZoneInfo>) {
        // When there is no main activity, nothing is delivered and the screen stays open.
        getMainActivity()?.returnFragmentResult(this, zones)
    }
}
