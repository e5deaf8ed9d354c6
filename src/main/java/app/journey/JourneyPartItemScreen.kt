/*
 * A pager page for one part of a found journey. Its view is a plain TextView with start time and
 * stop, end time and stop, and below them the trip's headsign or the translated walk text. A tap
 * calls onClick. onRelease removes that listener once the view is no longer needed.
 */
package app.journey

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.model.Journey
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity

/**
 * A page showing one part of a journey: times, stops and the trip's headsign (or the walk).
 * Registers itself in pagesById under the journey's position.
 */
class JourneyPartItemScreen(
    private val activity: MainActivity,
    private val app: App,
    pagesById: MutableMap<Int, MutableList<JourneyPartItemScreen>>,
    val position: Int,
    val journey: Journey,
    val part: Journey.JourneyPart,
    private val onClick: () -> Unit
) : JourneyPartItem() {
    /**
     * Formatted once when the page is built; createView reuses it.
     */
    val time: String = DateFormats.formatTime(part.startTime)

    init {
        // Several pages of one journey share one list, created on first use for that position.
        pagesById.getOrPut(position) { mutableListOf() }.add(this)
    }

    override fun createView(parent: ViewGroup): View {
        val view = TextView(parent.context)
        // Parts without a trip are walks and show the translated walk text instead of a headsign.
        val line = if (part.hasNoTrip) App.getTranslation("walk") else part.tripHeadsign
        // Reads, for example, "08:05 Main St → 08:20 Park Ave" with the headsign on the next line.
        view.text = "$time ${part.startStopName} → ${DateFormats.formatTime(part.endTime)} ${part.endStopName}\n$line"
        view.setPadding(24, 12, 24, 12)
        view.setOnClickListener { onClick() }
        // Keeps the view so onRelease can reach it.
        setRootView(view)
        return view
    }

    override fun onRelease() {
        // Does nothing when createView was never called.
        pageView?.setOnClickListener(null)
    }
}
