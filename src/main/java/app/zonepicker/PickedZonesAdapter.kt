/*
 * Renders one row per picked zone. Every getView call inflates a fresh row from itemLayout and
 * fills in the zone name and description. The description label is hidden when the zone has no
 * description. The row's remove button passes that row's zone to onZoneRemoved.
 */
package app.zonepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.ids.ViewIds
import app.model.ZoneInfo
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrGone

class PickedZonesAdapter(
    private val ctx: Context,
    private val inflater: LayoutInflater,
    private val itemLayout: Int,
    private var list: List<ZoneInfo>,
    private val onZoneRemoved: (ZoneInfo) -> Unit,
) : ArrayAdapter<ZoneInfo>(ctx, itemLayout, list) {


    private fun createItemView(position: Int, parent: ViewGroup): View {
        // The zone is read once, when the row is built, so the click listener below reports the
        // zone this row shows.
        val zone = list[position]
        val view = CustomResources.Companion.inflate2(inflater, itemLayout,parent) as ViewGroup

        val removeZoneButton = view.findChildViewChecked(ViewIds.removeButton)
        removeZoneButton.setOnClickListener {

            App.logInfo("ZonePicker: onItemRemove")
            onZoneRemoved(zone)
        }

        val zoneName = view.findTextView(ViewIds.zoneName)
        zoneName.text = zone.zoneName

        val description = view.findTextView(ViewIds.zoneDescription)
        // A TextView only runs marquee scrolling while selected, so this matters when the layout
        // uses marquee ellipsizing.
        description.setSelected(true)
        description.text = zone.zoneDescription

        val descriptionLabel = view.findTextView(ViewIds.zoneDescriptionLabel)
        // Only a null description hides the label; an empty string still shows it.
        descriptionLabel.setVisibleOrGone(zone.zoneDescription != null)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is never reused, so each call builds a new row.
        return createItemView(position, parent)
    }
}
