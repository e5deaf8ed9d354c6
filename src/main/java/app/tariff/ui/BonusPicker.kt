/*
 * Adds one read-only option row for a bonus to a parent layout. The row has a fixed title, a
 * description with the bonus name and when it stops being valid, and a check mark. Everything is
 * built and attached in the constructor, so creating an instance is all a caller does. With a null
 * classifier the description is invisible and the check is left unselected.
 */
package app.tariff.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.BonusItem
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrInvisible
import java.util.Date

class BonusPicker(
    private val parent: ViewGroup,
    private val fragment: BaseFragment,
    private val app: App,
    private val classifier: BonusItem?,
    private val validTo: Date?
) {

    /**
     * Nullable only because createViews fills it; once construction ends it holds the inflated
     * row.
     */
    private var view: ViewGroup? = null


    init {
        createViews()
    }

    private fun createViews()
    {
        App.logInfo("BonusPickerInfo: createViews")
        // requireContext throws if the fragment is not attached, so the picker may only be built
        // while it is.
        val inflater = LayoutInflater.from(fragment.requireContext())
        view = CustomResources.Companion.inflate2(inflater, IdConstants.optionItem, parent) as ViewGroup

        view!!.findTextView(ViewIds.optionTitle).apply {
            text = App.getTranslation("pcl_bonus_option")
            isEnabled = false
        }

        view!!.findTextView(ViewIds.optionDescription).apply {
            text =
                buildString {
                    append(classifier?.getLocalizedName(App.language))
                    append("\n")
                    // A null validTo means the bonus has no end date. Otherwise the line is the
                    // valid-to text, a space and the formatted date, below the name line.
                    if(validTo == null) {
                        append(
                            App.getTranslation(
                                "tariff_settings_screen_bonus_valid_to_indefinite"
                            )
                        )
                    } else {
                        val str = App.getTranslation(
                            "tariff_settings_screen_bonus_valid_to"
                        )
                        val formatted = DateFormats.format(validTo)
                        append(str)
                        append(" ")
                        append(formatted)
                    }
                }
            // Invisible rather than gone, so the row keeps its height when there is no bonus.
            setVisibleOrInvisible(classifier != null)
        }

        view!!.findChildViewChecked(ViewIds.optionCheck).apply {
            isSelected = classifier != null
            isEnabled = false
            if(isSelected) {
                isActivated = true
            }
        }

        parent.addView(view)
    }
}
