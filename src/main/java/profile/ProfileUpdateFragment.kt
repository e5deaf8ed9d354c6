/*
 * Shows the user's profile as an editable form, sends the edited values to the server on a
 * background task, and adds a PCL card or status block under the form depending on the stored
 * profile. onCreate keeps the host activity, and the dialogs and blocks are built from it.
 * onCreateView binds and fills the views from app.userProfile, then picks the PCL block. It then
 * enables the confirm button. The confirm button goes through submitProfile, which runs
 * apiClient.updateProfile off the main thread and passes the result to handleUpdateResponse.
 * Closing the success dialog passes navigateHome to removeThis, which opens ProfileFragment and
 * asks the app to sync the profile.
 */
package profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ids.CancelableTask
import app.ids.R
import app.location.ErrorHandlingFragment
import app.model.PclRequest
import app.model.Ticket2
import app.pcl.EducationFragment
import app.pcl.ProfilePclDataFragment
import app.pcl.order.PclOrderCreationFragment
import app.ticket.TicketPclDetailsFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone
import java.util.Date

class ProfileUpdateFragment : ErrorHandlingFragment() {

    private lateinit var edName: EditText
    private lateinit var edSurname: EditText
    private lateinit var edCity: EditText
    private lateinit var edPhone: EditText
    private lateinit var butConfirm: View
    private lateinit var parent: ViewGroup
    /**
     * Set by showTicketView or showRequestStatus from managePclBlocks; whichever branch was not
     * taken leaves its field null.
     */
    private var ticketView: PclTicketCard? = null
    private var pclRequestView: PclStatusBlock? = null
    private lateinit var progress: View
    private val tag = "ProfileUpdate"
    private val title = App.getTranslation("profile_screen_title")
    private val hasBack = true
    private val showMenu = false
    /**
     * selectedBirthDate changes only through applyBirthDate, the picker's callback; while it is
     * null, submitProfile sends a null birth date.
     */
    private var birthDatePicker: DatePickerBlock? = null
    private lateinit var birthDateContainer: LinearLayout
    private var selectedBirthDate: Date? = null

    override val screenName: String
        get() = title

    override fun shouldShowNavigation(): Boolean {
        return showMenu
    }

    override fun isToolbarHidden(): Boolean {
        return hasBack
    }

    override val fragmentId: String
        get() = tag

    private lateinit var parentActivity: Activity

    private fun ignoreSurnameChange(value: String) {}

    private fun ignoreNameChange(value: String) {}

    private fun ignoreCityChange(value: String) {}

    private fun ignorePhoneChange(value: String) {}


    /**
     * Callback given to DatePickerBlock; stores the date that submitProfile formats at submit
     * time.
     */
    private fun applyBirthDate(date:Date?){
        selectedBirthDate=date
    }

    private fun showProfileUpdated() {
        val dialog = ToolbarDialog(parentActivity, false)
        dialog.setMessage(App.getTranslation("profile_updated"))
        dialog.setPositiveButton(App.getTranslation("close")) {
            onCloseUpdated()
        }
        dialog.show()
    }

    private fun onCloseUpdated() {
        removeThis {
            navigateHome()
        }
    }

    private fun navigateHome() {
        startFragment(ProfileFragment())
        app.syncProfileNow()
    }

    /**
     * The stored job is cleared before resetProgress runs, so its cancel call finds null and does
     * not touch the finished task; the confirm button is re-enabled either way.
     */
    private fun hideProgress() {
        setPendingJob(null)
        progress.setGone()
        resetProgress()
    }

    /**
     * Any earlier job is cancelled before the new one is stored. All field values are read here
     * into locals, so the background block uses the values from the moment of the tap rather than
     * the live views.
     */
    private fun submitProfile() {
        butConfirm.isEnabled = false
        progress.setVisible()
        getPendingJob()?.cancel()
        val name = edName.text.toString()
        val surname = edSurname.text.toString()
        // Null when no date was picked; otherwise DateFormats.format turns the Date into the
        // string sent to the API.
        val birthDate = selectedBirthDate?.let { DateFormats.format(it) }
        val city = edCity.text.toString()
        val phone = edPhone.text.toString()
        App.logInfo("ProfileUpdateFragment: submitting profile update")
        // The first block runs on a thread named "Update profile" and returns the ApiResult.
        // onPostExecute receives that value, cast back to UrbiApi.ApiResult. onFinished receives
        // the CancelableTask and only hides the progress indicator.
        setPendingJob(createBackgroundTask(
            {
                callUpdateProfile(name, surname, birthDate, city, phone)
            },
            onFinished = {
                onUpdateFinished(it)
            },
            threadName = "Update profile",
            onPostExecute = { result ->
                handleUpdateResponse(result as UrbiApi.ApiResult)
            }))
    }

