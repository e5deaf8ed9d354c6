/*
 * Shows the tariff step of a registration form, then submits the request and uploads its
 * documents. The fragment builds a fare picker, a tariff picker, a bonus checkbox and a bonus
 * picker, and wires their callbacks to one validator, updateSendButton, which enables the send
 * button. Sending follows a fixed chain. sendPclRequest posts the request in the background,
 * onPclRequestResult reads the request id, queuePhotos gathers the files that apply, and
 * uploadPhotos starts one background upload per file. The whole upload round is retried after an
 * error, up to a set limit. When the last upload ends with success, the fragment removes itself
 * and opens MoreFragment with a success dialog.
 */
package app.pcl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.ids.CancelableTask
import app.location.CameraBlock
import app.location.ErrorHandlingFragment
import app.model.BonusItem
import app.model.Classifiers
import app.model.PclDocumentContainer
import app.model.PclRequest
import app.model.PclType
import app.model.Ticket
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setLinkText
import com.miletor.urbi.online.setVisibleOrGone
import profile.MoreFragment
import java.util.Calendar
import java.util.Date

/**
 * Takes the personal data and photos from the earlier form step as constructor arguments and sends
 * them with the request. isNew only chooses the wording of the success dialog.
 */
class PclTariffPickFragment(
    private val isNew: Boolean,
    private val name: String, private val lastName: String,
    private val birthDate: Date, private val city: String, private val photos: List<PclDocumentContainer>
) : ErrorHandlingFragment() {

    override val fragmentId: String = "Vo\u013eba tarify"

    private val title: String = App.getTranslation("pcl_registration_screen_tariff_title")
    override val screenName: String
        get() = title

    override fun shouldShowNavigation(): Boolean {
        return backEnabled
    }

    /**
     * Nothing in this class ever sets this to true, so shouldShowNavigation returns false here.
     */
    private var backEnabled = false

    private val showsToolbar: Boolean = true
    override fun isToolbarHidden(): Boolean {
        return showsToolbar
    }

    /**
     * Mirrors the terms checkbox. The send button needs it for both fare types.
     */
    private var tosChecked: Boolean = false
    private lateinit var contentLayout: RelativeLayout
    private lateinit var progress: ProgressBar
    private var fareAdapter: FarePicker? = null

    private lateinit var fareContainer: LinearLayout
    private lateinit var fareList: List<Fare>

    private lateinit var tariffContainer: LinearLayout
    private var tariffBlock: TariffPickerBlock? = null

    private lateinit var bonusCheckboxContainer: LinearLayout
    private var bonusCheckboxBlock: BonusCheckboxSelector? = null
    private var hasBonus: Boolean = false

    private lateinit var bonusContainer: LinearLayout
    private var bonusBlock: BonusPickerBlock? = null
    private var selectedBonus: BonusItem? = null

    private lateinit var conditionCheck: CheckBox
    private lateinit var conditionCheckText: TextView

    private lateinit var sendRequestBtn: Button
    private lateinit var parentActivity: Activity
    private var tariffGroup: Ticket? = null

    /**
     * Both of these lateinit fields are set only in onCreate, and only when classifiers exist.
     * onCreateView depends on that: reading them while unset throws, and its catch block handles
     * that case.
     */
    private lateinit var pclClassifiersModel: Classifiers
    private lateinit var tariffsNormalized: List<Ticket>

    private var fareType: FareType? = null

    /**
     * Stores the chosen fare, then refreshes the tariff block, because that block is enabled only
     * for DISCOUNTED, and then revalidates the form.
     */
    private fun onFareTypePicked(fareType: FareType) {
        App.logInfo("ProfilePclTariffPickFragment: picked fare: $fareType")
        this.fareType = fareType
        updateFareSpecificViews()
        updateSendButton()
    }

    private fun onConditionChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        tosChecked = isChecked
        updateSendButton()
    }

    private fun openEulaScreen() {
        startFragment(WebPage(App.getTranslation("url_eula_pcl")))
    }

    private var cameraBlock: CameraBlock? = null

    private fun onPclCameraRequested(intent: Intent, requestCode: Int, cameraBlock: CameraBlock) {
        startCameraForResult(intent, requestCode = requestCode, cameraBlock = cameraBlock)
    }

    private fun onTariffGroupSelected(tariffGroup: Ticket?) {
        this.tariffGroup = tariffGroup
        updateSendButton()
    }

    private fun onFareSelectionChanged() {
        updateSendButton()
    }

    private fun onBonusCameraRequested(intent: Intent, requestCode: Int, cameraBlock: CameraBlock) {
        startCameraForResult(intent, requestCode = requestCode, cameraBlock = cameraBlock)
    }

    private fun onBonusSelected(bonus: BonusItem?) {
        selectedBonus = bonus
        updateSendButton()
    }

    private fun onBonusChanged() {
        updateSendButton()
    }

    private fun onHasBonusChanged(isChecked: Boolean) {
        hasBonus = isChecked
        bonusBlock?.setEnabledState2(isChecked)
        updateSendButton()
    }


    /**
     * Remembers which block asked for the camera, so that the next onActivityResult or
     * onRequestPermissionsResult can be routed back to it. Only one block can be pending at a
     * time: a second request replaces the first.
     */
    private fun startCameraForResult(intent: Intent, requestCode: Int, cameraBlock: CameraBlock) {
        this.cameraBlock = cameraBlock
        startActivityForResult(intent, requestCode)
    }

    /**
     * One file to upload. isSuccessful stays true across retry rounds, so a later round resends
     * only the files that failed.
     */
    data class PhotoSendItem(var isSuccessful: Boolean = false, val file: PclDocumentContainer)

    /**
     * Tracks one background upload. It holds the cancelable task, so failures and onDestroyView
     * can cancel it, and it holds the success flag, which onUploadTaskFinished reads.
     */
    class UploadTask {
        private var task: CancelableTask? = null
        private var photoIndex = -1
        private var successful = false
        private var file: PclDocumentContainer? = null

        fun getTask(): CancelableTask? {
            return task
        }

        fun setTask(task: CancelableTask?) {
            this.task = task
        }

        fun setPhotoIndex(photoIndex: Int) {
            this.photoIndex = photoIndex
        }

        fun isSuccessful(): Boolean {
            return successful
        }

        fun setSuccessful(successful: Boolean) {
            this.successful = successful
        }

        fun setFile(file: PclDocumentContainer?) {
            this.file = file
        }
    }

    /**
     * Holds the uploads still in flight. An entry is removed only when it finishes with success,
     * so an empty list marks the end of the round.
     */
    private var uploadTasks = mutableListOf<UploadTask>()
    private var photoSendItems = mutableListOf<PhotoSendItem>()
    /**
     * Counts error callbacks across rounds. queuePhotos resets it to 0 for each new request.
     */
    private var retries = 0

    /**
     * Locks the form and shows progress for the whole send. Without the bonus checkbox no bonus id
     * is sent, even if a bonus was picked earlier. With the checkbox set, a null selectedBonus
     * also sends null.
     */
    private fun sendPclRequest(tariffGroup: Ticket) {
        setFormEnabled(false)
        showProgress(true)
        App.logInfo("ProfilePclRequests: sendPclRequest")
        if (!hasBonus) {
            sendPclRequest2(tariffGroup, null)
        } else {
            val bonusId = selectedBonus?.typeCode
            sendPclRequest2(tariffGroup, bonusId)
        }
    }

    /**
     * Cancels any job still pending before it posts the new one, so two quick submits cannot both
     * report results.
     */
    private fun sendPclRequest2(tariffGroup: Ticket, bonusId: Int?) {
        val job = getPendingJob()
        job?.cancel()
        setPendingJob(
            createBackgroundTask(
                {
                    apiClient.sendPclRequest(
                        type = PclType.PCL,
                        tariffs = tariffGroup.buildTariffCodesJson(),
                        tariffGroup = tariffGroup.getTypeCode(),
                        bonusDiscountId = bonusId,
                        name = name,
                        lastName = lastName,
                        birthDate = DateFormats.format(birthDate),
                        city = city
                    )
                }, threadName = "sendPclRequest"
            ) {
                onPclRequestResult(it as UrbiApi.ApiResult)
            }
        )
    }

    /**
     * Any code below 300 counts as success. The body must also parse as a PclRequest, because its
     * id ties the later uploads to this request. On a failure the form and progress are reset, and
     * the dialog shows the code and the error message, or a generic text when there is none.
     */
    private fun onPclRequestResult(result: UrbiApi.ApiResult) {
        if (result.code < 300) {
            App.logInfo("ProfilePclRequests: sendPclRequest - result: ${result.json ?: "null"}")
            val resultJson = result.json
            if (resultJson != null) {
                App.logInfo("ProfilePclRequests: sendPclRequest - result success")
                val request = PclRequest(resultJson)
                val requestId = request.getRequestId()
                queuePhotos(requestId = requestId)
            } else {
                setFormEnabled(true)
                showProgress(false)
                ToolbarDialog.ErrorDialog(
                    parentActivity,
                    App.getTranslation("pcl_registration_screen_tariff_send_pcl_no_request")
                ).show()
            }
        } else {
            setFormEnabled(true)
            showProgress(false)
            ToolbarDialog.ErrorDialog(
                parentActivity,
                "${App.getTranslation("pcl_registration_screen_tariff_send_pcl_err")} ${result.code}: ${result.error?.message ?: App.getTranslation("apicall_unknown_err")}"
            ).show()
        }
    }

    /**
     * Collects the files to send. The base photos are always included. Tariff documents are added
     * only for the DISCOUNTED fare, and bonus documents only when the bonus checkbox is set. For
     * example, 2 photos, 1 tariff document and the bonus unchecked give 3 items. With no items at
     * all, nothing is uploaded and the form is unlocked again.
     */
    private fun queuePhotos(requestId: Int) {
        setFormEnabled(false)

        // photos
        photoSendItems.clear()
        App.logInfo("ProfilePclRequests: uploadPhotos: $requestId")
        for (photo in photos) {
            photoSendItems.add(PhotoSendItem(false, photo))
        }

        if (fareType == FareType.DISCOUNTED) {
            // tariff docs
            tariffBlock?.getPickedDocuments()?.forEach {
                photoSendItems.add(PhotoSendItem(false, it))
            }
        }

        if (hasBonus) {
            // bonus docs
            bonusBlock?.getSelectedDocuments()?.forEach {
                photoSendItems.add(PhotoSendItem(false, it))
            }
        }

        if (photoSendItems.isNotEmpty()) {
            retries = 0
            uploadPhotos(requestId = requestId)
        } else {
            app.showToast(
                App.getTranslation("pcl_registration_screen_tariff_send_docs_no_docs"),
                true
            )
            setFormEnabled(true)
            showProgress(false)
        }
    }


    /**
     * Starts one upload for each item not yet sent. On any error callback, every in-flight task is
     * canceled and the list is cleared, and after UPLOAD_RETRY_DELAY the unsent items are tried
     * again. The index in the logs counts within this round's filtered list, not the full list.
     */
    private fun uploadPhotos(requestId: Int) {
        val tasks = photoSendItems.filter { !it.isSuccessful }
        App.logInfo("ProfilePclRequests: uploadPhotos: photos: ${tasks.size}")
        tasks.forEachIndexed { index, uploadItem ->
            App.logInfo("ProfilePclRequests: uploadPhotos: photo ${index}")
            enqueueUpload(
                requestId = requestId,
                file = uploadItem.file,
                onTaskSuccess = {
                    App.logInfo("ProfilePclRequests: uploadPhotos: success: photo ${index}, photos: ${uploadTasks.size}")
                    uploadItem.isSuccessful = true
                },
                onTaskError = {
                    App.logInfo("ProfilePclRequests: uploadPhotos: error: photo ${index}, photos: ${uploadTasks.size}, retries: ${retries}")
                    uploadTasks.forEach { it.getTask()?.cancel() }
                    uploadTasks.clear()
                    retries++
                    if (retries < MAX_RETRIES) {
                        postDelayedAction(UPLOAD_RETRY_DELAY) {
                            uploadPhotos(requestId = requestId)
                        }
                    } else {
                        App.logInfo("ProfilePclRequests: uploadPhotos: error: too many retries")
                        showTooManyRetriesDialog()
                    }
                }
            )
        }
    }

    /**
     * Wraps one background upload in an UploadTask and adds it to uploadTasks. Success is judged
     * in onUploadResult, and the list is updated in onUploadDone.
     */
    private fun enqueueUpload(
        requestId: Int,
        file: PclDocumentContainer,
        onTaskSuccess: () -> Unit,
        onTaskError: (UrbiApi.ApiResult) -> Unit
    ) {
        val uploadsList = uploadTasks
        val uploadTask = UploadTask()
        uploadTask.setPhotoIndex(requestId)
        uploadTask.setFile(file)

        val task = createBackgroundTask(
            {
                // Sends the file's document id and its photo as a one-element list, tied to the
                // request id.
                apiClient.uploadAttachment(requestId, file.getDocumentId(), listOf(file.getPhoto()))
            },
            onFinished = { task -> onUploadDone(uploadTask, task) },
            threadName = "uploadPclDocuments"
        ) { result ->
            onUploadResult(uploadTask, onTaskSuccess, onTaskError, result as UrbiApi.ApiResult)
        }

        uploadTask.setTask(task)
        uploadsList.add(uploadTask)
    }

    /**
     * Cancels the finished task, then lets onUploadTaskFinished decide whether the round is done.
     */
    private fun onUploadDone(uploadTask: UploadTask, task: CancelableTask) {
        App.logInfo("PclRegFragment: uploadPhoto: onDone")
        task.cancel()
        onUploadTaskFinished(uploadTask)
    }

    /**
     * Any code of 300 or above counts as a failure. The flag is stored on the UploadTask before
     * the callbacks run.
     */
    private fun onUploadResult(
        uploadTask: UploadTask,
        onTaskSuccess: () -> Unit,
        onTaskError: (UrbiApi.ApiResult) -> Unit,
        result: UrbiApi.ApiResult
    ) {
        App.logInfo("PclRegFragment: uploadPhoto: err")
        val requestError = result.code >= 300
        uploadTask.setSuccessful(!requestError)

        if (!requestError) {
            onTaskSuccess()
        } else {
            onTaskError(result)
        }
    }

    /**
     * Reads the flag that onUploadResult set. A task whose flag is still false stays in
     * uploadTasks. Only when the last successful task leaves the list is the form unlocked and the
     * success dialog shown.
     */
    private fun onUploadTaskFinished(uploadTask: UploadTask) {
        if (uploadTask.isSuccessful()) {
            uploadTasks.remove(uploadTask)
            if (uploadTasks.isEmpty()) {
                showProgress(false)
                setFormEnabled(true)

                showSuccessDialog()
            }
        }
    }

    /**
     * MAX_RETRIES limits error callbacks, not rounds. UPLOAD_RETRY_DELAY is the wait passed to
     * postDelayedAction before the next round.
     */
    companion object {
        private const val MAX_RETRIES = 10
        private const val UPLOAD_RETRY_DELAY = 1000
    }

    /**
     * Fills the reward card with the "new" or "edit" title and text according to isNew. It then
     * removes this fragment and shows the dialog from the next screen. Without a MainActivity, no
     * dialog is shown.
     */
    private fun showSuccessDialog() {
        val contentBlock = CustomResources.Companion.inflate2(layoutInflater, R.layout.pcl_reg_reward_card, null) as ViewGroup

        contentBlock.findTextView(R.id.card_title).text =
            if (isNew) App.getTranslation("pcl_registration_success_new_dialog_title") else App.getTranslation("pcl_registration_success_edit_dialog_title")


        contentBlock.findTextView(R.id.card_prompt).text =
            if (isNew) App.getTranslation("pcl_registration_success_new_dialog_desc") else App.getTranslation("pcl_registration_success_edit_dialog_desc")


        val buttonList = listOf(
            ToolbarDialog.DialogButton(
                id = R.layout.pcl_reward_card_ok_action,
                text = App.getTranslation("pcl_registration_success_dialog_button")
            ) { onSuccessDialogOk() }
        )
        val act = getMainActivity()
        if (act != null) {
            val successDialog = ToolbarDialog.ButtonContentDialog(act, R.drawable.ic_pcl_success, contentBlock, buttonList, false)

            removeThis {
                presentSuccessDialog(successDialog)
            }
        }
    }

    private fun onSuccessDialogOk() {
    }

    /**
     * Gives the dialog to a new MoreFragment, which then opens. The profile sync is started even
     * when there is no MainActivity.
     */
    private fun presentSuccessDialog(successDialog: ToolbarDialog.ButtonContentDialog) {
        val act = getMainActivity()
        if (act != null) {
            val f = MoreFragment()
            f.setDialog(successDialog)
            act.startFragmentTransaction(f)
        }
        app.syncProfileNow()
    }

    /**
     * Unlocks the form, then offers a single OK button that leaves this screen for MoreFragment.
     * The dialog can't be dismissed by a tap outside it.
     */
    private fun showTooManyRetriesDialog() {
        setFormEnabled(true)
        showProgress(false)
        val dialog = ToolbarDialog(parentActivity)
        dialog.setTitle(App.getTranslation("pcl_registration_screen_tariff_send_pcl_err"))
        dialog.setMessage(
            App.getTranslation(
                "pcl_request_too_many_retries"
            )
        )
        dialog.setPositiveButton(App.getTranslation("ok")) {
            removeThis {
                val act = getMainActivity()
                if (act != null) {
                    act.startFragmentTransaction(MoreFragment())
                }
                app.syncProfileNow()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Sends the permission result to the block that asked for the camera and clears it, so each
     * request is handled once. With no pending block, the base class handles the result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        App.logInfo("CameraBlock: Fragment onRequestPermissionResult")
        val cb = cameraBlock
        if (cb != null) {
            cb.onPermissionResult(requestCode)
            cameraBlock = null
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Sends the result to the pending block in the same one-shot way, otherwise to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        App.logInfo("CameraBlock: Fragment onActivityResult")
        val cb = cameraBlock
        if (cb != null) {
            cb.onActivityResult(requestCode, resultCode, data)
            cameraBlock = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns early without an activity. Without classifiers the lateinit fields stay unset, and
     * onCreateView then reacts to that. The tariff list is narrowed by the current age and the
     * day-of-year offset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity ?: return

        app.classifiers?.let { cls ->
            pclClassifiersModel = cls

            tariffsNormalized = cls.getTariffSet().getTariffsByAge(calculateAge(), getDayOfYearOffset())
        }
    }

    /**
     * Cancels the uploads still in flight when the view goes away, so their results don't arrive
     * for a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uploadTasks.forEach {
            it.getTask()?.cancel()
        }
    }

    /**
     * Does nothing until a fare is picked. Choosing DISCOUNTED enables the tariff block and
     * preselects its default tariff, and BASIC disables the block.
     */
    private fun updateFareSpecificViews() {
        val fareType = fareType ?: return
        tariffContainer.isEnabled = fareType == FareType.DISCOUNTED
        tariffBlock?.setEnabledState3(fareType == FareType.DISCOUNTED)
        if (fareType == FareType.DISCOUNTED) {
            tariffBlock?.selectDefaultTariff()
        }
    }

    /**
     * For BASIC, the active tariff comes from the current app classifiers, not from the list
     * narrowed in onCreate. For DISCOUNTED, it is the group last reported by the tariff block,
     * which may be null.
     */
    private fun getSelectedTariffGroup(): Ticket? {
        return when (fareType) {
            FareType.BASIC -> app.classifiers?.getTariffSet()?.findActive()
            FareType.DISCOUNTED -> tariffGroup
            null -> null
        }
    }

    /**
     * calculateAge subtracts calendar years only, so the age is lowered by one while this year's
     * birthday is still ahead. For example, someone born on day 335 of a year with a year
     * difference of 62 has an offset of -183 on day 152 and counts as 61. From 62 up no documents
     * are needed, otherwise the tariff block must hold picked documents.
     */
    private fun isTariffDocumentsValid(): Boolean {
        var age = calculateAge()
        val dayOfYearOffset = getDayOfYearOffset()
        if (dayOfYearOffset < 0) {
            age--
        }
        App.logInfo("TariffPickerBlock: areAllDocumentsPicked: areTariffDocumentsValid: age: $age")
        val isOage = age >= 62
        if (isOage) {
            return true // no doc required
        }
        return tariffBlock?.hasPickedDocuments() ?: false
    }

    /**
     * Passes when the bonus checkbox is unset. When it is set, a bonus must be picked and every
     * one of its documents must be present.
     */
    private fun isBonusValid(): Boolean {
        if (!hasBonus) {
            return true
        }
        if (selectedBonus == null) {
            return false
        }
        return bonusBlock?.areAllDocumentsPicked() ?: false
    }

    /**
     * Runs after every change to the form. BASIC needs only the terms checkbox and a valid bonus.
     * DISCOUNTED also needs a picked tariff group and valid tariff documents. Without a fare the
     * button stays disabled.
     */
    private fun updateSendButton() {

        val fareType = fareType
        App.logInfo("TariffPickerBlock: areAllDocumentsPicked: validateData")

        val areTariffDocumentsValid = isTariffDocumentsValid()

        val isBonusValid = isBonusValid()

        val isTosChecked = tosChecked
        App.logInfo(
            "TariffPickerBlock: areAllDocumentsPicked: " +
                    "fareType: ${fareType}, areTariffDocumentsValid: $areTariffDocumentsValid, " +
                    "isBonusValid: $isBonusValid, isTosChecked: $isTosChecked"
        )

        val result = (fareType != null) && when (fareType) {
            FareType.BASIC -> tosChecked && isBonusValid()
            FareType.DISCOUNTED -> tariffGroup != null && tosChecked && isTariffDocumentsValid() && isBonusValid()
        }
        sendRequestBtn.isEnabled = result
    }

    /**
     * Gives the difference in calendar years only. For example, for a birth date in December 1960
     * it gives 62 on any day of 2022. Callers correct it with getDayOfYearOffset.
     */
    private fun calculateAge(): Int {
        val t0: Date = birthDate
        val t1: Date = Date()
        val cal0 = Calendar.getInstance()
        cal0.setTime(t0)
        val cal1 = Calendar.getInstance()
        cal1.setTime(t1)
        val year0 = cal0.get(Calendar.YEAR)
        return cal1.get(Calendar.YEAR) - year0
    }

    /**
     * Gives today's day of year minus the birth date's day of year. A negative value means this
     * year's birthday has not come yet. Leap years can shift this by a day near the birthday.
     */
    private fun getDayOfYearOffset(): Int {
        val t0: Date = birthDate
        val t1: Date = Date()
        val cal0 = Calendar.getInstance()
        cal0.setTime(t0)
        val cal1 = Calendar.getInstance()
        cal1.setTime(t1)
        val year0 = cal0.get(Calendar.DAY_OF_YEAR)
        val year1 = cal1.get(Calendar.DAY_OF_YEAR)
        return year1 - year0
    }

    /**
     * A toast replaces the send when no tariff group is available, for example under DISCOUNTED
     * with no group picked.
     */
    private fun trySendPclRequest() {
        val group = getSelectedTariffGroup()
        if (group != null) {
            sendPclRequest(group)
        } else {
            app.showToast(
                App.getTranslation(
                    "pcl_registration_screen_tariff_send_pcl_no_tariff_picked"
                ), true
            )
        }
    }

    private fun onSendRequestButtonClick() {
        App.logInfo("ProfilePclTariffPickFragment: onSendRequestClicked")
        trySendPclRequest()
    }

    /**
     * Builds each block over its container and wires its callbacks to the validator. It then
     * preselects a fare by age and runs one validation pass. Reading pclClassifiersModel or
     * tariffsNormalized while they are unset throws UninitializedPropertyAccessException. The
     * catch block then asks for new classifiers and removes this screen, and the partly built root
     * is still returned.
     */
    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = CustomResources.Companion.inflateBinding(li, R.layout.activity_pcl_tariff_select, container, false) as ViewGroup
        try {
            contentLayout = root.findViewById(R.id.layout_content)
            progress = root.findViewById(R.id.pcl_progress)
            showProgress(true)

            // The order matters: restoreFareSelection uses index 0 as BASIC and index 1 as
            // DISCOUNTED.
            fareList = listOf(
                Fare(
                    label = App.getTranslation("pcl_tariff_option_base"),
                    type = FareType.BASIC
                ),
                Fare(
                    label = App.getTranslation("pcl_tariff_option_discounted"),
                    type = FareType.DISCOUNTED
                )

            )


            sendRequestBtn = root.findViewById(R.id.button_proceed)
            sendRequestBtn.bindDebouncedClick { onSendRequestButtonClick() }

            fareContainer = root.findViewById(R.id.fare_picker)
            fareAdapter = FarePicker(
                parent = fareContainer, fragment = this,
                fareList = fareList,
                onItemPick = { onFareTypePicked(it) })

            tariffContainer = root.findViewById(R.id.tariff_picker)
            tariffBlock = TariffPickerBlock(
                parent = tariffContainer,
                activity = parentActivity,
                app = app,
                fragment = this,
                tariffs = tariffsNormalized,
                documents = pclClassifiersModel.getPclDocumentList().documents,
                name = App.getTranslation("pcl_discount_pick_label"),
                hint = App.getTranslation("pcl_tariff_picker_hint"),
                onPhotoButtonClicked = { intent, requestCode, cameraBlock: CameraBlock ->
                    onPclCameraRequested(
                        intent,
                        requestCode,
                        cameraBlock
                    )
                },
                onPick = { tariffGroup -> this.onTariffGroupSelected(tariffGroup) },
                onPhotoChanged = { onFareSelectionChanged() }
            )

            bonusContainer = root.findViewById(R.id.bonus_picker)
            bonusBlock = BonusPickerBlock(
                parent = bonusContainer,
                a = parentActivity,
                app = app,
                f = this,
                documents = pclClassifiersModel.getPclDocumentList().documents,
                name = App.getTranslation("pcl_discount_pick_label"),
                hint = App.getTranslation("pcl_bonus_picker_hint"),
                onPhotoButtonClicked = { intent, requestCode, cameraBlock: CameraBlock ->
                    onBonusCameraRequested(
                        intent,
                        requestCode,
                        cameraBlock
                    )
                },
                onPick = { bonus -> onBonusSelected(bonus) },
                onPhotoChanged = { onBonusChanged() }
            )

            bonusCheckboxContainer = root.findViewById(R.id.has_bonus_check)
            bonusCheckboxBlock = BonusCheckboxSelector(
                parent = bonusCheckboxContainer,
                f = this,
                onChecked = { value ->
                    onHasBonusChanged(value)
                }
            )
            // Starts with the bonus unchecked, so isBonusValid passes until the user opts in.
            bonusCheckboxBlock?.setChecked(false)

            conditionCheck = root.findViewById(R.id.checkbox_conditions)
            conditionCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                onConditionChecked(
                    buttonView,
                    isChecked
                )
            }

            conditionCheckText = root.findTextView(R.id.text_conditions_agree)
            conditionCheckText.setLinkText(App.getTranslation("pcl_registration_screen_tariff_condition"))
            conditionCheckText.bindDebouncedClick { openEulaScreen() }

            val age = calculateAge()
            val dayOffset = getDayOfYearOffset()
            restoreFareSelection(age, dayOffset)

            updateSendButton()

            showProgress(false)
            return root
        } catch (e: UninitializedPropertyAccessException) {
            App.logInfo("ProfilePclTariffPickFragment: pcl classifiers not found")
            app.syncPclClassifiers()
            removeThis()
        }
        return root
    }

    /**
     * Picks BASIC when the tariff set has a valid base tariff for this age and offset. Otherwise
     * it picks DISCOUNTED and moves the tariff block to the tariff that fits the age.
     */
    private fun restoreFareSelection(age: Int, dayOffset: Int) {
        // ages without a discounted tariff get the basic fare preselected
        if (pclClassifiersModel.getTariffSet().hasValidBaseTariff(age, dayOffset)) {
            fareAdapter?.pickFare(fareList.first())
        } else {
            fareAdapter?.pickFare(fareList[1])
            tariffBlock?.selectTariffAt(age, dayOffset)
        }
    }

    /**
     * Even when enabling, the tariff block stays disabled under BASIC. With no fare picked yet it
     * is enabled. The send button is forced to this value, not revalidated, so calling this with
     * true can enable it for an incomplete form.
     */
    private fun setFormEnabled(value: Boolean) {
        fareAdapter?.setEnabledState(value)
        tariffContainer.isEnabled = value && fareType != FareType.BASIC
        tariffBlock?.setEnabledState3(value && fareType != FareType.BASIC)

        conditionCheck.isEnabled = value
        sendRequestBtn.isEnabled = value
        getMainActivity()?.setBackEnabled(value)
    }

    /**
     * Shows either the spinner or the content, never both, and blocks back navigation while the
     * spinner is visible.
     */
    private fun showProgress(value: Boolean) {
        progress.setVisibleOrGone(value)
        contentLayout.setVisibleOrGone(!value)
        (parentActivity as? MainActivity)?.setBackEnabled(!value)
    }
}
