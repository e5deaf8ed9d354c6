package profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import app.ids.AsyncScope
import app.ids.R
import app.location.ErrorHandlingFragment
import app.pcl.EducationFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi.ApiResult
import com.miletor.urbi.online.asyncTask
import com.miletor.urbi.online.findTypedView
import com.miletor.urbi.online.findView
import com.miletor.urbi.online.hide
import com.miletor.urbi.online.isValidEmail
import com.miletor.urbi.online.show
import com.google.android.material.textfield.TextInputLayout

/**
 * Login screen. The confirm button is enabled only while both the email and password checks pass,
 * and any edit cancels a login in progress.
 */
class LoginFragment() : ErrorHandlingFragment() {

    private val showsTitle = true
    override fun shouldShowNavigation() = allowBack
    override fun getFragmentId() = defaultTitle
    override fun getScreenName() = profileScreen
    private val defaultTitle = "UnregisteredUser"
    private val profileScreen = App.get("profile")

    private lateinit var parentActivity: Activity
    private lateinit var inputEmail: TextInputLayout
    private lateinit var edEmail: EditText
    private lateinit var inputPass: TextInputLayout
    private lateinit var edPass: EditText
    private lateinit var butConfirm: View
    private lateinit var progress: View
    private var emailValid = false
    private var passValid = false

    private var allowBack = false

    /**
     * The values go into the arguments bundle, not fields, so they survive when Android re-creates
     * the fragment through the no-argument constructor.
     */
    constructor(email: String, pass: String, needCLs: Boolean) : this() {
        arguments = bundleOf("email" to email, "pass" to pass, "needPcl" to needCLs)
    }

    override fun isToolbarHidden() = showsTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // parentActivity is set only when an activity is attached; the dialogs below depend on it.
        parentActivity = activity ?: return
    }

    override fun onDismissed() {
        super.onDismissed()
        app.logEvent("login_cancelled")
    }

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = CustomResources.inflate(li, R.layout.fragment_login, parent, false) as ViewGroup
        v.findView(R.id.fl_lg_reset).setOnClickListener(this::onResetPasswordClicked)
        v.findView(R.id.fl_lg_register).setOnClickListener(this::onRegisterClicked)
        progress = v.findView(R.id.fl_lg_progress).apply { hide() }
        butConfirm = v.findButton(R.id.fl_lg_confirm, this::onConfirmClicked)
        inputEmail = v.findTypedView(R.id.fl_lg_input_mail)

        val email = arguments?.getString("email")
        edEmail =v.findEditText(R.id.fl_lg_ed_mail, email, false, validateWhileEdit = true, onChanged = this::onEmailChanged)
        // A prefilled email is checked now so that emailValid is current when the focus target is
        // chosen below. A null or empty email shows no error on the blank field.
        if (!email.isNullOrEmpty()) {
            validateEmail(email)
        }

        inputPass = v.findTypedView(R.id.fl_lg_input_pswd)
        val pass = arguments?.getString("pass")
        edPass = v.findEditText(R.id.fl_lg_ed_pswd, pass, false, onChanged = this::onPasswordChanged)
        // With both values supplied, login starts at once. callOnClick calls the listener
        // directly, whatever the button's enabled state, so an empty password string still
        // submits.
        if (email != null && pass != null) {
            butConfirm.callOnClick()
        } else {
            // A valid prefilled email moves focus to the password field.
            val focus = if (emailValid) edPass else edEmail
            focusAndShowKeyboard(focus)
        }
        return v
    }

    private fun onResetPasswordClicked(v: View) {
        app.logEvent("menu_profile_reset_password")
        openFragment(ResetPasswordFragment())
    }

    private fun onRegisterClicked(v: View) {
        app.logEvent("menu_profile_register")
        openFragment(RegisterFragment())
    }

    private fun onConfirmClicked() {
        submitLogin()
    }

    private fun updateConfirmButton() {
        // Typing while a request runs aborts that request, so the result never belongs to stale
        // input.
        pendingJob?.cancel()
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

    private fun showLoginSuccess(shouldSubmitPclRequest: Boolean) {
        val dialog = ToolbarDialog(parentActivity).apply {
            if (shouldSubmitPclRequest) {
                setMessage(App.get("login_success"))
                setPositiveButton(App.get("login_sucess_dialog_continue_pcl"), this@LoginFragment::onContinueToPcl)
            } else {
                setMessage(App.get("login_success"))
                setPositiveButton(App.get("_continue"), this@LoginFragment::onContinueToTickets)
            }
        }
        dialog.show()
    }

    private fun onContinueToPcl() {
        app.refreshUser()
        openFragment(EducationFragment())
    }

    private fun onContinueToTickets() {
        app.refreshUser()
        mainActivity?.showTickets()
    }

    private fun showProgressDone() {
        // pendingJob is cleared first, so updateConfirmButton has no finished job to cancel.
        pendingJob = null
        progress.hide()
        updateConfirmButton()
    }

    private fun submitLogin() {
        app.logEvent("login_submitted")
        butConfirm.isEnabled = false
        progress.show()
        pendingJob?.cancel()
        // Text is read at click time, so later edits do not change the request being sent.
        val email = edEmail.text.toString()
        val pass = edPass.text.toString()
        pendingJob = asyncTask(
            {performLogin(email, pass) },
            onFinish = this::onLoginFinished,
            name = "Log in",
            onComplete = { onLoginResult(email, it) }
        )
    }

    private fun performLogin(email: String, pass: String): ApiResult {
        val login = apiClient.login(email, null, pass)
        if (login.data != null) {
            // The one-click check runs only after a successful login. A failed check stores false.
            val oneClick = apiClient.checkOneClickPayment()
            app.database.putBoolean("oneClick", oneClick.data != null)
        }
        return login
    }

    private fun onLoginFinished(scope: AsyncScope) {
        showProgressDone()
    }

    private fun onLoginResult(email: String, r: ApiResult) {
        // Error and data are handled separately, so a result carrying both shows both dialogs.
        r.error?.also {err ->
            val message =  when {
                // Code 103 (invalid login) also offers registration with the typed email. Other
                // codes fall back to the exception message, then the server message, then a
                // generic text.
                err.code == 103 -> App.get("error_invalid_login")
                err.code == 110 -> App.get("error_login_on_other_device")
                else -> err.throwable?.localizedMessage ?: err.errorMessage ?: App.get("error_unknown")
            }
            val dialog = ToolbarDialog.ErrorDialog(parentActivity, message)
            if (err.code == 103) {
                dialog.setActionButton(App.get("register")) { onRegisterAfterError(email) }
            }
            dialog.show()
        }

        r.data?.also {
            app.logEvent("login_confirmed")
            app.onUserLoggedIn()
            // A missing needPcl argument counts as false.
            val requestPcls = arguments?.getBoolean("needPcl") ?: false
            showLoginSuccess(requestPcls)
        }
    }

    private fun onRegisterAfterError(email: String) {
        postAction {
            onRegisterWithEmail(email)
        }
    }

    private fun onRegisterWithEmail(email: String) {
        openFragment(RegisterFragment(email))
    }

    private fun validateEmail(email: CharSequence) {
        emailValid = isValidEmail(email)
        inputEmail.error = if (!emailValid) App.get("info_enter_email") else null
    }

    private fun validatePassword(pass: CharSequence) {
        // A whitespace-only password counts as missing.
        passValid = pass.isNotBlank()
        inputPass.error = if (!passValid) App.get("info_enter_password") else null
    }

    companion object
}
