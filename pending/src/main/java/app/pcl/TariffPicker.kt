package app.pcl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Tariff
import com.miletor.urbi.online.App
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView

/**
 * One row per Tariff, with at most one picked; rows are built at construction and f must already
 * be attached.
 */
class TariffPicker(
    private val parent: ViewGroup,
    private val app: App,
    private val f: BaseFragment,
    private val tariffList: List<Tariff>,
    private val onItemPick: (item: Tariff) -> Unit,

    ) {
    /**
     * Keyed by tariff equality: equal tariffs keep only the later row here, though both rows stay
     * in parent.
     */
    private val itemViews = hashMapOf<Tariff, ViewGroup>()

    init {
        createTariffViews()
    }

    private fun addItem(item: Tariff) {
        App.logInfo("TariffPicker: addItem")
        val inflater = LayoutInflater.from(f.requireContext())
        val tariffButton = ViewInflater.inflate2(
            inflater,
            resourceId = IdConstants.layoutListItem,
            rootView = parent,
        ) as ViewGroup
        tariffButton.setOnClickListener {
            onItemClick(item)
        }
        tariffButton.findTextView(ViewIds.title).text = item.getLocalizedName(App.getLanguage())
        itemViews[item] = tariffButton
        parent.addView(tariffButton)
    }

    private fun onItemClick(item: Tariff) {
        App.logInfo("TariffPicker: onItemClick")
        selectItem(item)
        onItemPick.invoke(item)
    }

    private fun selectItem(item: Tariff) {
        // Matching is by type code, so all tariffs with the picked code show as picked.
        for (element in itemViews) {
            element.value.findChildViewChecked<View>(ViewIds.bonusCheckbox).isSelected =
                element.key.getTypeCode() == item.getTypeCode()
        }
    }

    private fun createTariffViews() {
        App.logInfo("TariffPicker: createTariffViews")
        // Clears every child of parent, not only rows made here, so parent must hold nothing else.
        removeAllViews()
        tariffList.forEach {
            addItem(it)
        }
        setViewsEnabled(true)
    }

    private fun removeAllViews() {
        App.logInfo("TariffPicker: removeAllViews")
        parent.removeAllViews()
        itemViews.clear()
    }

    fun setViewsEnabled(isEnabled: Boolean) {
        App.logInfo("TariffPicker: changeViewsState")
        itemViews.forEach {
            val tariffButton = it.value
            tariffButton.isEnabled = isEnabled
            // A picked checkbox is activated while disabled and cleared again on enable; unpicked
            // ones keep their activated state.
            val tariffCheckbox = tariffButton.findChildViewChecked<View>(ViewIds.bonusCheckbox).apply {
                this.isEnabled = isEnabled
                if (this.isSelected) this.isActivated = !isEnabled
            }
            tariffButton.findTextView(ViewIds.title).isEnabled = isEnabled
        }
    }
}
