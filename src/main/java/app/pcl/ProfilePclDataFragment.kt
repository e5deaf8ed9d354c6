/*
 * Collects a person's name, surname, birth date and city, plus a profile photo and both sides of
 * an identity document, either for a new registration or for changing existing data. onCreateView
 * builds three CameraBlock instances and binds the text fields and date picker, and every edit or
 * photo result runs validateForm, which enables the confirm button. Intents and permission
 * requests started by a block are recorded in activeBlock, so the fragment's result callbacks can
 * be passed back to that same block. When autofill is on, the fields are prefilled from the stored
 * user profile and the profile photo is fetched in the background. Confirming hands the collected
 * values to PclTariffPickFragment.
 */
package app.pcl

import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.location.CameraBlock
import app.location.ErrorHandlingFragment
import app.model.PclDocumentContainer
import app.model.UserProfile
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.postDelayedAction
import androidx.core.os.bundleOf
import profile.DatePickerBlock
import profile.MoreFragment
import java.util.Date

/**
 * The empty primary constructor lets Android recreate the fragment; the flags then come only from
 * the arguments bundle.
 */
class ProfilePclDataFragment() : ErrorHandlingFragment() {
    companion object {
        private const val EXTRA_IS_NEW_REGISTRATION = "IS_NEW_REGISTRATION"
        private const val EXTRA_AUTOFILL = "AUTOFILL_DATA"
    }

    private var readOnly = false
    private lateinit var rootView: ViewGroup
    private lateinit var nameEdit: EditText
    private lateinit var surnameEdit: EditText
    private lateinit var birthDateContainer: LinearLayout
    private lateinit var cityEdit: EditText
    private var profilePhotoBlock: CameraBlock? = null
    private var documentBlock: CameraBlock? = null
    private var documentBackBlock: CameraBlock? = null
    private lateinit var confirmBtn: Button
    private lateinit var cancelBtn: Button
    private var birthDatePicker: DatePickerBlock? = null
    private var birthDate: Date? = null
    private lateinit var parentActivity: Activity
    private var isNewRegistration = false

    override val fragmentId: String
        get() = this.title

    override val screenName: String
        get() = this.subtitle

    override fun isToolbarHidden(): Boolean {
        return this.retainInstance
    }

    override fun shouldShowNavigation(): Boolean {
        return this.readOnly
    }

    private var autofillData = false
    private var isFormValid = false
    /**
     * Holds the CameraBlock that last launched an intent or asked for permission, so the results
     * reach the block that asked for them.
     */
    private var activeBlock: CameraBlock? = null
    /**
     * Holds the photos delivered by the blocks. validateForm requires profilePhoto and document
     * but not documentBack.
     */
    private var profilePhoto: PclDocumentContainer? = null
    private var document: PclDocumentContainer? = null
    private var documentBack: PclDocumentContainer? = null

    var title: String = App.getTranslation("pcl_registration_screen_personal_data_title_editing")
    var subtitle: String = App.getTranslation("pcl_registration_screen_personal_data_title_editing")
    private val retainInstance = true

