/*
 * Shows bonusList as a single-choice list of rows under parent and reports the tapped BonusItem
 * through onItemPick. Rows are built once, from init: the parent is cleared, one row per item is
 * inflated and recorded in itemViews, then every recorded row is enabled. selectItem and
 * setViewsEnabled walk itemViews only, so rows that other code adds to parent are not touched by
 * them.
 */
package app.pcl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.BonusItem
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView

class BonusPicker(
    private val parent: ViewGroup,
    private val f: BaseFragment,
    private val app: App,
    private val bonusList: List<BonusItem>,
    private val onItemPick: (item: BonusItem?) -> Unit,
) {
    /**
     * Keyed by the item itself, so items equal under BonusItem's equals share one entry and only
     * the last of their rows is tracked.
     */
    private val itemViews = hashMapOf<BonusItem, ViewGroup>()

    init {
        createContentViews()
    }

    private fun addItem(item: BonusItem) {
        App.logInfo("TariffPicker: addItem")
        val inflater = LayoutInflater.from(f.requireContext())
        val bonusButton = CustomResources.Companion.inflate2(
            inflater,
            IdConstants.layoutListItem,
            parent
        ) as ViewGroup
        bonusButton.setOnClickListener {
            onItemClick(item)
        }
        bonusButton.findTextView(ViewIds.title).text = item.getLocalizedName(App.language)
        itemViews[item] = bonusButton
        parent.addView(bonusButton)
    }

    private fun onItemClick(item: BonusItem) {
        App.logInfo("BonusPicker: onItemClick")
        selectItem(item)
        onItemPick.invoke(item)
    }

    private fun selectItem(item: BonusItem) {
        for (element in itemViews) {
            // Selection goes by typeCode, not by the item object, so every row whose item has the
            // tapped typeCode is marked and all other rows are cleared.
            element.value.findChildViewChecked(ViewIds.bonusCheckbox).isSelected = element.key.typeCode == item.typeCode
        }
    }

    private fun createContentViews() {
        App.logInfo("BonusPicker: createContentViews")
        removeAllViews()
        bonusList.forEach {
            addItem(it)
        }
        setViewsEnabled(true)
    }

    private fun removeAllViews() {
        App.logInfo("BonusPicker: removeAllViews")
        parent.removeAllViews()
        itemViews.clear()
    }

    fun setViewsEnabled(isEnabled: Boolean) {
        App.logInfo("TariffPicker: changeViewsState")
        itemViews.forEach {
            val bonusButton = it.value
            bonusButton.isEnabled = isEnabled
            val bonusCheckbox = bonusButton.findChildViewChecked(ViewIds.bonusCheckbox).apply {
                this.isEnabled = isEnabled
                // A selected checkbox becomes activated while disabled and loses it when enabled,
                // so a picked row looks locked after setViewsEnabled(false); unselected checkboxes
                // keep whatever activated flag they had.
                if (this.isSelected) this.isActivated = !isEnabled
            }
            bonusButton.findTextView(ViewIds.title).isEnabled = isEnabled
        }
    }
}
