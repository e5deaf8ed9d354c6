/*
 * Renders one clickable row per ValidityPeriod into the given parent and keeps a map from each
 * period to its row. The constructor clears the parent and fills it at once, so rows are ready as
 * soon as the picker exists. A tap marks only that row's selector as selected, calls onItemPick,
 * then stores the period and its label in selected for callers to read later. The map lets
 * selection and enabled state be pushed to every row.
 */
package app.tariff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.ValidityPeriod
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import java.util.HashMap

class TariffPicker(
    private val parent: ViewGroup,
    private val host: BaseFragment,
    private val validityList: List<ValidityPeriod>,
    private val onItemPick: (ValidityPeriod) -> Unit
) {

    /**
     * Only onItemClick writes this, so it stays null until the first tap; its second half always
     * equals the period's label.
     */
    var selected: Pair<ValidityPeriod, String>? = null
        private set


    /**
     * Keyed by period: if validityList held two entries that compare equal, only the later row
     * stays in the map and receives selection and enabled updates, although both rows are added to
     * parent.
     */
    private val views = HashMap<ValidityPeriod, ViewGroup>()

    init {
        populate()
    }

    private fun addItem(validity: ValidityPeriod) {
        App.logInfo("TariffPicker: addItem")

        val view = CustomResources.Companion.inflate2(
            LayoutInflater.from(host.requireContext()),
            IdConstants.tariffItem,
            parent
        ) as ViewGroup

        // The listener captures this row's period, so a click needs no lookup to know which period
        // was tapped.
        view.setOnClickListener { onItemClick(validity, it) }

        val text = view.findTextView(ViewIds.tariffLabel)

        text.text = validity.label

        views[validity] = view

        parent.addView(view)

    }

    private fun onItemClick(validity: ValidityPeriod, view: View) {

        updateSelection(validity)

        // onItemPick runs before selected is updated, so a callback that reads selected still sees
        // the previous choice.
        onItemPick.invoke(validity)

        selected = Pair(validity, validity.label)

    }
    private fun updateSelection(validity: ValidityPeriod) {

        // Walks every mapped row; only the row whose key equals the tapped period gets isSelected
        // true, so exactly one row shows as selected.
        views.entries.forEach { (v, view) ->

            view.findChildViewChecked(ViewIds.tariffSelector).isSelected = v == validity

        }

    }

    private fun populate() {

        // Removes every child of parent, including views this picker did not add, and empties the
        // map so old rows are no longer updated.
        clearViews()

        validityList.forEach { addItem(it) }

        setViewsEnabled(true)

    }

    private fun clearViews() {

        App.logInfo("TariffPicker: removeAllViews")

        parent.removeAllViews()

        views.clear()

    }

    /**
     * Applies the same flag to each row, its selector and its label, so all three show the same
     * enabled state.
     */
    fun setViewsEnabled(enabled: Boolean) {

        App.logInfo("TariffPicker: changeViewsState")

            views.forEach { (_, view) ->

                view.isEnabled = enabled

                view.findChildViewChecked(ViewIds.tariffSelector).isEnabled = enabled

                view.findTextView(ViewIds.tariffLabel).isEnabled = enabled

        }
    }

}
