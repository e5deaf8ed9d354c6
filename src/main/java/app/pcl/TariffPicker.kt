/*
 * Shows tariffList as a single-choice list of Ticket rows under parent and hands the tapped ticket
 * to onItemPick, which here never receives null. Construction clears parent, inflates one row per
 * ticket into itemViews and enables them all. Later selection and enabling touch only the rows
 * recorded in itemViews.
 */
package app.pcl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Ticket
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView

class TariffPicker(
    private val parent: ViewGroup,
    private val app: App,
    private val f: BaseFragment,
    private val tariffList: List<Ticket>,
    private val onItemPick: (item: Ticket) -> Unit,

    ) {
    /**
     * Keyed by Ticket, so tickets equal under its equals keep only the last row here, although
     * every row stays in parent.
     */
    private val itemViews = hashMapOf<Ticket, ViewGroup>()

    init {
        createTariffViews()
    }

    private fun addItem(item: Ticket) {
        App.logInfo("TariffPicker: addItem")
        val inflater = LayoutInflater.from(f.requireContext())
        val tariffButton = CustomResources.Companion.inflate2(
            inflater,
            IdConstants.layoutListItem,
            parent
        ) as ViewGroup
        tariffButton.setOnClickListener {
            onItemClick(item)
        }
        tariffButton.findTextView(ViewIds.title).text = item.getLocalizedName(App.language)
        itemViews[item] = tariffButton
        parent.addView(tariffButton)
    }

    private fun onItemClick(item: Ticket) {
        App.logInfo("TariffPicker: onItemClick")
        selectItem(item)
        onItemPick.invoke(item)
    }

    private fun selectItem(item: Ticket) {
        for (element in itemViews) {
            // Rows use the bonusCheckbox id from the shared list-item layout; matching by typeCode
            // marks every row of that type and clears all the rest.
            element.value.findChildViewChecked(ViewIds.bonusCheckbox).isSelected =
                element.key.typeCode == item.typeCode
        }
    }

    private fun createTariffViews() {
        App.logInfo("TariffPicker: createTariffViews")
        removeAllViews()
        tariffList.forEach {
            addItem(it)
        }
        setViewsEnabled(true)
    }

    private fun removeAllViews() {
        App.logInfo("TariffPicker: removeAllViews")
        // Clears every child of parent, not only the rows made here, so any other views in parent
        // are dropped too.
        parent.removeAllViews()
        itemViews.clear()
    }

    fun setViewsEnabled(isEnabled: Boolean) {
        App.logInfo("TariffPicker: changeViewsState")
        itemViews.forEach {
            val tariffButton = it.value
            tariffButton.isEnabled = isEnabled
            val tariffCheckbox = tariffButton.findChildViewChecked(ViewIds.bonusCheckbox).apply {
                this.isEnabled = isEnabled
                // Selected rows become activated when disabled and lose it when enabled again;
                // unselected rows keep their activated flag.
                if (this.isSelected) this.isActivated = !isEnabled
            }
            tariffButton.findTextView(ViewIds.title).isEnabled = isEnabled
        }
    }
}
