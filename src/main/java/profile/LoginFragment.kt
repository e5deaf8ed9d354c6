/*
 * Login screen: it checks the email and password as the user types, and enables the confirm button
 * only when both pass. It then runs the login as a pending job stored through
 * setPendingJob/getPendingJob. performLogin makes the login call and, on success, a one-click
 * payment check whose outcome is saved as a preference. onLoginResult then shows an error dialog
 * or a success dialog. Arguments from the secondary constructor can prefill both fields and
 * trigger an immediate submit.
 */
package profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import app.ids.CancelableTask
import app.ids.R
import app.location.ErrorHandlingFragment
import app.pcl.EducationFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi.ApiResult
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.isValidEmail
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.google.android.material.textfield.TextInputLayout

class LoginFragment() : ErrorHandlingFragment() {

    private val showsTitle = true
    override fun shouldShowNavigation() = allowBack
    override val fragmentId get() = defaultTitle
    override val screenName get() = profileScreen
    private val defaultTitle = "UnregisteredUser"
    private val profileScreen = App.getTranslation("profile")

    private lateinit var parentActivity: Activity
    private lateinit var inputEmail: TextInputLayout
    private lateinit var edEmail: EditText
    private lateinit var inputPass: TextInputLayout
    private lateinit var edPass: EditText
    private lateinit var butConfirm: View
    private lateinit var progress: View
    /**
     * Both flags start false, so the confirm button stays disabled until each field has passed
     * validation at least once.
     */
    private var emailValid = false
    private var passValid = false

    private var allowBack = false

    /**
     * Stores the values under the keys read back in onCreateView ("email", "pass") and
     * onLoginResult ("needPcl").
     */
    constructor(email: String, pass: String, needCLs: Boolean) : this() {
        arguments = bundleOf("email" to email, "pass" to pass, "needPcl" to needCLs)
    }