    private fun callUpdateProfile(
        name: String,
        surname: String,
        birthDate: String?,
        city: String,
        phone: String
    ): UrbiApi.ApiResult {
        val call = apiClient.updateProfile(name, surname, birthDate, city, phone)
        return call
    }

    private fun onUpdateFinished(backgroundScope: CancelableTask) {
        hideProgress()
    }

    /**
     * A result with an error and a code below 300 shows the success dialog. A code of 300 or more
     * shows the translated unknown-error text, a newline and the error message; for example, code
     * 500 with message "timeout" gives "<error_unknown>\ntimeout". A non-null json also shows the
     * success dialog.
     */
    private fun handleUpdateResponse(r: UrbiApi.ApiResult) {
        r.error?.let {
            if (r.code < 300) {
                showProfileUpdated()
            } else {
                val message = App.getTranslation("error_unknown") + "\n" + it.message
                ToolbarDialog.ErrorDialog(requireActivity(), message).show()
            }
        }
        r.json?.let{
            showProfileUpdated()
        }
    }


    /**
     * The block is attached to the form's main layout. Its first callback opens the PCL data
     * screen. Its second callback passes a flag: true opens the same data screen, false opens
     * order creation with the request's JSON as a string.
     */
    private fun showRequestStatus(request: PclRequest) {
        val parentActivity = parentActivity as MainActivity
        val inflater = layoutInflater

        this.pclRequestView = PclStatusBlock(
            parentActivity,
            this,
            parent,
            inflater,
            request,
            { openPclScreen() },
            { show -> openPclRequest(request, show) })


    }

    private fun openPclScreen() {
        startFragment(ProfilePclDataFragment(false, true))
    }

    private fun openPclRequest(request: PclRequest, showData: Boolean) {
        if (showData)
            startFragment(ProfilePclDataFragment(false, true))
        else
            startFragment(PclOrderCreationFragment(request.json.toString()))
    }

    /**
     * The ticket and request may both be null; managePclBlocks passes null for both when the
     * profile has neither a valid nor a requested PCL.
     */
    private fun showTicketView(ticket: Ticket2?, request: PclRequest?) {

        val parentActivity = parentActivity as MainActivity
        val inflater = layoutInflater


        this.ticketView = PclTicketCard(
            parentActivity,
            parent,
            inflater,
            ticket,
            request,
            onMoreClicked = { openTicketDetails(it) },
            { openPclHome() },
            { openShopScreen() })

    }

    /**
     * Does nothing if the profile has no validPcl at the time of the click.
     */
    private fun openTicketDetails(ticket: Ticket2) {
        val pcl = app.userProfile?.validPcl
        pcl?.let{
            startFragment(TicketPclDetailsFragment(ticket, pcl))
        }
    }

    private fun openPclHome() {
        startFragment(ProfilePclDataFragment(false, true))
    }

    private fun openShopScreen() {
        startFragment(EducationFragment())
    }

    /**
     * Confirming calls app.logOff with performLogOff as its completion, which switches the main
     * activity to the More tab; cancelling does nothing.
     */
    private fun logOff() {
        val dialog = ToolbarDialog(parentActivity)
        dialog.setTitle(App.getTranslation("logoff"))
        dialog.setMessage(App.getTranslation("logoff_ask"))
        dialog.setPositiveButton { onLogOffAccepted() }
        dialog.setNegativeButton { onLogOffCancelled() }
        dialog.show()
    }

    private fun onLogOffAccepted() {
        app.logOff(this::performLogOff)
    }

    private fun performLogOff() {
        getMainActivity()?.selectMoreTab()
    }

    private fun onLogOffCancelled() {
    }

    /**
     * Also called at the end of onCreateView, so the confirm button starts out enabled.
     */
    private fun resetProgress() {
        getPendingJob()?.cancel()
        butConfirm.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = activity ?: return
    }

