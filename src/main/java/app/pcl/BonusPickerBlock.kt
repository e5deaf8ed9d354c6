/*
 * Extends BirthDatePicker into a bonus field: each onChanged opens BonusPickerFragment for a
 * result, and a returned BonusItem replaces the shown value and the set of document photo buttons
 * under it. Each DocumentButton inflates a row holding a CameraBlock, registers itself in
 * blockButtons and adds its row to parent. A photo taken there is stored as a PclDocumentContainer
 * and announced through onPhotoChanged. getSelectedDocuments and areAllDocumentsPicked read those
 * stored photos, and setEnabledState2 passes the enabled state on to every button.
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
import app.model.BonusItem
import app.model.ClassifierDocument
import app.model.PclDocumentContainer
import com.miletor.urbi.online.App
import com.miletor.urbi.online.BirthDatePicker
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView

class BonusPickerBlock(
    private val parent: ViewGroup,
    private val a: Activity,
    private val app: App,
    private val f: BaseFragment,
    private val documents: List<ClassifierDocument>,
    name: String,
    hint: String,
    private val onPhotoButtonClicked: (intent: Intent, requestCode: Int, cameraBlock: CameraBlock) -> Unit,
    private val onPick: (item: BonusItem?) -> Unit,
    private val onPhotoChanged: () -> Unit,

    ) : BirthDatePicker(parent, f, name, hint) {
    /**
     * Maps each document button to its inflated row; the rows are what removeAllButtons takes out
     * of parent.
     */
    private val blockButtons = hashMapOf<DocumentButton, ViewGroup>()

    override fun onChanged() {
        super.onChanged()
        loadBonuses()
    }

    private fun loadBonuses() {
        setEnabledState(true)
        f.startFragmentForResult(
            BonusPickerFragment(),
            object : BaseFragment.ResultCallback() {
                override fun onResult(result: Any?) {
                    val item = result as BonusItem?
                    item?.let {
                        removeAllButtons()
                        setValueText(item.getLocalizedName(App.language))
                        createDocumentButtons(item)
                    }
                    onPick.invoke(item)
                }

            }
        )
    }

    private fun removeAllButtons() {
        blockButtons.forEach { button ->
            parent.removeView(button.value)
        }
        blockButtons.clear()
    }

    // One photo button per document required by the picked bonus
    private fun createDocumentButtons(item: BonusItem) {
        bonusDocs = item
        App.logInfo("BonusPickerBlock: createDocumentButtons: BonusDocs: ${item.getDocumentIds()}")
        for (docId in item.getDocumentIds()) {
            App.logInfo("BonusPickerBlock: createDocumentButtons: DocSiz: ${documents.size} $docId")
            // Document ids with no matching entry in documents get no button. The new
            // DocumentButton is not kept here because its init registers it in blockButtons.
            documents.firstOrNull { it.getTypeCode() == docId }?.let {
                DocumentButton(it)
            }
        }
    }

    /**
     * Only buttons that already hold a photo contribute, one container each.
     */
    fun getSelectedDocuments() = blockButtons.mapNotNull { it.key.photoResult }

    private var bonusDocs: BonusItem? = null
    fun areAllDocumentsPicked(): Boolean {
        val pickedDocs = blockButtons.mapNotNull { it.key.photoResult }
        App.logInfo("BonusPickerBlock: areAllDocumentsPicked: picked: ${pickedDocs.size}, all: ${bonusDocs?.getDocumentIds()?.size ?: "null"}")
        return bonusDocs != null && pickedDocs.isNotEmpty()
    }

    fun setEnabledState2(isEnabled: Boolean) {
        this.setEnabledState(isEnabled)
        blockButtons.forEach {
            // Passes the state to each CameraBlock and greys its document label as well, in
            // addition to the picker's own state set above.
            it.key.button.updateButtonState(isEnabled)
            it.value.findTextView(ViewIds.docLabel).isEnabled = isEnabled
        }
    }

    /**
     * Inner so it can use the block's parent, fragment, app and callbacks; created only from
     * createDocumentButtons.
     */
    private inner class DocumentButton(private val doc: ClassifierDocument) {
        lateinit var button: CameraBlock
        var photoResult: PclDocumentContainer? = null
            private set

        init {
            createView()
        }

        private fun createView() {
            val inflater = LayoutInflater.from(f.requireContext())
            val documentButton = CustomResources.Companion.inflate2(
                inflater,
                IdConstants.layoutDocumentButton,
                parent
            ) as ViewGroup
            button = CameraBlock(
                app = app,
                activity = a,
                fragment = f,
                root = documentButton,
                containerId = ViewIds.photoContainer,
                iconRes = ActionIds.cameraIcon,
                buttonLabel = App.getTranslation("pcl_photo_pick_button"),
                cb = ::onCameraBlockResult,
                onIntent = { intent: Intent, requestCode: Int, cameraBlock: CameraBlock ->
                    intent.putExtra("doc_id", doc.getTypeCode())
                    onPhotoButtonClicked.invoke(intent, requestCode, cameraBlock)
                },
            )
            documentButton.findTextView(ViewIds.docLabel).text = doc.getI18nName(App.language)

            // Registering during construction is what makes the button reachable from
            // removeAllButtons, setEnabledState2 and the photo queries.
            blockButtons.put(this, documentButton)
            parent.addView(documentButton)
        }

        private fun onCameraBlockResult(imageData: CameraBlock.BitmapImageData?) {
            App.logInfo("CameraBlock: onCameraBlock callback")
            // A null image keeps any earlier photo, yet onPhotoChanged is still called.
            imageData?.let {
                photoResult = PclDocumentContainer(doc.getTypeCode(), imageData)
            }
            onPhotoChanged.invoke()
        }

    }
}
