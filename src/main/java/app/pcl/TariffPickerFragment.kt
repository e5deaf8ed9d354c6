/*
 * Lists the given tickets in a TariffPicker and returns the chosen one, or null on cancel, to the
 * main activity as this fragment's result, which TariffPickerBlock receives through its result
 * callback. The picker callback stores the ticket and enables the confirm button.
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
import app.model.Ticket
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources

class TariffPickerFragment(private val tariffs: List<Ticket>): BaseFragment() {
    private lateinit var tariffContainer: LinearLayout
    private lateinit var tariffPicker: TariffPicker

    private var selectedTariff: Ticket? = null
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    private var loading = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_tariff_picker, container, false) as ViewGroup

        tariffContainer = binding.findViewById(ViewIds.lvSectionPrototypes)

        // The callback always receives a non-null ticket, so once a tariff is picked, confirm
        // stays enabled.
        tariffPicker = TariffPicker(tariffContainer, app, this, tariffs) { ft: Ticket ->
            App.logInfo("TariffPickerFragment: picked tariff: ${ft.typeCode}")
            selectedTariff = ft
            updateConfirmButton()
        }

        confirmButton = binding.findViewById(ViewIds.btnConfirm)
        cancelButton = binding.findViewById(ViewIds.btnCancel)

        confirmButton.bindClick {
            confirmSelection(selectedTariff)
        }

        cancelButton.bindClick {
            // Cancel returns a null result through the same call that confirm uses.
            confirmSelection()
        }

        return binding
    }

    /**
     * Both overrides return constants: loading is never set in this class, and backAllowed is
     * fixed to true.
     */
    override fun shouldShowNavigation(): Boolean = loading

    override fun isToolbarHidden(): Boolean = backAllowed

    override val fragmentId: String get() = subtitle

    override val screenName: String get() = title

    private fun confirmSelection(picked: Ticket? = null) {
        getMainActivity()?.returnFragmentResult(this, picked)
    }

    private fun updateConfirmButton() {
        confirmButton.isEnabled = selectedTariff != null
    }

    private val subtitle = "Zľavnené cestovné"
    /**
     * Translated once, when the fragment object is constructed.
     */
    private val title = App.getTranslation("pcl_tariff_picker_screen_title")

    private val backAllowed = true

}
