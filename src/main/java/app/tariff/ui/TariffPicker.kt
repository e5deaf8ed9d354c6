/*
 * Builds one option row per fare in a parent layout and maps each fare to its row. Construction
 * clears the parent, adds the rows and enables them. A tap, which acts only after construction, or
 * a pickFare call then selects a fare and reports its type through onItemPick. setEnabledState
 * greys the rows and, when disabled, marks the selected check as activated.
 */
package app.tariff.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.pcl.Fare
import app.pcl.FareType
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrGone

class TariffPicker(
    private val parent: ViewGroup,
    private val fragment: BaseFragment,
    private val app: App,
    private val fareList: List<Fare>,
    private val showValidity: Boolean,
    private val onItemPick: (FareType) -> Unit
    ) {

    /**
     * Filled by addItem and emptied by clearViews; selectFare and setEnabledState only touch rows
     * listed here.
     */
    private val viewsByFare = HashMap<Fare, ViewGroup>()

    /**
     * Taps are ignored until init has finished building the rows.
     */
    private var ready: Boolean = false

    init {
        createTariffViews()
        ready = true
    }

    private fun addItem(fare: Fare)
    {
        App.logInfo("TariffPicker: addItem")

        val inflater = LayoutInflater.from(fragment.requireContext())

        val item = CustomResources.Companion.inflate2(inflater, IdConstants.optionItem, parent) as ViewGroup
        item.setOnClickListener {
            App.logInfo("FarePickerInfo: onItemClick")
            if(ready) {
                selectFare(fare)
                onItemPick(fare.type)
            }
        }
        item.findTextView(ViewIds.optionTitle).text = fare.label
        item.findTextView(ViewIds.optionDescription).apply {
            setVisibleOrGone(showValidity)
            text = describeFare(fare)
        }
        viewsByFare[fare] = item
        parent.addView(item)
    }

    private fun createTariffViews()
    {
        App.logInfo("TariffPicker: createTariffViews")
        clearViews()
        for (fare in fareList) {
            addItem(fare)
        }
        setEnabledState(true)
    }


    /**
     * Example: a fare with a tariff, a validFrom date and no validTo gives three lines. They are
     * the tariff's localized name, the valid-from text with its date, then the indefinite validity
     * text. Without a tariff or validFrom only the last line remains.
     */
    private fun describeFare(fare:Fare): String
    {
        val prefix = fare.validFrom?.let {
            App.getTranslation("tariff_settings_screen_bonus_valid_from") + " " + DateFormats.format(it)
        }

        val suffix = fare.validTo?.let {
            App.getTranslation("tariff_settings_screen_bonus_valid_to") + " " + DateFormats.format(it)
        } ?: App.getTranslation("tariff_settings_screen_bonus_valid_to_indefinite")

        App.logInfo("FarePickerInfo: validFrom: isNull: ${fare.validFrom == null}")

        val info = buildString {
            if (prefix != null) {
                append(prefix)
                append("\n")
            }
            append(suffix)
        }

        val title = fare.tariff?.getLocalizedName(App.language)

        return buildString {
            if (title != null) {
                append(title)
                append("\n")
            }
            append(info)
        }
    }

    private fun clearViews()
    {
        App.logInfo("TariffPicker: removeAllViews")
        // Removes every child of parent, not only the rows added here, so anything else placed in
        // the same parent must be added after construction.
        parent.removeAllViews()
        viewsByFare.clear()
    }

    /**
     * Matches by type, not by fare instance: every row whose fare has the same type is checked.
     * When showValidity is set, only those rows show their description.
     */
    fun selectFare(fare: Fare)
    {
        for ((key, value) in viewsByFare) {
            val desc = describeFare(fare)
            value.findChildViewChecked(ViewIds.optionCheck).apply {
                isSelected = key.type == fare.type
            }
            value.findTextView(ViewIds.optionDescription).apply {
                setVisibleOrGone(showValidity && key.type == fare.type)
            }
        }

    }


    /**
     * Only a selected check has its activated flag changed: disabling sets it and enabling clears
     * it. So a fare must be selected before the picker is disabled for the chosen check to end up
     * activated.
     */
    fun setEnabledState(state: Boolean)
    {
        App.logInfo("TariffPicker: changeViewsState")

        for ((_, value) in viewsByFare) {
            value.isEnabled = state
            value.findChildViewChecked(ViewIds.optionCheck).apply {
                isEnabled = state
                if (isSelected) {
                    isActivated = !state
                }
            }
            value.findTextView(ViewIds.optionTitle).isEnabled = state
        }
    }

    /**
     * Ignores ready and still calls onItemPick, so a choice made in code affects the caller just
     * like a tap.
     */
    fun pickFare(fare: Fare) {
        selectFare(fare)
        onItemPick(fare.type)
    }
}
