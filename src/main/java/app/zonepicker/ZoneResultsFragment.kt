/*
 * Builds its view in code: a scrolling vertical list with one check box per zone and an OK button
 * at the end. The boxes are made in the order of zones, so the i-th box stands for the i-th zone
 * when the result is collected.
 */
package app.zonepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import app.location.BaseFragment
import app.model.ZoneInfo
import com.miletor.urbi.online.App

/**
 * The zones "on the map" (no map is drawn): every zone with a check box, the picked ones checked;
 * OK returns the checked zones as the result.
 */
class ZoneResultsFragment(private val zones: List<ZoneInfo>, private val picked: List<ZoneInfo>) : BaseFragment() {
    override val fragmentId: String = "ZoneResults"
    override val screenName: String = App.getTranslation("pcl_purchase_screen_zonepicker_title")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val boxes = zones.map { zone ->
            CheckBox(inflater.context).apply {
                text = zone.zoneName
                // Zones are matched by zoneId, so picked may hold other ZoneInfo objects for the
                // same zones.
                isChecked = picked.any { it.zoneId == zone.zoneId }
                list.addView(this)
            }
        }
        list.addView(Button(inflater.context).apply {
            text = App.getTranslation("ok")
            // The boxes are read when OK is clicked; with none checked, an empty list is sent.
            setOnClickListener { sendResult(zones.filterIndexed { i, _ -> boxes[i].isChecked }) }
        })
        return ScrollView(inflater.context).apply { addView(list) }
    }
}