    /**
     * Saves both flags in the arguments bundle so that onCreate can read them back. title and
     * subtitle are set only on this path; the no-arg path keeps the editing translation.
     */
    constructor(isNewRegistration: Boolean, autofillData: Boolean) : this() {
        this.title = if (isNewRegistration) "Registrácia do PCL" else "Zmena údajov na PCL"
        this.subtitle = if (isNewRegistration) App.getTranslation("pcl_registration_screen_personal_data_title_new") else App.getTranslation("pcl_registration_screen_personal_data_title_editing")
        this.arguments = bundleOf(
            EXTRA_IS_NEW_REGISTRATION to isNewRegistration,
            EXTRA_AUTOFILL to autofillData
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = this.activity ?: return
        val bundle = arguments
        // Without arguments, both isNewRegistration and autofillData stay false, so the form
        // starts empty and in editing mode.
        if (bundle != null) {
            isNewRegistration = bundle.getBoolean(EXTRA_IS_NEW_REGISTRATION)
            autofillData = bundle.getBoolean(EXTRA_AUTOFILL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = CustomResources.Companion.inflateBinding(inflater, IdConstants.profilePclDataFragment, container, false) as ViewGroup
        // The bottom sheet container is required by the base class; the !! throws if the layout
        // lacks it.
        val targetView = rootView.findViewById<FrameLayout>(ViewIds.bottomSheetContainer)!!
        setBottomSheetContainer(targetView)

        birthDateContainer = rootView.findViewById(ViewIds.birthDateContainer)
        confirmBtn = rootView.findViewById(ViewIds.confirmButton)
        confirmBtn.bindClick(::onConfirmClick)
        
        cancelBtn = rootView.findViewById(ViewIds.cancelButton)
        cancelBtn.bindClick(::onCancelClick)

        val pickLabel = App.getTranslation("pcl_photo_pick_button")

        // The three blocks differ only in their view id and result callback. All of them share
        // launchIntent and setActiveBlock, which is how activeBlock tracks the one in use.
        profilePhotoBlock = CameraBlock(
            app,
            parentActivity,
            this,
            rootView,
            ViewIds.profilePhotoBlock,
            ActionIds.photoPlaceholder,
            pickLabel,
            this::handleProfilePictureResult,
            this::launchIntent,
            this::setActiveBlock
        )

        documentBlock = CameraBlock(
            app,
            parentActivity,
            this,
            rootView,
            ViewIds.documentBlock,
            ActionIds.photoPlaceholder,
            pickLabel,
            this::handleDocumentResult,
            this::launchIntent,
            this::setActiveBlock
        )

        documentBackBlock = CameraBlock(
            app,
            parentActivity,
            this,
            rootView,
            ViewIds.documentBackBlock,
            ActionIds.photoPlaceholder,
            pickLabel,
            this::handleDocumentBackResult,
            this::launchIntent,
            this::setActiveBlock
        )

        App.logInfo("ProfilePclDataFragment: onCreateView")
        // Runs after confirmBtn is assigned, because the field callbacks call validateForm, which
        // writes to the button.
        this.bindFormFields(app.userProfile)
        return rootView
    }

    /**
     * Prefills a field only when autofillData is set and a profile exists; otherwise each field
     * gets null and starts empty.
     */
    private fun bindFormFields(profile: UserProfile?) {
        nameEdit = BaseFragment.findEditText(
            rootView,
            ViewIds.nameInput,
            if (autofillData && profile != null) profile.firstName else null
        ) { onNameChanged(it) }

        surnameEdit = BaseFragment.findEditText(
            rootView,
            ViewIds.surnameInput,
            if (autofillData && profile != null) profile.getLastName() else null
        ) { onSurnameChanged(it) }

        cityEdit = BaseFragment.findEditText(
            rootView,
            ViewIds.cityInput,
            if (autofillData && profile != null) profile.getCity() else null
        ) { onCityChanged(it) }

        val datePicker = DatePickerBlock(
            birthDateContainer,
            this,
            App.getTranslation("profile_form_birthDate"),
            if (autofillData && profile != null) profile.birthDate else null,
            this::onBirthDateSelected
        )

        // The stored date is passed to the picker's constructor and also set again through
        // setDate.
        if (autofillData && profile != null) {
            val d = profile.birthDate
            if (d != null) datePicker.setDate(d)
        }
        birthDatePicker = datePicker

        // Focus on the name field comes in one of two ways: after the photo fetch ends (300 ms
        // after its callback), or after 50 ms when there is no autofill.
        if (autofillData) {
            autofillProfilePhoto()
        } else {
            postDelayedAction(50, ::focusNameDelayed)
        }
    }

    private fun onNameChanged(newName: String) {
        this.validateForm()
    }

    private fun onSurnameChanged(surname: String) {
        this.validateForm()
    }

    private fun onCityChanged(city: String) {
        this.validateForm()
    }

    private fun onBirthDateSelected(date: Date?) {
        birthDate = date
        this.validateForm()
    }

    private fun autofillProfilePhoto() {
        App.logInfo("ProfilePclDataFragment: autofillProfilePhoto")
        // Cancels any earlier fetch, so at most one profile photo request is pending through
        // setPendingJob.
        val pendingJob = getPendingJob()
        if (pendingJob != null) {
            pendingJob.cancel()
        }
        // captureProfilePhoto runs off the main thread; the second lambda gets its result, which
        // is cast to Bitmap?.
        val job = createBackgroundTask({
            captureProfilePhoto()
        }, threadName = "Get profile photo") {
            onProfilePhotoCaptured(it as Bitmap?)
        }
        this.setPendingJob(job)
    }

    private fun captureProfilePhoto(): Bitmap? {
        return apiClient.getProfilePhoto()
    }

    private fun onProfilePhotoCaptured(bitmap: Bitmap?) {
        App.logInfo("autofillProfilePhoto: $bitmap")
        if (bitmap != null) {
            // Type code 1 marks the profile photo, the same code handleProfilePictureResult uses;
            // both document sides use 2.
            profilePhoto = PclDocumentContainer(1, CameraBlock.BitmapImageData("profile_photo", bitmap))
            profilePhotoBlock?.onPhotoReady(bitmap)
            this.validateForm()
        }
        // Focus is requested even when no bitmap came back, so the user can still start typing.
        postDelayedAction(300, ::requestNameFocus)
    }

    private fun requestNameFocus() {
        focusAndShowKeyboard(nameEdit)
    }

    private fun focusNameDelayed() {
        focusAndShowKeyboard(nameEdit)
    }

    private fun onConfirmClick() {
        App.logInfo("ProfilePclDataFragment: onConfirmClick")
        this.submitRegistration()
    }

    private fun onCancelClick() {
        this.onDismissed()
    }

    /**
     * Text fields that are not yet assigned count as empty. This covers callbacks that fire during
     * bindFormFields before later fields are set. Example: name "Jan", surname "Novak", city
     * "Nitra", a birth date and a profile photo but no document gives isFormValid false.
     */
    private fun validateForm() {
        val name = if (::nameEdit.isInitialized) nameEdit.text.toString() else ""
        val surname = if (::surnameEdit.isInitialized) surnameEdit.text.toString() else ""
        val bDate = birthDate
        val city = if (::cityEdit.isInitialized) cityEdit.text.toString() else ""
        val hasPhoto = profilePhoto != null
        val hasDoc = document != null

        App.logInfo("validateData:\n$hasPhoto\n$hasDoc")

        // documentBack is left out, so the back side of the document is optional.
        isFormValid = name.isNotEmpty() && surname.isNotEmpty() && bDate != null && city.isNotEmpty() && hasPhoto && hasDoc
        confirmBtn.isEnabled = isFormValid
    }

    /**
     * Only the birth date is checked again here. The other fields rely on the confirm button being
     * enabled only after validateForm passed.
     */
    private fun submitRegistration() {
        val validBirthDate = birthDate
        if (validBirthDate != null) {
            val name = nameEdit.text.toString()
            val surname = surnameEdit.text.toString()
            val city = cityEdit.text.toString()
            // The list order is profile, front, back, and missing photos are skipped. A valid form
            // therefore yields 2 or 3 entries, and both document sides share code 2.
            val photos = ArrayList<PclDocumentContainer>()
            profilePhoto?.let { photos.add(it) }
            document?.let { photos.add(it) }
            documentBack?.let { photos.add(it) }

            val request = PclTariffPickFragment(isNewRegistration, name, surname, validBirthDate, city, photos)
            startFragment(request)

        } else {
            // Reached when confirm is pressed with no birth date chosen.
            app.showToast(App.getTranslation("pcl_registration_screen_no_date_err"))
        }
    }

    /**
     * A null photo keeps any earlier one but still revalidates the form.
     */
    private fun handleProfilePictureResult(photo: CameraBlock.BitmapImageData?) {
        App.logInfo("CameraBlock: onProfilePictureResult callback")
        if (photo != null) {
            profilePhoto = PclDocumentContainer(1, photo)
        }
        this.validateForm()
    }

    private fun handleDocumentResult(photo: CameraBlock.BitmapImageData?) {
        App.logInfo("CameraBlock: onDocumentResult callback")
        if (photo != null) {
            document = PclDocumentContainer(2, photo)
        }
        this.validateForm()
    }

    private fun handleDocumentBackResult(photo: CameraBlock.BitmapImageData?) {
        App.logInfo("CameraBlock: onDocumentBackResult callback")
        if (photo != null) {
            // Uses the same code 2 as the front side; only the list position in submitRegistration
            // tells them apart.
            documentBack = PclDocumentContainer(2, photo)
        }
        this.validateForm()
    }

    private fun setActiveBlock(block: CameraBlock) {
        activeBlock = block
    }

    /**
     * activeBlock must be set before startActivityForResult, otherwise onActivityResult would find
     * no block to pass the result to.
     */
    private fun launchIntent(intent: Intent, requestCode: Int, block: CameraBlock) {
        App.logInfo("CameraBlock: openIntent")
        activeBlock = block
        this.startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        App.logInfo("CameraBlock: Fragment onActivityResult: requestCode: $requestCode resultCode: $resultCode data: ${data?.extras}")
        // Each result is passed on once, and then the block is cleared. Without an active block
        // the result is ignored.
        activeBlock?.let {
            it.onActivityResult(requestCode, resultCode, data)
            activeBlock = null
        }
    }

    /**
     * activeBlock is not cleared here, so an activity launched after the permission is granted
     * still reports back to the same block.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        App.logInfo("CameraBlock: Fragment onRequestPermissionResult")
        val block = activeBlock
        if (block != null) {
            App.logInfo("CameraBlock: Fragment onRequestPermissionResult - lastBlock")
            block.onPermissionResult(requestCode)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * After the base class dismissal, switches to MoreFragment when the main activity is
     * available; otherwise it does nothing more.
     */
    override fun onDismissed() {
        super.onDismissed()
        val activity = getMainActivity()
        if (activity != null) {
            activity.startFragmentTransaction(MoreFragment())
        }
    }
}
