/*
 * Builds a single-choice list of cancellation reasons inside the given container. Construction
 * clears the container, adds a header and one inflated row per reason, then enables every row.
 * Each row is kept in a map keyed by its reason, so selection and enabled state can be reapplied
 * later. Tapping a row marks it selected first and then reports it through the pick callback, so
 * the caller already sees the updated rows.
 */
package app.selvobex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.PclRequest
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrInvisible

class CancelReasonPicker(
    private val parent: ViewGroup,
    private val fragment: BaseFragment,
    private val reasonList: List<CancelReasonItem>,
    private val request: PclRequest,
    private val onItemPick: (item: CancelReasonItem) -> Unit
) {

    /**
     * Maps each reason to its inflated row, and is what selectReason and setReasonsEnabled walk.
     * Items that compare equal share one entry, holding the last row added.
     */
    private var reasonViews = HashMap<CancelReasonItem, ViewGroup>()

    init {
        populateReasons()
    }

    private fun addReasonView(reason: CancelReasonItem) {
        val optView: ViewGroup =
            CustomResources.Companion.inflate2(LayoutInflater.from(fragment.requireContext()), IdConstants.pcl_cancel_reason_item, parent) as ViewGroup
        optView.setOnClickListener { v -> onReasonClicked(reason, v) }
		
		var title = optView.findTextView(ViewIds.item_title)
		title.text = reason.getTitle()
		
		var reasonInfo = optView.findTextView(ViewIds.description)
		reasonInfo.text = reason.getDescription()
		// A null description hides the view instead of showing empty text.
		reasonInfo.setVisibleOrInvisible(reason.getDescription() != null)
	
		reasonViews[reason] = optView
        parent.addView(optView)
    }

    private fun onReasonClicked(reason: CancelReasonItem, view: View?) {
        selectReason(reason)
        onItemPick(reason)
    }

    private fun addHeader() {
        val header: TextView =
            CustomResources.Companion.inflate2(LayoutInflater.from(fragment.requireContext()), IdConstants.pcl_cancel_reason_header, parent) as TextView
        parent.addView(header)
    }

    private fun populateReasons() {
        // Clearing first removes every child of the container, so populating again never stacks a
        // second header or duplicate rows.
        clearReasons()
        addHeader()
        reasonList.forEach { addReasonView(it) }
        setReasonsEnabled(true)
    }

    private fun clearReasons() {
        parent.removeAllViews()
        reasonViews.clear()
    }

    /**
     * Rows are matched by code, not by identity, so a different item with the same code still
     * selects the right row. Every other row is deselected. For example, picking code 3 sets
     * selected on the code-3 row only.
     */
    fun selectReason(item: CancelReasonItem) {
        reasonViews.forEach { (r, v) ->
            val select = v.findChildViewChecked(ViewIds.selected)
            select.isSelected = r.getCode() == item.getCode()
        }
    }

    fun setReasonsEnabled(enabled: Boolean) {
        reasonViews.values.forEach { v ->
			v.isEnabled = enabled
			
			var selectIcon = v.findChildViewChecked(ViewIds.selected)
			selectIcon.isEnabled = enabled
			// The selected icon is marked activated exactly while the rows are disabled.
			// Unselected icons keep whatever activated state they had.
			if (selectIcon.isSelected) {
				selectIcon.isActivated = ! enabled
			}
			
			v.findTextView(ViewIds.item_title).isEnabled = enabled
		}
    }
}
