/*
 * Builds a row of icon tabs in a parent view, one per TicketViewBlock, and lets each tab toggle on
 * its own so several can be selected at once. Construction populates the row at once. Each click
 * flips the tab view's selected state, mirrors it into the block and the indicator, and then
 * passes all currently selected blocks to onTabSelected.
 */
package app.route

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.setVisibleOrInvisible

class TabSelector(
    private val fragment: BaseFragment,
    private val parent: ViewGroup,
    private val tabs: List<TicketViewBlock>,
    private val onTabSelected: (List<TicketViewBlock>) -> Unit
) {
    init {
        populate()
    }

    private fun addTab(tab: TicketViewBlock) {
        // requireContext throws if the fragment is not attached, so tabs can only be built while
        // attached.
        val inflater = LayoutInflater.from(this.fragment.requireContext())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.item_tab, this.parent)
        val parent = view as ViewGroup

        parent.setOnClickListener { onTabClick(parent, tab, this, it) }
        parent.findViewById<ImageView>(ViewIds.tab_icon).setImageResource(tab.iconRes)
        this.parent.addView(parent)
    }

    private fun onTabClick(
        parent: ViewGroup,
        tab: TicketViewBlock,
        tabSelector: TabSelector,
        it: View?
    ) {
        // The view's selected state is the source of truth; the block and the indicator copy it.
        parent.isSelected = !parent.isSelected
        tab.isSelected = parent.isSelected
        parent.findViewById<View>(ViewIds.tab_selected_indicator).setVisibleOrInvisible(parent.isSelected)
        onTabSelected(tabSelector.getSelectedTabs())
    }

    /**
     * Keeps the order of the tabs list, whatever order the clicks came in.
     */
    private fun getSelectedTabs(): List<TicketViewBlock>{
        val selectedTabs = mutableListOf<TicketViewBlock>()
        tabs.forEach {
            if (it.isSelected) {
                selectedTabs.add(it)
            }
        }
        return selectedTabs
    }

    private fun populate() {
        // Cleared first so a new selector replaces any earlier tabs; the weightSum equals the tab
        // count, so 4 tabs give a sum of 4.
        this.parent.removeAllViews()
        if (this.parent is LinearLayout) {
            this.parent.weightSum = this.tabs.size.toFloat()
        }
        this.tabs.forEach {
            addTab(it)
        }
    }
}
