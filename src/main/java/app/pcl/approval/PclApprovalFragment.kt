/*
 * Builds an approval screen as a vertical list of item views (info rows, spacers, photo pickers,
 * an ISIC row) from a prolongation request kept in memory or restored from the fragment arguments.
 * onCreate fills the item list once, and onCreateView inflates it into the container and wires the
 * conditions checkbox and confirm button. validateData recomputes whether confirm is enabled after
 * each checkbox click, photo load or ISIC change. Camera pickers get permission and activity
 * results through lastCameraBlock. Confirm sends the picked photos, request id and ISIC number in
 * a background task and reports true through sendResult on success.
 */
package app.pcl.approval

import app.ids.AppResourceIds.ActionIds
import app.ids.AppResourceIds.IdConstants
import app.ids.AppResourceIds.ViewIds
import app.location.CameraBlock
import app.location.ErrorHandlingFragment
import app.model.Classifiers
import app.model.PclDocumentContainer
import app.model.PclRequest
import app.model.Ticket
import app.pcl.WebPage
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.formatDate
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setLinkText
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.setVisibleOrInvisible
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Approval screen for a PCL prolongation request: shows the tariff and validity info,
 * photo pickers and, when required, the ISIC check or a confirmation photo.
 */
class PclApprovalFragment public constructor() : ErrorHandlingFragment() {

    /**
     * The request also goes into the arguments, which onCreate reads back when the system rebuilds
     * the screen. Without either, the screen closes with a false result.
     */
    constructor(request:PclRequest) : this() {
        // The request is stored as its JSON string, and the field is set too, so onCreate skips
        // parsing it again in this same instance.
        arguments= bundleOf(
            "PCL_REQUEST" to request.json.toString())
        this.request=request
    }

    /**
     * Stays null only when neither the constructor nor the arguments supplied it; onCreate then
     * reports a false result.
     */
    private var request:PclRequest?=null
    /**
     * Assigned only when app.classifiers is non-null; otherwise onCreate returns before
     * findTariffGroup can read it.
     */
    private lateinit var pclClassifiersModel:Classifiers
    /**
     * Seeded from the "last_isic" preference, then replaced by the PIN dialog or by the server
     * reload in launchAction.
     */
    private var isicNumber: String? = null
    /**
     * Set by the verifyIsic callback and overwritten by the server reload; validateData needs it
     * true together with a non-null number.
     */
    private var isicValid = false
    /**
     * Copied from the request's isThreeGroup; it decides both whether the ISIC rows are built and
     * which rule validateData applies.
     */
    private var isicRequired = false
    private var confirmEnabled = false
    private lateinit var parentActivity:Activity
    private lateinit var list:ViewGroup
    private lateinit var conditionCheckText: TextView
    private lateinit var checkConditions: CheckBox
    private  lateinit var confirmBtn: Button
    private var allowed=false

    /**
     * Verification job started from the ISIC row; revalidateIsic cancels the previous one before
     * starting another.
     */
    private var pendingJob2: Job?=null
    /**
     * The picker that last asked for a permission or started an activity, so the fragment
     * callbacks can hand results back to it.
     */
    private var lastCameraBlock: CameraBlock?=null
    private val defaultTitle="Pred\u013a\u017eenie platnosti"
    private val prolongationTitle=  App.getTranslation("pcl_prolongation_title")

    override fun isToolbarHidden() = true

    override fun shouldShowNavigation(): Boolean {
        return allowed
    }

    override val fragmentId: String
        get() = defaultTitle

