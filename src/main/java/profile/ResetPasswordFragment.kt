/*
 * Lets the user request a password reset for a login typed into an email field. onCreateView binds
 * the views. onViewCreated then pre-fills the email of a signed-in profile, hides the support
 * button for that user and wires the buttons. A reset checks that the input is not empty, disables
 * the button, shows progress and runs the API call on a background task that replaces any pending
 * one. onFinished restores the button and hides the progress view, and the result callback either
 * shows a success toast and closes the screen or shows an error dialog.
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
import android.widget.EditText
import android.widget.TextView
import app.location.ErrorHandlingFragment
import app.ids.IdConstants
import app.ids.ViewIds
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.google.android.material.textfield.TextInputLayout

class ResetPasswordFragment : ErrorHandlingFragment() {
    private val title = "Reset Password"
    private val localizedTitle = App.getTranslation("forgot_password_title")
    private lateinit var parentActivity: Activity
    private val enabled = true
    private var busy = false
    private lateinit var infoText: TextView
    private lateinit var inputEmail: TextInputLayout
    private lateinit var emailField: EditText
    private lateinit var contactSupportButton: Button
    private lateinit var progressView: View
    private lateinit var resetButton: Button

    private fun requestPasswordReset(login: String): UrbiApi.ApiResult {
        val result = apiClient.resetPassword(login)
        return result
    }

    private fun resetPassword() {
        val login = emailField.text.toString()
        // An empty login only sets the field error, and no request is sent; the text watcher
        // clears that error on the next edit.
        if (login.isEmpty()) {
            inputEmail.error = App.getTranslation("error_empty_input")
            return
        }
        resetButton.isEnabled = false
        progressView.setVisible()
        // Cancelling the previous job before storing the new one keeps only the latest request's
        // callbacks active.
        getPendingJob()?.cancel()
        setPendingJob(createBackgroundTask(
            doInBackground = { requestPasswordReset(login) },
            onFinished = {
                resetButton.isEnabled = true
                progressView.setGone()
            },
            threadName = "Reset password",
        ) { result ->
            result as UrbiApi.ApiResult
            // An error with a code below 300 is still treated as success. Otherwise, 404 shows the
            // wrong-login message and any other code shows a generic error; for example, an error
            // with code 500 opens the unknown-error dialog.
            if (result.error != null) {
                if (result.code < 300) {
                    app.showToast(App.getTranslation("reset_password_success"), true)
                    removeThis()
                } else {
                    val errorString = if (result.code == 404) App.getTranslation("reset_password_wrong_login") else App.getTranslation("error_unknown")
                    val message = errorString
                    ToolbarDialog.ErrorDialog(parentActivity, message).show()
                }
            }
            // Independently of the error branch, a result carrying JSON counts as success.
            if (result.json != null) {
                app.showToast(App.getTranslation("reset_password_success"), true)
                removeThis()
            }
        })
    }

    private fun onContactSupportClicked(view: View) {
        startFragment(FeedbackFragment())
    }

    private fun onResetClicked(view: View) {
        resetPassword()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_600_password_reset, container, false) as ViewGroup
        infoText = binding.findViewById(ViewIds.infoTextView)
        inputEmail = binding.findViewById(ViewIds.inputEmailLayout)
        emailField = binding.findViewById(ViewIds.emailEditText)
        contactSupportButton = binding.findViewById(ViewIds.contactSupportButton)
        progressView = binding.findViewById(ViewIds.progressView)
        resetButton = binding.findViewById(ViewIds.resetButton)
        return binding
    }

    override fun shouldShowNavigation(): Boolean = busy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The error is cleared only when one is set, so ordinary typing does not reset the
                // layout every time.
                if (inputEmail.error != null) inputEmail.error = null
            }
        })
        val profile = app.userProfile
        if (profile != null) {
            infoText.text = App.getTranslation("forgot_password_subtitle_registered")
            // A profile without an email leaves the field empty.
            emailField.setText(profile.email ?: "")
            contactSupportButton.visibility = View.GONE
        }
        contactSupportButton.setOnClickListener { onContactSupportClicked(it) }
        resetButton.setOnClickListener { onResetClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // parentActivity is assigned only when an activity is attached; the error dialog in
        // resetPassword uses it.
        parentActivity = activity ?: return
    }

    override fun isToolbarHidden(): Boolean {
        return enabled
    }

    override val screenName: String get() = localizedTitle
    override val fragmentId: String get() = title
}
