/*
 * Builds one inflated row per Fare inside the given parent and behaves as a single-choice list:
 * tapping a row marks it selected and reports its FareType through onItemPick. itemViews maps each
 * fare to its row, so that selectFare and setEnabledState can restyle the rows later. The rows are
 * created once, from the init block. Discounted fares also show an underlined link that opens
 * FareInfoFragment.
 */
package app.pcl

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setHtmlText
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.underline

class FarePicker(
    private val parent: ViewGroup,
    private val fragment: BaseFragment,
    private val fareList: List<Fare>,
    private val onItemPick: (FareType) -> Unit
) {
    /**
     * Keyed by Fare, so fares that are equal share one entry, and only the last row built for them
     * is restyled.
     */
    private var itemViews = hashMapOf<Fare, ViewGroup>()

    init {
        createViews()
    }

    private fun createViews() {
        App.logInfo("FarePicker: createTariffViews")
        // Empties the whole parent, including any children it held before this picker was created.
        clearViews()
        fareList.forEach { addFare(it) }
        setEnabledState(true)
    }

    private fun addFare(fare: Fare) {
        App.logInfo("FarePicker: addItem")
        val root = CustomResources.Companion.inflate2(
            LayoutInflater.from(fragment.requireContext()),
            IdConstants.item_fare_option,
            parent
        ) as ViewGroup
        root.findViewById<ViewGroup>(ViewIds.container).setOnClickListener {
            App.logInfo("FarePicker: onItemClick")
            selectFare(fare)
            onItemPick(fare.type)
        }
        root.findTextView(ViewIds.tvTariffOptionName).setText(
            fare.label
        )
        root.findTextView(
            ViewIds.tvDiscountedInfo
        ).apply {
            setHtmlText(App.getTranslation("pcl_tariff_option_discounted_info").underline())
            setVisibleOrGone(
                fare.type == FareType.DISCOUNTED
            )
            setOnClickListener {
                fragment.startFragment(FareInfoFragment())
            }
        }
        itemViews[fare] = root
        parent.addView(root)
    }

    private fun clearViews() {
        App.logInfo("FarePicker: removeAllViews")
        parent.removeAllViews()
        itemViews.clear()
    }

    fun selectFare(fare: Fare) {
        // Matches by type rather than by the fare itself, so every row whose fare has the same
        // type as the picked one is marked selected.
        itemViews.forEach { (item, view) -> view.findChildViewChecked(
            ViewIds.selectedOptionIndicator).isSelected = item.type == fare.type
        }
    }

    fun setEnabledState(enabled: Boolean) {
        App.logInfo("TariffPicker: changeViewsState")
        for ((_, view) in itemViews) {
            view.setEnabled(enabled)
            view.findChildViewChecked(
                ViewIds.selectedOptionIndicator
            ).apply {
                isEnabled = enabled
                // A selected indicator is activated while disabled and deactivated when enabled
                // again; unselected indicators keep their activated state.
                if (isSelected) {
                    isActivated = !enabled
                }
            }
            view.findTextView(
                ViewIds.tvTariffOptionName
            ).setEnabled(enabled)
        }
    }

    /**
     * Does the same as a tap on the row, for choosing a fare from code: the indicator moves and
     * onItemPick fires.
     */
    fun pickFare(fare: Fare) {
        selectFare(fare)
        onItemPick(fare.type)
    }

}
