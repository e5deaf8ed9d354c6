/*
 * Lets the user change their password using three text fields. onCreateView binds the views.
 * onViewCreated wires the two buttons and clears a field's error as soon as that field is edited.
 * onActivityCreated keeps the host activity for error dialogs. A change click validates the input
 * locally in attemptPasswordChange, then hands the request to a cancelable background task. The
 * task's result goes to handleChangeResult, and its finish callback restores the button and
 * progress bar; success shows a toast and removes the fragment, while failures open an error
 * dialog.
 */
package profile

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import app.ids.CancelableTask
import app.ids.R
import app.location.ErrorHandlingFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ChangePasswordFragment : ErrorHandlingFragment() {

    private val title = "Change Password"
    /**
     * Looked up once when the fragment instance is constructed, not on each read of screenName.
     */
    private val titleKey = App.getTranslation("change_password")
    val showsTitle = true

    private lateinit var currentPassword : TextInputEditText
    private lateinit var newPassword : TextInputEditText
    private lateinit var newPasswordRetry : TextInputEditText
    private lateinit var buttonChangePassword : Button
    private lateinit var buttonForgottenPassword : Button
    private lateinit var inputCurrentPassword : TextInputLayout
    private lateinit var inputNewPassword : TextInputLayout
    private lateinit var inputNewPasswordRetry : TextInputLayout
    private lateinit var progress : ProgressBar
    /**
     * Set in onActivityCreated and read only by the error dialog in handleChangeResult; it stays
     * unset if no activity was attached at that point.
     */
    private lateinit var parentActivity : Activity

    override fun onCreateView(li: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // Each TextInputLayout below is paired with a TextInputEditText and shows that field's
        // error message beneath it.
        val layout = CustomResources.Companion.inflateBinding(li, R.layout.fragment_600_password_change, container, false) as ViewGroup
        buttonForgottenPassword = layout.findViewById(R.id.change_password_forgotten_button)
        buttonChangePassword = layout.findViewById(R.id.change_password_button)
        currentPassword = layout.findViewById(R.id.current_password)
        inputCurrentPassword = layout.findViewById(R.id.retryLayout)
        newPassword = layout.findViewById(R.id.new_password)
        inputNewPassword = layout.findViewById(R.id.newPasswordLayout)
        newPasswordRetry = layout.findViewById(R.id.new_password_retry)
        inputNewPasswordRetry = layout.findViewById(R.id.retryPasswordLayout)
        progress = layout.findViewById(R.id.passwordProgressBar)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonForgottenPassword.setOnClickListener { onForgottenPasswordClick(it) }
        buttonChangePassword.setOnClickListener { onChangeClick(it) }
        // Reset errors when user starts typing again
        currentPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Checking first avoids reassigning null on every keystroke when no error is
                // shown.
                if (inputCurrentPassword.error != null) {
                    inputCurrentPassword.error = null
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,count: Int) {}
        })
        newPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (inputNewPassword.error != null) {
                    inputNewPassword.error = null
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,count: Int) {}
        })
        newPasswordRetry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (inputNewPasswordRetry.error != null) {
                    inputNewPasswordRetry.error = null
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns without setting parentActivity when the fragment has no activity yet.
        val result = this.activity ?: return
        parentActivity = result
    }

    /**
     * fragmentId is the fixed English title, while screenName is the translated one.
     */
    override val fragmentId: String
        get() = title

    override val screenName: String
        get() = titleKey

    private fun attemptPasswordChange() {
        // Errors are cleared first so messages from a previous attempt do not linger. The empty
        // checks below run independently, so every empty field gets its own error at once, not
        // just the first one found.
        inputCurrentPassword.error = null
        inputNewPassword.error = null
        inputNewPasswordRetry.error = null
        var validInput = true
        if (currentPassword.text.isNullOrEmpty()) {
            inputCurrentPassword.error = App.getTranslation("error_empty_input")
            validInput = false
        }
        if (newPassword.text.isNullOrEmpty()) {
            inputNewPassword.error = App.getTranslation("error_empty_input")
            validInput = false
        }
        if (newPasswordRetry.text.isNullOrEmpty()) {
            inputNewPasswordRetry.error = App.getTranslation("error_empty_input")
            validInput = false
        }
        if (!validInput) return
        val currentPw = currentPassword.text.toString()
        val newPw = newPassword.text.toString()
        val newPwRetry = newPasswordRetry.text.toString()
        // Only the retry field is marked on a mismatch; for example, new "abc" with retry "abd"
        // flags the retry field and sends no request.
        if (newPw != newPwRetry) {
            inputNewPasswordRetry.error = App.getTranslation("error_retry_password_nomatch")
            return
        }

        // Disabling the button and cancelling any earlier job keeps at most one change request
        // running; onPasswordChangeFinished re-enables the button and hides the progress bar.
        buttonChangePassword.isEnabled = false
        progress.setVisible()
        getPendingJob()?.cancel()

        // requestPasswordChange is the task's work, and its result is cast to UrbiApi.ApiResult
        // before handleChangeResult receives it.
        setPendingJob(createBackgroundTask( { requestPasswordChange(currentPw, newPw) }, onFinished = { onPasswordChangeFinished(it) }, threadName = "Change password", onPostExecute = { handleChangeResult(it as UrbiApi.ApiResult) } ))
    }

    private fun requestPasswordChange(currentPw : String, newPw : String) : UrbiApi.ApiResult {
        return apiClient.changePassword(currentPw, newPw)
    }

    private fun handleChangeResult(r : UrbiApi.ApiResult) {
        // A result with an error set but a code below 300 still counts as success. A 403 maps to
        // the wrong-password message and any other code to the unknown-error message, shown in a
        // dialog over parentActivity.
        if (r.error != null) {
            // Check error type
            if (r.code < 300) {
                // Ok
                app.showToast(App.getTranslation("change_password_success"), true)
                removeThis()
            } else {
                val errorTitleKey = if (r.code == 403) "change_password_wrong_password" else "error_unknown"
                val errorTitle = App.getTranslation(errorTitleKey)
                ToolbarDialog.ErrorDialog(parentActivity, errorTitle).show()
            }
        }

        // A non-null json body is treated as success on its own, separately from the error branch
        // above.
        if (r.json != null) {
            app.showToast(App.getTranslation("change_password_success"), true)
            removeThis()
        }
    }

    /**
     * Runs as the task's onFinished callback and restores the controls disabled in
     * attemptPasswordChange.
     */
    private fun onPasswordChangeFinished(asyncData : CancelableTask) {
        buttonChangePassword.isEnabled = true
        progress.setGone()
    }

    private fun onForgottenPasswordClick(view: View) {
        startFragment(ResetPasswordFragment())
    }

    private fun onChangeClick(view: View) {
        attemptPasswordChange()
    }
}
