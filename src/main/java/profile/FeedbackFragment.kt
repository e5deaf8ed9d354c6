/*
 * Shows a feedback form that is prefilled from the user profile, validates the e-mail and message
 * as they are typed, and sends the form through the API client on a background task. onCreate
 * captures the activity and current city, and onCreateView binds the views. The two validity flags
 * decide whether the confirm button is enabled. Sending disables the button, shows progress and
 * stores the task as the pending job, which any later edit cancels; onSendFinished then restores
 * the button state.
 */
package profile

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.isValidEmail
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.UrbiApi
import com.google.android.material.textfield.TextInputLayout
import common.IntegerIds
import common.LayoutIds
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.Network2

class FeedbackFragment : ErrorHandlingFragment() {

    private lateinit var edName: EditText
    private lateinit var edSurname: EditText
    private lateinit var inputEmail: TextInputLayout
    private lateinit var edEmail: EditText
    private lateinit var edPhone: EditText
    private lateinit var edMessage: EditText

    private lateinit var butConfirm: View
    private lateinit var progress: View

    /**
     * Read from resources in onCreateView; until then it is 0, so no message can pass
     * validateMessage.
     */
    private var maxMessageLength = 0
    /**
     * Both flags start false and only change in the text-change callbacks, so the confirm button
     * stays disabled until the e-mail and message have both been validated.
     */
    private var emailValid = false
    private var messageValid = false
    private lateinit var city: Network2

    private val title = "Feedback"
    private val writeUsLabel: String = App.getTranslation("write_us")
    private lateinit var parentActivity: Activity
    private val hasOptionsMenu: Boolean = true

    /**
     * Every part begins with a newline, so when the result is appended to the message it starts on
     * a line of its own.
     */
    private fun buildDeviceInfo(): String {
        val packageInfo = app.packageManager
            .getPackageInfo(app.packageName,  /* flags= */0)
        val appVersion = "\nApp Version: ${packageInfo.versionName}"
        val sdkVersion = "\nSystem SDK: ${Build.VERSION.SDK_INT}"
        val systemVersion = "\nSystem Version: Android ${Build.VERSION.RELEASE}"
        return appVersion + "\nApp Build: 260000006" + sdkVersion + systemVersion
    }

    override val fragmentId: String get() = title

    override val screenName: String get() = writeUsLabel

    override fun isToolbarHidden(): Boolean = hasOptionsMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an attached activity this returns before city is assigned, and later reads of
        // city or parentActivity would throw UninitializedPropertyAccessException.
        parentActivity = activity ?: return
        city = app.currentCity
    }

    override fun onCreateView(li: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view =
            CustomResources.Companion.inflateBinding(li, LayoutIds.feedback, group, false) as ViewGroup
        val profile = app.userProfile

        with(view) {
            progress = findChildViewChecked(ViewIds.progress_bar).also { it.setGone() }

            // Actions
            butConfirm = findButton(this, ViewIds.butConfirm) { sendFeedback() }

            // Fields
            edName = findEditText(this, ViewIds.edName, profile?.firstName) { }
            edSurname =
                findEditText(this, ViewIds.edSurname, profile?.lastName) { }
            inputEmail = findChildViewChecked(ViewIds.feedback_layout) as TextInputLayout
            edEmail = findEditText(this, ViewIds.edEmail, profile?.email) { onEmailChanged(it) }
            edPhone =
                findEditText(this, ViewIds.edPhone, profile?.phone) { }
            maxMessageLength = this@FeedbackFragment.resources.getInteger(IntegerIds.messageMaxLength)
            edMessage =
                findEditText(this, ViewIds.edMessage, "") { onMessageChanged(it) }
            updateConfirmButton()
            // A known user already has the name fields filled, so focus goes straight to the
            // message; otherwise it starts at the name.
            focusAndShowKeyboard(if (profile == null) edName else edMessage)
        }

        return view
    }

    /**
     * An agency code of 0 is sent when the city has no first agency.
     */
    private fun buildRequest(name: String, surname: String, email: String, phone: String, message: String) =
        apiClient.sendMessage(
            city.firstAgency?.typeCode ?: 0,
            city.typeCode, name, surname, email, phone, message
        )

    private fun updateConfirmButton() {
        // Any edit to the e-mail or message cancels a send that is still running. When called from
        // onSendFinished, the pending job is already null, so only the button state changes.
        getPendingJob()?.cancel()
        butConfirm.isEnabled = emailValid && messageValid
    }

    private fun onMessageChanged(s: CharSequence) {
        validateMessage(s)
        updateConfirmButton()
    }

    private fun onEmailChanged(s: String) {
        validateEmail(s)
        updateConfirmButton()
    }

    private fun sendFeedback() {
        // The button is disabled and progress shown before the task starts, and onSendFinished
        // reverses both.
        butConfirm.isEnabled = false
        progress.setVisible()

        getPendingJob()?.cancel()

        val name = edName.text.toString()
        val surname = edSurname.text.toString()
        val email = edEmail.text.toString()
        val phone = edPhone.text.toString()
        // Only the message is trimmed; the other fields are sent exactly as typed.
        var message = edMessage.text.toString().trim()

        // Special message texts: one forces a crash, the other sends the app log instead
        if (message == "go to hell") throw RuntimeException(message)
        if (message == "**log**") {
            message = buildString {
                val profile = app.userProfile
                if (profile != null) {
                    append("User: ").append(profile.fullName).append('\n')
                    profile.email?.let { email ->
                        append("Email: ").append(email).append('\n')
                    }
                }
                append(app.getLogs())
            }
            app.showToast("Send LOG")
        }

        App.logInfo("OS info: " + buildDeviceInfo())
        // Device info is appended after any log replacement, so a log message carries it too. The
        // length limit is not checked again after appending.
        message = message + buildDeviceInfo()
        createBackgroundTask(
            { buildRequest(name, surname, email, phone, message) },
            onFinished = { onSendFinished() },
            threadName = "Send message"
        ) { onSendResponse(it as UrbiApi.ApiResult) }.also { setPendingJob(it) }
    }

    private fun onSendFinished() {
        setPendingJob(null)
        progress.setGone()
        updateConfirmButton()
    }

    /**
     * Error and json are handled independently, so a result with neither shows no dialog at all.
     */
    private fun onSendResponse(r: UrbiApi.ApiResult) {
        r.error?.let {
            ToolbarDialog.ErrorDialog(parentActivity, "${App.getTranslation("error_unknown")}\n${it.message}").show()
        }
        r.json?.let {
            ToolbarDialog(parentActivity, false).apply {
                setMessage(App.getTranslation("feedback_sent"))
                // Closing the success dialog also removes this fragment.
                setNegativeButton(App.getTranslation("close")) { removeThis() }
            }.show()
        }
    }

    private fun validateEmail(s: String) {
        emailValid = isValidEmail(s)
        // The hint error is cleared when the address is valid and shown under the field when it is
        // not.
        inputEmail.error = if (emailValid) null else App.getTranslation("info_enter_email")
    }

    private fun validateMessage(sequence: CharSequence) {
        // Length counts the untrimmed text: with a limit of 500, "   " fails as blank, and 501
        // characters fail even if some of them are spaces.
        messageValid = sequence.isNotBlank() && sequence.length <= maxMessageLength
    }
}