    override val screenName: String
        get() = prolongationTitle

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        App.logInfo("CameraBlock: PclApprovalFragment: onRequestPermissionResult")
        // A pending picker receives only the request code; the default handling runs only when no
        // picker is waiting.
        if (lastCameraBlock!=null) {
            App.logInfo("CameraBlock: Fragment onRequestPermissionResult - lastBlock")
            lastCameraBlock!!.onPermissionResult(requestCode)
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDismissed() {
        super.onDismissed()
        // Closing the screen without confirming always reports a false result.
        sendResult(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        App.logInfo("CameraBlock: PclApprovalFragment: onActivityResult: requestCode: $requestCode resultCode: $resultCode data: ${data?.extras}")
        // The picker is cleared after forwarding so a later result does not reach a stale block;
        // results arriving with no picker are dropped.
        if (lastCameraBlock!=null) {
            lastCameraBlock!!.onActivityResult(requestCode,resultCode,data)
            lastCameraBlock = null
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, onCreate stops here, leaving the item list empty.
        parentActivity=activity?:return
        if (request==null)
            request=arguments?.getString("PCL_REQUEST")?.let { PclRequest(JSONObject(it)) }
        // Missing classifiers end the screen with false before any item is built.
        val classifiers = app.classifiers
        if (classifiers != null)
            pclClassifiersModel = classifiers
        else {
            sendResult(false)
            return
        }

        // The order here is the display order: tariff, validity, face photo, and only for
        // three-group requests the ISIC row, an "or" header and the confirmation photo.
        request?.let {

            isicNumber = app.database.getPreference("last_isic")
            isicRequired = it.isThreeGroup

            // When the tariff group is not found, the value is null and InfoItem hides the value
            // view.
            items.add(InfoItem(
                App.getTranslation("tariff_type"),
                findTariffGroup(it)?.getLocalizedName(App.language)
            ))
            items.add(SpacerItem())
            items.add(InfoItem(
                App.getTranslation("profile_validity"),buildProlongationText(it)))
            items.add(SpacerItem())

            val imageHint=App.getTranslation("button_photo_face")
            val imageButton= App.getTranslation("pcl_photo_pick_button_change")
            items.add(ProfilePicItem(imageHint,imageButton));

            items.add(SpacerItem())

            if (isicRequired) {
                items.add(IsicItem(App.getTranslation("isic"),getIsicOrDefault()))
                items.add(HeaderItem(App.getTranslation("pcl_prolongation_or")))
                items.add(ConfirmItem(App.getTranslation("pcl_confirmation")))
                items.add(SpacerItem())
            }
        }

        // Reached with null only when neither the constructor nor the arguments provided a
        // request.
        if (request==null)
            sendResult(false)

    }


    /**
     * A missing validToDate yields an empty string, which InfoItem still shows, since only null
     * hides the value.
     */
    private fun buildProlongationText(it: PclRequest): String {
        // extend to <formatted date>
        return it.validToDate?.let {
            App.getTranslation("pcl_prolongation_to") + " " +
                    formatDate(it)
        } ?: ""
    }

    private fun findTariffGroup(it: PclRequest): Ticket? {
        App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: ${it.tariffGroup}")
        // Looks the group up by the request's tariffGroup id in the classifier tariff set; a miss
        // is logged and returns null.
        val tariffById=pclClassifiersModel.tariffSet.findById(it.tariffGroup)
        if (tariffById!=null) {
            App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: tariffById ${tariffById.text}")
            return tariffById
        } else {
            App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: tariffGroup not found")
        }
        return null
    }

    private fun getIsicOrDefault(): String {
        // Only the shown text falls back to the translation; isicNumber itself stays null, so
        // validation still treats it as missing.
        return isicNumber ?: App.getTranslation("undefined")
    }

    /**
     * Базовые элементы.
     */
    abstract inner class ListItem(private val layoutId:Int) {

        /**
         * The click listener reads clickable at tap time, so setClickable later affects views
         * already created.
         */
        open fun createView(li: LayoutInflater, list:ViewGroup): ViewGroup {
            val root=inflateView(li, list)
            bindView(root)
            root.setOnClickListener{ if (clickable) onTap() }
            return root
        }

        open fun inflateView(li:LayoutInflater,list:ViewGroup):ViewGroup {
            // Inflated without attaching; addItemView adds it to the list afterwards.
            val newView=CustomResources.Companion.inflateBinding(li, layoutId, list,false)
            return newView as ViewGroup
        }

        private var clickable=true

        abstract fun bindView(root:ViewGroup)

        abstract fun onTap()

        open fun setClickable(value:Boolean) {
            clickable=value
        }
        open fun onShown() {

        }
    }


    /**
     * inflatedViews mirrors the list children in item order.
     */
    private fun addItemView(li: LayoutInflater, item: ListItem): ViewGroup {
        val v = item.createView(li, list)
        inflatedViews.add(v)
        list.addView(v)
        return v
    }

    /**
     * Each rebuild binds every item again, which creates fresh camera controllers and reruns
     * onShown, so the ISIC row revalidates on every rebuild.
     */
    private fun rebuildItemViews()
    {
        list.removeAllViews()
        inflatedViews.clear()
        for (item in items) {
            addItemView(layoutInflater, item)
        }
    }

    // Reloads the stored ISIC from the server, then runs the action and revalidates the form.
    private fun launchAction(action: () -> Unit) {
        // Confirm stays disabled while the server lookup runs; validateData at the end restores it
        // from the new state.
        confirmBtn.isEnabled = false
        launch {
            val result = withContext(Dispatchers.IO) {
                apiClient.getIsic()
            }
            // A non-empty stored ISIC overrides the local one and is marked valid; an empty one
            // clears both. A null json leaves the verifyIsic outcome in place.
            result.json?.let {
                val lastIsic = it.optString("isic")
                if (lastIsic.isNotEmpty()) {
                    App.logInfo("ISIC GET - $lastIsic")
                    isicNumber = lastIsic
                    isicValid = true
                    app.database.setPreference("last_isic", lastIsic)
                } else {
                    isicNumber = null
                    isicValid = false
                }
            }
            action.invoke()
            validateData()
        }
    }

    /**
     * With no number there is nothing to verify, so the action runs at once; otherwise
     * verification against the profile's last name (empty without a profile) runs under a progress
     * dialog, then launchAction reloads from the server.
     */
    private fun revalidateIsic(action: () -> Unit) {
        val isic = isicNumber
        if (isic == null) {
            action.invoke()
            validateData()
        } else {
            val dialog = createProgressDialog()
            dialog.show()

            pendingJob2?.cancel()
            val sourceFamily = app.userProfile?.lastName ?: ""
            pendingJob2 = verifyIsic(isic, sourceFamily, dialog.progressBar) {
                dialog.dismiss()
                isicValid = it
                App.logInfo("PclApprovalFragment: setupIsic: $isicValid")
                launchAction(action)
            }
        }
    }

    override fun onCreateView(li: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The checkbox and button are assigned before the list is built because building calls
        // onShown, and the ISIC row can reach validateData right then.
        val root=CustomResources.Companion.inflateBinding(li, IdConstants.O0, container, false) as ViewGroup

        confirmBtn=root.findViewById(ViewIds.y0)
        confirmBtn.bindClick { onConfirmAction() }
        checkConditions=root.findChildViewChecked(ViewIds.n0) as CheckBox
        checkConditions.setOnClickListener { onConditionsClicked(it) }

        conditionCheckText= root.findTextView(ViewIds.r0)
        conditionCheckText.setLinkText(
            App.getTranslation("pcl_registration_screen_tariff_condition")
        )
        conditionCheckText.bindDebouncedClick { onEulaClicked() }


        // list must be assigned before rebuildItemViews, which adds into it.
        list=root.findChildViewChecked(ViewIds.v2) as ViewGroup
        rebuildItemViews()
        validateData()

        return root
    }

    private fun onConfirmAction() {
        App.logInfo("ProfilePclDataFragment: onConfirmClick")
        sendApproval()
    }

    private fun onConditionsClicked(x:View) {
        validateData()
    }

    private fun onEulaClicked() {
        startFragment(WebPage(App.getTranslation("url_eula_pcl")))
    }

    private fun validateData() {
        // Example: conditions checked, isicValid false and no confirmation photo gives disabled;
        // picking the confirmation photo enables it. Without the ISIC rows only the checkbox
        // counts.
        if (isicRequired) {
            val isicFilled = isicNumber != null && isicValid
            // type 2 is the confirmation photo
            val confirmData =
                items.filterIsInstance<PhotoItem>().find { it.type == 2 }
            val confirmImage=confirmData?.pickerData
            val hasConfirm = confirmImage != null
            // A valid ISIC and a confirmation photo are alternatives, matching the "or" header
            // between them.
            confirmEnabled = checkConditions.isChecked && (isicFilled || hasConfirm)
            App.logInfo("PclApprovalFragment: validateData: isicValid: $isicFilled")
        } else {
            confirmEnabled=checkConditions.isChecked
        }
        confirmBtn.isEnabled = confirmEnabled
    }

    private fun requestIsic(action: () -> Unit) {
        val dialog = createProgressDialog()
        dialog.show()
        // The PIN dialog opens prefilled with the current number; cancelling only closes the
        // progress dialog.
        showPinDialog(isicNumber,
            { dialog.dismiss() },
            onOk@{
                App.logInfo("PclApprovalFragment: setupIsic: askIsic: $it")
                isicNumber = it
                // The entered number is saved before verification finishes, so it is remembered
                // whatever the result.
                app.database.setPreference("last_isic", it)
                val sourceFamily = app.userProfile?.lastName ?: ""
                pendingJob2 = verifyIsic(it,sourceFamily,dialog.progressBar) {
                    isicValid=it
                    App.logInfo("PclApprovalFragment: setupIsic: $isicValid")
                    launchAction(action)
                }
            })
    }


    private fun createProgressDialog(): ToolbarDialog.LoadingDialog {
        return ToolbarDialog.LoadingDialog(parentActivity)
    }

    private fun sendApproval() {
        val currentRequest = request
        if (currentRequest!=null) {
            // Back navigation, item taps, checkbox and button are all locked until the background
            // task completes.
            setControlsEnabled(false)
            App.logInfo("PclApprovalFragment: sendApproval, ${currentRequest.json}")
            val photos=ArrayList<CameraBlock.BitmapImageData>()
            // Photos are collected in item order, so the face photo precedes the confirmation
            // photo; items without a loaded photo add nothing.
            for (item in items) {
                if (item is PhotoItem) {
                    item.pickerData?.let {
                        it.photo?.let {
                            photos.add(it)
                        }
                    }
                }
            }
            App.logInfo("PclApprovalFragment: sendApproval: ${photos.size}")
                            // isicNumber is sent as it stands, null included; the done callback
                            // unlocks the controls whether the call succeeded or failed.
                            setPendingJob(createBackgroundTask({
                                apiClient.extendPclRequest(currentRequest.requestId,isicNumber,photos)
                            },null,{
                                App.logInfo("PclApprovalFragment: sendApproval: onDone")
                                setPendingJob(null)
                                setControlsEnabled(true)
                            },true,"sendApproval") { onSendApprovalDone(it as UrbiApi.ApiResult) })

        }
    }

    private fun onSendApprovalDone(result: UrbiApi.ApiResult) {
        App.logInfo("PclApprovalFragment: sendApproval: done:")
        // Any code below 300 counts as success, for example 200 gives sendResult(true) while 400
        // shows an error dialog with the error code and message.
        if (result.code < 300) {
            App.logInfo("PclApprovalFragment: sendApproval - result success")
            sendResult(true)
        } else {
            val err=result.error
            val code=err?.code
            // Without an error message, the generic unknown-error translation is shown.
            val message=err?.message?: App.getTranslation("apicall_unknown_err")
            ToolbarDialog.ErrorDialog(parentActivity,"$code $message").show()
        }
    }

    /**
     * Toggles every interactive part together so nothing can change while the request is in
     * flight.
     */
    private fun setControlsEnabled(value:Boolean) {
        getMainActivity()?.setBackEnabled(value)

        for (item in items)
            item.setClickable(value)

        checkConditions.isEnabled=value
        confirmBtn.isEnabled=value

    }

    /**
     * Filled once in onCreate; rebuildItemViews turns it into views, and validateData and
     * sendApproval search it for photo items.
     */
    private val items=ArrayList<ListItem>()
    private val inflatedViews= ArrayList<ViewGroup>()


    /**
     * Type 2 is the value validateData looks for when checking the confirmation photo.
     */
    inner class ConfirmItem(label:String):PhotoItem(
        2,
        label) {

        override fun onPhotoLoaded(data: CameraBlock.BitmapImageData?) {
            super.onPhotoLoaded(data)
            validateData()
        }

    }


    /**
     * Passed to each CameraBlock so a permission request from that picker is routed back to it.
     */
    private fun onPermissionRequested(cameraBlock: CameraBlock) {
        lastCameraBlock=cameraBlock
    }

    /**
     * Remembers the picker before starting the activity so onActivityResult can forward the
     * result.
     */
    private fun openIntent(it: Intent, requestCode: Int, modeBlock: CameraBlock) {
        App.logInfo("CameraBlock: PclApprovalFragment: openIntent")
        lastCameraBlock=modeBlock
        startActivityForResult(it,requestCode)
    }

    /**
     * Type 1 with its own button text; a loaded photo also triggers validateData.
     */
    inner class ProfilePicItem(label:String,buttonText:String)
        :PhotoItem(1,label,buttonText) {
        override fun onPhotoLoaded(data: CameraBlock.BitmapImageData?) {
            super.onPhotoLoaded(data)
            App.logInfo("PclApprovalFragment: ProfilePic: onPhotoLoaded")
            validateData()
        }

        override fun onShown() {
            super.onShown()
            App.logInfo("PclApprovalFragment: ProfilePic: initAction")
        }

    }

    /**
     * Базовая фотка
     */
    abstract inner class PhotoItem(val type:Int, private val label:String?, private val buttonText:String?=null):
        ListItem(IdConstants.c) {

        /**
         * Set only when a photo actually loads; a null load keeps the previous photo.
         */
        var pickerData: PclDocumentContainer?=null
            private set
        private var controller: CameraBlock?=null
        override fun bindView(root: ViewGroup) {
            val labelView=root.findTextView(ViewIds.e0)
            labelView.text=label
            // A new controller is created on each bind and receives the fragment's callbacks for
            // loading, intents and permissions.
            controller= CameraBlock(
                app,parentActivity,this@PclApprovalFragment,
                root, ViewIds.d0, ActionIds.h,
                buttonText ?: App.getTranslation("pcl_photo_pick_button"),
                ::onPhotoLoaded,::openIntent,::onPermissionRequested)
            // Called after the controller exists, so subclasses can rely on it.
            onShown()
        }

        open fun onPhotoLoaded(data: CameraBlock.BitmapImageData?) {
            if (data!=null)
                pickerData= PclDocumentContainer(type,data)
        }

        override fun onTap() {

        }

        /**
         * Locks the camera picker too, not only the row tap.
         */
        override fun setClickable(value: Boolean) {
            super.setClickable(value)
            controller?.setParentEnabled(value)
        }
    }

    inner class SpacerItem:ListItem(IdConstants.d) {
        override fun bindView(root:ViewGroup) {

        }
        override fun onTap() {

        }

    }

    inner class HeaderItem(private val text:String?):ListItem(IdConstants.M2) {
        override fun bindView(root: ViewGroup) {
            val labelView= root.findTextView(ViewIds.Y4)
            // Null text makes the label invisible, still taking its space.
            labelView.setVisibleOrInvisible(text!=null)
            labelView.text=text
        }

        override fun onTap() {

        }

    }

    /**
     * Базовое поле информации параметра
     */
    open inner class InfoItem(private val label:String?, private var value:String?,
                                        private val highlighted:Boolean=false):
        ListItem(IdConstants.X1) {

        /**
         * The highlight background is gone unless highlighted; the label only turns invisible,
         * while a null value collapses the value view.
         */
        override fun bindView(root:ViewGroup) {
            parentView=root
            val bg:View=root.findViewById(ViewIds.o3)
            bg.setVisibleOrGone(highlighted)

            val labelView=root.findTextView(ViewIds.b6)
            labelView.setVisibleOrInvisible(label!=null)
            labelView.text=label

            // A failing value view lookup is swallowed, leaving the row with just its label.
            try {
                val valueView = root.findTextView(ViewIds.V0)
                    valueView.text = value
                    valueView.setVisibleOrGone(value!=null)
            } catch (ex:Exception) {
            }
            onShown()
        }

        /**
         * Needs a prior bindView to set parentView; before that the access fails inside the try
         * and nothing changes.
         */
        fun refreshValue() {
            try {
                val valueView = parentView.findTextView(ViewIds.V0)
                valueView.text = value
                valueView.setVisibleOrGone(value!=null)
            } catch (ex:Exception) {
            }
        }

        /**
         * Only stores the value; refreshValue must follow for the view to show it.
         */
        fun setValue(v:String?) {
            value=v
        }

        private lateinit var parentView:ViewGroup

        override fun onShown() {

        }

        override fun onTap() {

        }

    }

    /**
     * Always highlighted; starts with the stored number or the undefined text.
     */
    inner class IsicItem(label:String,value:String?):InfoItem(label,value,true) {

        /**
         * Runs after every bind, verifying the current number and then updating the shown value.
         */
        override fun onShown() {
            super.onShown()
            revalidateIsic{
                setValue(getIsicOrDefault())
                refreshValue()
            }
        }

        /**
         * Tapping opens the PIN dialog; after verification and reload the row shows the resulting
         * number.
         */
        override fun onTap() {
            super.onTap()
            requestIsic{
                setValue(getIsicOrDefault())
                refreshValue()
            }
        }
    }

    companion object
}
