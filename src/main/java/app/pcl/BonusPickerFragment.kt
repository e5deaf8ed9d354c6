/*
 * Shows the bonus list from the app's classifiers in a picker and returns the chosen BonusItem, or
 * null on cancel, to the main activity as this fragment's result. onCreate stores the classifiers
 * in pclClassifiersModel when the app has them. onCreateView then builds the picker from their
 * bonus set and wires the buttons. The picker callback keeps selectedBonus and the confirm
 * button's enabled state in step. If the classifiers were missing, reading the unset property
 * throws, and the fragment requests a classifier sync and removes itself.
 */
package app.pcl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.BonusItem
import app.model.Classifiers
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources

class BonusPickerFragment: BaseFragment() {
    private lateinit var bonusContainer: LinearLayout
    private lateinit var bonusPicker: BonusPicker

    private var selectedBonus: BonusItem? = null
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    private lateinit var pclClassifiersModel: Classifiers
    private var loading = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_bonus_picker, container, false) as ViewGroup
        try {
            bonusContainer = binding.findViewById(ViewIds.tabContainer)

            // The callback may deliver null, which clears the selection and disables confirm
            // again.
            bonusPicker = BonusPicker(bonusContainer, this, app, pclClassifiersModel.bonusDiscountSet.bonuses) { bonus ->
                App.logInfo("TariffPickerFragment: picked tariff: ${bonus?.typeCode}")
                selectedBonus = bonus
                updateConfirmButton()
            }

            confirmButton = binding.findViewById(ViewIds.btnConfirm)
            cancelButton = binding.findViewById(ViewIds.btnCancel)

            confirmButton.bindClick {
                confirmSelection(selectedBonus)
            }

            cancelButton.bindClick {
                confirmSelection()
            }
        } catch (e: UninitializedPropertyAccessException) {
            // Reached when onCreate left pclClassifiersModel unset; every field assigned after the
            // failing line also stays unset, so the buttons and their handlers are never wired in
            // this case.
            App.logInfo("BonusPickerFragment: pcl classifiers not found")
            app.syncPclClassifiers()
            removeThis()
        }

        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no classifiers the property stays uninitialized, and onCreateView detects that
        // through the exception.
        val classifiers = app.classifiers ?: return
        this.pclClassifiersModel = classifiers
    }

    /**
     * Both overrides return constants: loading is never set in this class, and backAllowed is
     * fixed to true.
     */
    override fun shouldShowNavigation(): Boolean = loading

    override fun isToolbarHidden(): Boolean = backAllowed

    override val fragmentId: String get() = subtitle

    override val screenName: String get() = title

    private fun confirmSelection(picked: BonusItem? = null) {
        getMainActivity()?.returnFragmentResult(this, picked)
    }

    private fun updateConfirmButton() {
        confirmButton.isEnabled = selectedBonus != null
    }

    private val subtitle = "Bonusové zľavy"
    private val title = App.getTranslation("pcl_bonus_picker_screen_title")

    private val backAllowed = true

}