    /**
     * With a valid PCL, the fields are locked and the ticket card is shown when a ticket exists;
     * otherwise the status block of the valid PCL is shown. With only a requested PCL, the status
     * block is shown and the fields keep their layout state. With neither, the fields are unlocked
     * and an empty ticket card is shown. A null profile adds nothing.
     */
    private fun managePclBlocks() {

        val profile = app.userProfile
        // first active ticket whose storno is not active
        val ticket = profile?.activeTickets?.firstOrNull{!it.isStornoActive}
        profile?.let {
            val validPcl = it.validPcl
            val requestedPcl = it.requestedPcl

            App.logInfo("ProfileUpdateFragment: managePclBlocks: validPcl: ${validPcl?.status?.code ?: "null"}, requestedPcl: ${requestedPcl?.status?.code ?: "null"}")
            if (validPcl != null) {
                App.logInfo("ProfileUpdateFragment: managePclBlock - valid")
                setFieldsEditable(true)
                if (ticket != null) {
                    App.logInfo("ProfileUpdateFragment: managePclBlock - valid - ticketBought - show ticket")
                    // The card gets requestedPcl, which may be null here, not validPcl.
                    showTicketView(ticket, requestedPcl)
                } else {
                    App.logInfo("ProfileUpdateFragment: managePclBlock - valid - ticket never bought - show request status")
                    showRequestStatus(validPcl)
                }
            } else if (requestedPcl != null) {
                showRequestStatus(requestedPcl)
            } else {
                setFieldsEditable(false)
                showTicketView(null, null)
            }
        }
    }

    /**
     * The flag means locked: true disables name, surname, city and the date picker, and hides the
     * birth-date container and the city field.
     */
    private fun setFieldsEditable(locked: Boolean) {
        edName.isEnabled = !locked
        edSurname.isEnabled = !locked
        birthDatePicker?.applyFlag(!locked)
        birthDateContainer.setVisibleOrGone(!locked)
        edCity.isEnabled = !locked
        edCity.setVisibleOrGone(!locked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The main layout becomes the parent that PCL blocks are added to. The bottom-sheet
        // container is forced non-null, so the layout must contain it.
        val ret = CustomResources.Companion.inflateBinding(inflater, R.layout.fragment_600_profile_update, container, false) as ViewGroup

        this.parent = ret.findViewById(R.id.mainLayout)
        val floatingContainer = ret.findViewById<FrameLayout>(R.id.bottom_sheet_container)
        setBottomSheetContainer(floatingContainer!!)

        // A null profile leaves every field and the picker without an initial value.
        val userProfile = app.userProfile
        progress = ret.findChildView(R.id.progressBar)
        progress.setGone()

        butConfirm = findButton(ret, R.id.but_confirm) { onConfirmClick() }
        edName =
            findEditText(ret, R.id.firstName, userProfile?.firstName) {
                ignoreNameChange(
                    it
                )
            }
        edSurname =
            findEditText(ret, R.id.lastName, userProfile?.lastName) {
                ignoreSurnameChange(
                    it
                )
            }
        this.birthDateContainer = ret.findViewById<LinearLayout>(R.id.birth_date_container)
        // The picker receives the stored birth date in its constructor, and setDate is then called
        // with it when it is present.
        birthDatePicker = DatePickerBlock(birthDateContainer, this, App.getTranslation("profile_form_birthDate"), userProfile?.birthDate, {this.applyBirthDate(it)})
        userProfile?.birthDate?.let{
            birthDatePicker?.setDate(it)
        }
        edCity = findEditText(ret, R.id.ed_city, userProfile?.city) {
            ignoreCityChange(
                it
            )
        }
        edPhone = findEditText(ret, R.id.ed_phone, userProfile?.phone) {
            ignorePhoneChange(
                it
            )
        }

        // Must run after the fields, birthDateContainer and birthDatePicker are bound, because
        // setFieldsEditable touches them; resetProgress likewise needs butConfirm.
        managePclBlocks()
        resetProgress()

        val butLogOff = ret.findChildView(R.id.but_log_off)
        // bindClick is called on the view found by findChildView, and the button opens the log-off
        // confirmation dialog.
        butLogOff.bindClick(this::logOff)

        return ret
    }

    private fun onConfirmClick() {
        submitProfile()
    }
}
