/*
 * Builds a price summary block inside the parent view as soon as the object is constructed. A
 * container is inflated and attached first. Then one label/value row is added for each
 * SummaryItem, with a spacer before each row. A final row shows the price, the bonus amount and
 * the bonus provider line.
 */
package app.pcl.order

import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.BonusProvider
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.setVisibleOrGone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The parent serves both as the final host of the container and as the layout parent passed to
 * each row inflation.
 */
class PriceSummaryBuilder(
    private val parent: ViewGroup,
    private val fragment: BaseFragment,
    private val values: List<SummaryItem>,
    private val priceItem: PriceSummaryInfo
) {

    private var layout: ViewGroup? = null

    init {
        build()
    }

    /**
     * The spacer goes in before the row, so a spacer also comes before the first row.
     */
    private fun addItemRow(item: SummaryItem, spaceContainer: ViewGroup) {
        val inflater = LayoutInflater.from(fragment.activity)
        val row = CustomResources.Companion.inflate2(inflater, item.layoutId, parent) as ViewGroup
        row.findTextView(ViewIds.label).text = item.label
        row.findTextView(ViewIds.value).text = item.value
        addSpace(spaceContainer)
        spaceContainer.addView(row)
    }

    /**
     * A missing bonusAmount is shown as zero. bonusRow visibility follows isBonusVisible, while
     * the info line shows only when a bonus provider is set.
     */
    private fun addBonusRow(spaceContainer: ViewGroup) {
        val inflater = LayoutInflater.from(fragment.activity)
        val row = CustomResources.Companion.inflate2(inflater, priceItem.bonusLayoutId, parent) as ViewGroup
        row.findTextView(ViewIds.price).text = formatAmount(priceItem.priceValue)

        row.findTextView(ViewIds.bonusAmount).text = formatAmount(priceItem.bonusAmount ?: 0.0)

        val bonusRow = row.findViewById<LinearLayout>(ViewIds.bonusRow)
        bonusRow.setVisibleOrGone(priceItem.isBonusVisible)

        val bonusInfo = bonusRow.findTextView(ViewIds.bonusInfo)
        bonusInfo.setVisibleOrGone(priceItem.bonusProvider != null)

        // The "--" fallback applies only when the provider is null, and in that case the info line
        // is already hidden.
        val bonusProviderName: String = priceItem.bonusProvider?.let {
            BonusProvider.Companion(null).getLabel(fragment.resources, it)
        } ?: "--"
        val bonusText = App.getTranslation("pcl_order_summary_screen_info_bonus_info") + " " + bonusProviderName
        bonusInfo.text = bonusText


        spaceContainer.addView(row)
    }

    /**
     * The spacer is inflated against this.parent but added to the passed container, which the
     * parameter name shadows.
     */
    private fun addSpace(parent: ViewGroup) {
        val inflater = LayoutInflater.from(fragment.activity)
        val spacer = CustomResources.Companion.inflate2(inflater, IdConstants.space, this.parent) as View
        parent.addView(spacer)
    }

    /**
     * The currency is appended with no separator, so the currency string must contain any spacing
     * it needs.
     */
    private fun formatAmount(value: Double): String {
        val priceText = value.formatPrice()
        return priceText + priceItem.currency
    }

    /**
     * Runs from init, so the fields used here must already be set by the constructor.
     */
    private fun build() {
        val inflater = LayoutInflater.from(fragment.activity)
        val container = CustomResources.Companion.inflate2(inflater, IdConstants.priceSummary, parent) as LinearLayout
        parent.addView(container)
        for (item in values) {
            addItemRow(item, container)
        }
        addBonusRow(container)
        layout = container
    }

}