    override fun isToolbarHidden() = showsTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity ?: return
    }

    override fun onDismissed() {
        super.onDismissed()
        app.logEvent("login_cancelled")
    }

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = CustomResources.Companion.inflateBinding(li, R.layout.fragment_login, parent, false) as ViewGroup
        v.findChildViewChecked(R.id.fl_lg_reset).setOnClickListener(this::onResetPasswordClicked)
        v.findChildViewChecked(R.id.fl_lg_register).setOnClickListener(this::onRegisterClicked)
        progress = v.findChildViewChecked(R.id.fl_lg_progress).apply { setGone() }
        butConfirm = findButton(v, R.id.fl_lg_confirm, this::onConfirmClicked)
        inputEmail = v.findChildViewChecked(R.id.fl_lg_input_mail) as TextInputLayout

        val email = arguments?.getString("email")
        edEmail = findEditText(v, R.id.fl_lg_ed_mail, email, false, callback = this::onEmailChanged)
        // A prefilled address is validated at once, so emailValid is set before focus is chosen
        // below; a null or empty one is left unvalidated and shows no error yet.
        if (!email.isNullOrEmpty()) {
            validateEmail(email)
        }

        inputPass = v.findChildViewChecked(R.id.fl_lg_input_pswd) as TextInputLayout
        val pass = arguments?.getString("pass")
        edPass = findEditText(v, R.id.fl_lg_ed_pswd, pass, false, callback = this::onPasswordChanged)
        // When both values were passed, login is submitted straight away through the confirm
        // button's click handler. Otherwise focus goes to the password field if the email is
        // already valid, for example a prefilled valid address with no password, and to the email
        // field in every other case.
        if (email != null && pass != null) {
            butConfirm.callOnClick()
        } else {
            val focus = if (emailValid) edPass else edEmail
            focusAndShowKeyboard(focus)
        }
        return v
    }

    private fun onResetPasswordClicked(v: View) {
        app.logEvent("menu_profile_reset_password")
        startFragment(ResetPasswordFragment())
    }

    private fun onRegisterClicked(v: View) {
        app.logEvent("menu_profile_register")
        startFragment(RegisterFragment())
    }

    private fun onConfirmClicked() {
        submitLogin()
    }

    private fun updateConfirmButton() {
        // Because of this cancel, a keystroke in either field stops a login still in progress.
        // After showProgressDone the job is already cleared, so the call then does nothing.
        getPendingJob()?.cancel()
        butConfirm.isEnabled = emailValid && passValid
    }

    private fun onEmailChanged(newText: String) {
        validateEmail(newText)
        updateConfirmButton()
    }

    private fun onPasswordChanged(newText: String) {
        validatePassword(newText)
        updateConfirmButton()
    }

    /**
     * Both branches show the same message and differ only in the positive button, which leads to
     * the PCL education screen or to the tickets tab.
     */
    private fun showLoginSuccess(shouldSubmitPclRequest: Boolean) {
        val dialog = ToolbarDialog(parentActivity).apply {
            if (shouldSubmitPclRequest) {
                setMessage(App.getTranslation("login_success"))
                setPositiveButton(App.getTranslation("login_sucess_dialog_continue_pcl"), this@LoginFragment::onContinueToPcl)
            } else {
                setMessage(App.getTranslation("login_success"))
                setPositiveButton(App.getTranslation("_continue"), this@LoginFragment::onContinueToTickets)
            }
        }
        dialog.show()
    }

    private fun onContinueToPcl() {
        app.syncProfileNow()
        startFragment(EducationFragment())
    }

    private fun onContinueToTickets() {
        app.syncProfileNow()
        getMainActivity()?.selectTicketsTab()
    }

    /**
     * Clears the stored job before updateConfirmButton so the finished job is not cancelled, then
     * re-enables the button from the current validity flags.
     */
    private fun showProgressDone() {
        setPendingJob(null)
        progress.setGone()
        updateConfirmButton()
    }

    private fun submitLogin() {
        app.logEvent("login_submitted")
        // Disabling the button before starting keeps a second tap from queuing another login; any
        // older job is cancelled first.
        butConfirm.isEnabled = false
        progress.setVisible()
        getPendingJob()?.cancel()
        // The texts are captured here, so the work lambda and onPostExecute use these values
        // rather than reading the views.
        val email = edEmail.text.toString()
        val pass = edPass.text.toString()
        setPendingJob(createBackgroundTask(
            {performLogin(email, pass) },
            onFinished = this::onLoginFinished,
            threadName = "Log in",
            onPostExecute = { onLoginResult(email, it as ApiResult) }
        ))
    }

    private fun performLogin(email: String, pass: String): ApiResult {
        // The one-click check is made only when login returned JSON. The stored "oneClick" flag is
        // true exactly when that check also returned JSON, and the login result is returned
        // unchanged.
        val login = apiClient.login(email, null, pass)
        if (login.json != null) {
            val oneClick = apiClient.checkOneClickPayment()
            app.database.setPreferenceBoolean("oneClick", oneClick.json != null)
        }
        return login
    }

    private fun onLoginFinished(scope: CancelableTask) {
        showProgressDone()
    }

    private fun onLoginResult(email: String, r: ApiResult) {
        // Code 103 shows the invalid-login text plus a Register button carrying the typed email.
        // Code 110 shows the other-device text. Any other code falls back to the exception's
        // localized message, then the error's message, then a generic text.
        r.error?.also {err ->
            val message =  when {
                err.code == 103 -> App.getTranslation("error_invalid_login")
                err.code == 110 -> App.getTranslation("error_login_on_other_device")
                else -> err.exception?.localizedMessage ?: err.message ?: App.getTranslation("error_unknown")
            }
            val dialog = ToolbarDialog.ErrorDialog(parentActivity, message)
            if (err.code == 103) {
                dialog.setNeutralButton(App.getTranslation("register")) { onRegisterAfterError(email) }
            }
            dialog.show()
        }

        r.json?.also {
            app.logEvent("login_confirmed")
            app.syncProfileNow()
            // A missing argument, as with the no-argument constructor, counts as false and leads
            // to the tickets branch.
            val requestPcls = arguments?.getBoolean("needPcl") ?: false
            showLoginSuccess(requestPcls)
        }
    }

    private fun onRegisterAfterError(email: String) {
        postDelayedAction {
            onRegisterWithEmail(email)
        }
    }

    private fun onRegisterWithEmail(email: String) {
        startFragment(RegisterFragment(email))
    }

    private fun validateEmail(email: CharSequence) {
        emailValid = isValidEmail(email)
        inputEmail.error = if (!emailValid) App.getTranslation("info_enter_email") else null
    }

    private fun validatePassword(pass: CharSequence) {
        // Any non-blank password is accepted. Setting the error to null clears the field's error
        // text.
        passValid = pass.isNotBlank()
        inputPass.error = if (!passValid) App.getTranslation("info_enter_password") else null
    }

    companion object
}
