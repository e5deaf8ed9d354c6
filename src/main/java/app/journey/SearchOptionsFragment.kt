/*
 * Builds a vertical list with two labelled seek bars and an OK button. Each bar starts from the
 * stored preference. The label follows the bar as it moves. The preferences are written only when
 * OK is pressed, so leaving the screen any other way keeps the old values.
 */
package app.journey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.location.BaseFragment
import com.miletor.urbi.online.App

/**
 * Search options: the longest walk (minutes) and the most transfers, kept in the preferences
 * max_walk_time and max_transfers that SearchFragment reads. OK saves them and returns true.
 */
class SearchOptionsFragment : BaseFragment() {
    override val fragmentId: String = "SearchOptionsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = app.database
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        // Walk time runs from 0 to 30 minutes, and starts at 10 when nothing is stored.
        val walk = addRow(root, "max_walk_time", 30, db.getPreferenceInt("max_walk_time", 10))
        // Transfers run from 0 to 5, and start at 5 when nothing is stored.
        val transfers = addRow(root, "max_transfers", 5, db.getPreferenceInt("max_transfers", 5))
        val ok = Button(inflater.context)
        ok.text = App.getTranslation("ok")
        ok.setOnClickListener {
            // Saves the bar positions, which may differ from the stored values because of the
            // clamping in addRow.
            db.setPreferenceInt("max_walk_time", walk.progress)
            db.setPreferenceInt("max_transfers", transfers.progress)
            sendResult(true)
        }
        root.addView(ok)
        return root
    }

    private fun addRow(root: LinearLayout, key: String, max: Int, value: Int): SeekBar {
        val label = TextView(root.context)
        val bar = SeekBar(root.context)
        // max is set before progress because SeekBar limits progress to the current max.
        bar.max = max
        // A stored value outside the range is clamped. A stored walk time of 45 shows as 30, and
        // OK then saves 30.
        bar.progress = value.coerceIn(0, max)
        // Set directly, because the listener is attached only after the initial progress.
        label.text = "${App.getTranslation(key)}: ${bar.progress}"
        // Rewrites the label on every change, whether from the user or not.
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = "${App.getTranslation(key)}: $progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        root.addView(label)
        root.addView(bar)
        return bar
    }
}
