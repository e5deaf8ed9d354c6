/*
 * Extends the birth-date picker into a tariff field: a change there opens TariffPickerFragment,
 * and the ticket it returns becomes the selected tariff, whose localized name is shown as the
 * field's value. For that ticket, one DocumentRow with a CameraBlock photo button is added to the
 * parent for each required document found in the classifier list. selectTariffAt and
 * selectDefaultTariff choose a discounted tariff from code instead. Photos taken in the rows are
 * gathered by getPickedDocuments.
 */
package app.pcl

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.location.CameraBlock
import app.model.ClassifierDocument
import app.model.PclDocumentContainer
import app.model.Ticket
import com.miletor.urbi.online.App
import com.miletor.urbi.online.BirthDatePicker
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView

class TariffPickerBlock(
    parent: ViewGroup,
    private val activity: Activity,
    private val app: App,
    private val fragment: BaseFragment,
    private val tariffs: List<Ticket>,
    private val documents: List<ClassifierDocument>,
    name: String,
    hint: String,
    private val onPhotoButtonClicked: (Intent, Int, CameraBlock) -> Unit,
    private val onPick: (Ticket?) -> Unit,
    private val onPhotoChanged: () -> Unit
) : BirthDatePicker(parent, fragment, name, hint) {
    /**
     * Kept as a property because the constructor parameter only goes to the superclass; document
     * rows are added to it and removed from it.
     */
    private val container6 = parent

    /**
     * Filled only by DocumentRow.createView; keys compare by identity, and HashMap iteration order
     * is not the order in which the rows were added.
     */
    private var buttons = hashMapOf<TariffPickerBlock.DocumentRow, ViewGroup>()
    private var selectedTariff: Ticket? = null

    private fun subscribeTariffs() {
        fragment.startFragmentForResult(
            TariffPickerFragment(tariffs),
            object : BaseFragment.ResultCallback() {
                override fun onResult(result: Any?) {
                    // A null result, which the picker's cancel button sends, keeps the current
                    // rows and selection but still reaches onPick.
                    applyTariff(result as Ticket?)
                }
            }
        )
    }

    private fun clearDocumentButtons() {
        buttons.forEach {
            container6.removeView(it.value)
        }
        buttons.clear()
    }

    private fun applyTariff(ft: Ticket?) {
        if (ft != null) {
            // The old rows go first; otherwise the previous tariff's document rows would stay on
            // screen beside the new ones.
            clearDocumentButtons()
            setValueText(ft.getLocalizedName(App.language))
            createDocumentButtons(ft)
        }
        onPick(ft)
    }

    private fun createDocumentButtons(ft: Ticket) {
        selectedTariff = ft
        App.logInfo("TariffPickerBlock: createDocumentButtons: TariffDocs: ${ft.documentIds}")
        ft.documentIds.forEach {
            App.logInfo("TariffPickerBlock: createDocumentButtons: DocSiz: ${documents.size} $it")
            // Constructing the row is enough: its init inflates the view, adds it to container6
            // and registers it in buttons. A document id with no matching typeCode gets no row.
            documents.find { d -> d.typeCode == it.toInt() }?.let { doc ->
                DocumentRow(doc)
            }
        }
    }

    /**
     * posAge is lowered by one when minus1 is negative, then checked against the half-open range
     * from min until max; a tariff without an age restriction never applies. Example: posAge 15,
     * minus1 -2 and range 6 until 15 give years 14 and true; with minus1 0, years is 15 and the
     * result is false.
     */
    private fun canApplyTariff(posAge: Int, minus1: Int, ft: Ticket): Boolean {
        ft.ageRestriction?.let { age ->
            var years = posAge
            if (minus1 < 0) {
                years -= 1
            }
            // an unrestricted range (0 until Int.MAX_VALUE) never matches
            if (age.min != 0 || age.max != Int.MAX_VALUE) {
                return age.min <= years && years < age.max
            }
        }
        return false
    }

    fun selectTariffAt(posAge: Int, minus1: Int) {
        // Only discounted tariffs are tried, in list order, and the first match wins; with no
        // match nothing is applied and onPick is not called.
        tariffs.filter { it.isDiscounted }.find {
            canApplyTariff(posAge, minus1, it)
        }?.let {
            applyTariff(it)
        }
    }

    fun selectDefaultTariff() {
        tariffs.filter { it.isDiscounted }.find {
            it.ageRestriction?.isDefault ?: false
        }?.let {
            applyTariff(it)
        }
    }

    fun setEnabledState3(enabled: Boolean) {
        // Disables the inherited field itself, then each document row's photo button and header.
        setEnabledState(enabled)
        buttons.forEach { (term, container) ->
            term.button.updateButtonState(enabled)
            container.findTextView(
                ViewIds.tvSectionHeaderTitle
            ).apply { setEnabled(enabled) }
        }
    }

    override fun onChanged() {
        super.onChanged()
        setEnabledState(true)
        subscribeTariffs()
    }

    fun getPickedDocuments(): List<PclDocumentContainer> {
        return buttons.keys.mapNotNull { it.pickedDocument }
    }

    fun hasPickedDocuments(): Boolean {
        val all = getPickedDocuments()
        App.logInfo("TariffPickerBlock: isAtLeastOneDocumentPicked: picked: ${all.size}, all: ${selectedTariff?.documentIds?.size ?: "null"}")
        // One photo is enough: the result is true when a tariff is chosen and it either needs no
        // documents or at least one row has a photo. Example: a tariff with two document ids and
        // one photo gives true.
        return selectedTariff != null &&
                ((selectedTariff as Ticket).documentIds.isEmpty() || all.isNotEmpty())
    }

    private inner class DocumentRow(private val document: ClassifierDocument) {
        lateinit var button: CameraBlock
        var pickedDocument: PclDocumentContainer? = null
            private set
        init {
            createView()
        }

        private fun createView() {
            val tariffOptionView = CustomResources.Companion.inflate2(
                LayoutInflater.from(fragment.requireContext()),
                IdConstants.item_pcl_document,
                container6
            ) as ViewGroup
            button = CameraBlock(
                app, activity, fragment,
                tariffOptionView,
                ViewIds.ssiv_placeholder,
                ActionIds.pick_photo,
                App.getTranslation("pcl_photo_pick_button"),
                ::onCameraBlockResult,
                { intent, actionId, cameraBlock ->
                    intent.putExtra("doc_id", document.typeCode)
                    // The intent already carries the document's typeCode under doc_id when the
                    // owner receives it.
                    onPhotoButtonClicked(intent, actionId, cameraBlock)
                }
            )
            tariffOptionView.findTextView(
                ViewIds.tvSectionHeaderTitle
            ).text = document.getI18nName(App.language)
            buttons[this] = tariffOptionView

            container6.addView(tariffOptionView)
        }

        private fun onCameraBlockResult(result: CameraBlock.BitmapImageData?) {
            App.logInfo("CameraBlock: onCameraBlock callback")
            // A null result leaves any earlier photo in place, yet onPhotoChanged still fires.
            if (result != null)
                pickedDocument = PclDocumentContainer(document.typeCode, result)
            onPhotoChanged()
        }
    }

    companion object {
    }
}
