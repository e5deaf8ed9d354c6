/*
 * Builds a duration picker whose SeekBar steps in multiples of step up to maxDuration, with two
 * labels showing the chosen value and a pin row that appears over the thumb only while dragging.
 * Construction replaces the container's content and binds the bar; each progress change then moves
 * the pin, rewrites both labels and reports progress times step through onDurationPicked.
 */
package app.timeslider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.ids.IdConstants
import app.ids.ViewIds
import com.miletor.urbi.online.App
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrInvisible

class TimeSliderBlock {


    private lateinit var seekBar: SeekBar
    private lateinit var seekValue: TextView
    private lateinit var seekPin: ViewGroup
    private lateinit var durationText: TextView
    private val activity: MainActivity
    private val container: ViewGroup
    private val step: Int
    private val maxDuration: Int
	private val initialValue: Int?
    private val onDurationPicked: (duration: Int) -> Unit

    constructor(
        activity: MainActivity,
        container: ViewGroup,
        step: Int,
        maxDuration: Int,
        duration: Int?,
        onDurationPicked: (duration: Int) -> Unit
    ) {

        this.activity = activity
        this.container = container
        this.step = step
        this.maxDuration = maxDuration
        this.initialValue = duration
        this.onDurationPicked = onDurationPicked
        inflateView()
    }

    private fun inflateView() {
        this.container.removeAllViews()

        val inflater = LayoutInflater.from(this.activity)
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.time_slider_block, this.container, false) as ViewGroup

        this.durationText = view.findViewById<TextView>(ViewIds.minLabel)

        this.seekBar = view.findViewById<SeekBar>(ViewIds.slider)
        this.seekPin = view.findViewById<ViewGroup>(ViewIds.sliderRow)
        this.seekValue = view.findTextView(ViewIds.valueLabel)

        this.setSeekPinVisible(false)

        this.container.addView(view)
        this.bindSeekBar()
    }

    private fun positionSeekPin() {
        val progValue = this.seekBar.progress

        val size = this.seekBar.thumb.intrinsicWidth
        App.logInfo("showSeekPin: progValue: $progValue")

        if (progValue != 0) {
            // Pixels per step, truncated: width 600 and max 12 give 50, so progress 3 gives x 150,
            // and a 40 px thumb shifts the pin left by 30 to 120. Progress 0 keeps the old x and
            // never divides by a zero max.
            val cur = this.seekBar.width / this.seekBar.max
            val x = (progValue * cur).toFloat()
            App.logInfo("showSeekPin: cur: $cur, x: ${size + x}")
            this.seekPin.x = x - (size - size / 4)
        }

        this.seekPin.y = this.seekBar.pivotY - size / 2
    }

    private fun bindSeekBar() {
        App.logInfo("TimeSliderBlock: prog: ${this.initialValue ?: 0}, max: ${this.maxDuration / this.step}")
        // step must be non-zero; both divisions truncate, so maxDuration 60 with step 5 gives 12
        // steps and an initial 17 gives progress 3.
        this.seekBar.max = this.maxDuration / this.step
        // Set before the listener is attached, so no callback fires for it; the block below
        // reports the initial value instead.
        this.seekBar.progress = (this.initialValue ?: 0) / this.step
        this.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                positionSeekPin()
                updateDisplayedDuration(progress * step)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                setSeekPinVisible(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setSeekPinVisible(false)
            }
        })
		
		// Reports the raw initial value, so 17 stays 17 until the bar moves; with a null initial
		// nothing is reported at bind time.
		this.initialValue?.let {
		    this.updateDisplayedDuration(it)
		}
    }

    private fun setSeekPinVisible(visible: Boolean) {
        this.seekPin.setVisibleOrInvisible(visible)
    }

    private fun updateDisplayedDuration(duration: Int) {
        App.logInfo("TimeSliderBlock: updateProgressData: $duration")
        this.seekValue.text = formatDuration(duration)
        this.durationText.text = formatDuration(duration)

		// Fires on every progress change, programmatic ones included, not just when the drag ends.
		this.onDurationPicked(duration)
    }
    
    fun setBlockEnabled(enabled: Boolean) {
        App.logInfo("TimeSliderBlock: isBlockEnabled: $enabled")
        this.seekBar.isEnabled = enabled
    }

    companion object {
        fun formatDuration(duration: Int) = when {
            (duration == 0) -> App.getTranslation("jcl_ticket_basket_timeline_now")
            else -> App.getTranslation("in_x_minutes", duration)
        }
    }
}
