/*
 * Builds one bonus row inside the given parent and keeps the choice only in the checkbox view's
 * selected flag, not in a field. Tapping the row flips that flag, and setChecked sets it directly;
 * both report the resulting value through onChecked. Tapping the underlined info text opens
 * BonusInfoFragment through the fragment.
 */
package app.pcl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setHtmlText
import com.miletor.urbi.online.underline

class BonusCheckboxSelector(
    private val parent: ViewGroup,
    private val f: BaseFragment,
    private val onChecked: (isChecked: Boolean) -> Unit,
) {
    /**
     * Assigned in createViews, which runs from init, so it is set before toggleBonus or setChecked
     * can read it.
     */
    private lateinit var bonusLayout: ViewGroup

    init {
        createViews()
    }

    private fun createViews() {
        val inflater = LayoutInflater.from(f.requireContext())
        val bonusButton = (CustomResources.Companion.inflate2(
            inflater,
            IdConstants.layoutBonusOption,
            parent
        ) as ViewGroup).apply {
            setOnClickListener {
                onItemClick()
            }
        }
        bonusButton.findTextView(ViewIds.title).text = App.getTranslation("pcl_bonus_option")
        bonusButton.findTextView(ViewIds.bonusInfo).apply {
            setHtmlText(App.getTranslation("pcl_bonus_option_info").underline())
            setOnClickListener {
                onInfoClick()
            }
        }

        bonusLayout = bonusButton
        parent.addView(bonusButton)
    }

    private fun toggleBonus() {
        val bonusCheckbox = bonusLayout.findChildViewChecked(ViewIds.bonusCheckbox)
        // The selected flag is the only record of the choice: false becomes true on the first tap
        // and true again becomes false on the next.
        bonusCheckbox.isSelected = !bonusCheckbox.isSelected
        onChecked.invoke(bonusCheckbox.isSelected)
    }

    private fun onItemClick() {
        App.logInfo("BonusCheckboxSelector: onItemClick")
        toggleBonus()
    }

    private fun onInfoClick() {
        f.startFragment(BonusInfoFragment())
    }

    /**
     * Notifies onChecked even when the value does not change, so a caller that pushes state in
     * gets the same callback a tap would give.
     */
    fun setChecked(isChecked: Boolean) {
        val bonusCheckbox = bonusLayout.findChildViewChecked(ViewIds.bonusCheckbox)
        bonusCheckbox.isSelected = isChecked
        onChecked.invoke(bonusCheckbox.isSelected)
    }

}
