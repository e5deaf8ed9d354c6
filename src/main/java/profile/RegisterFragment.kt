/*
 * A registration screen that collects a name, surname, e-mail, a password entered twice, consent
 * checkboxes and an optional ISIC code. Each text change runs a validator that sets a flag and a
 * field error, and updateConfirmEnabled then recomputes the confirm button from the four flags and
 * both agreement boxes. On submit, an unchecked age box opens a dialog that gathers legal
 * representative details into JSON; otherwise startRegistration runs with null. Registration runs
 * as the pending background job, and on success opens LoginFragment, directly or after ISIC
 * verification when a code was entered; error codes 104 and 108 offer a login button instead.
 */
package profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ids.IdConstants
import app.ids.RawIds
import app.ids.ViewIds
import app.location.BaseFragment
import app.location.ErrorHandlingFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.isValidEmail
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Job
import profile.SettingsFragment.ConditionsFragment
import org.json.JSONObject
import java.util.GregorianCalendar
import java.util.Locale

class RegisterFragment : ErrorHandlingFragment {
	/**
	 * Returned as fragmentId, so it serves as this screen's identifier.
	 */
	private val title = "Register"

	override val fragmentId: String
		get() = title

	override val screenTitle = App.getTranslation("register")

	override val screenName: String
		get() = screenTitle

	private val showsToolbar = false

	/**
	 * Returns the constant showsToolbar, so this always reports false.
	 */
	override fun isToolbarHidden(): Boolean {
		return showsToolbar
	}

	private val backHandled = true

	/**
	 * Returns the constant backHandled, so this always reports true.
	 */
	fun isBackHandled(): Boolean {
		return backHandled
	}
	
	private lateinit var inputName: TextInputLayout
	private lateinit var edName: EditText
	private lateinit var edSurname: EditText
	private lateinit var inputEmail: TextInputLayout
	private lateinit var edEmail: EditText
	private lateinit var inputPass: TextInputLayout
	private lateinit var edPass: EditText
	private lateinit var inputPassRepeat: TextInputLayout
	private lateinit var edPassRepeat: EditText
    private var bottomContainer: ViewGroup? = null
    private lateinit var butAgree1: CheckBox
    private lateinit var butAgree2: CheckBox
    private lateinit var butAge: CheckBox

	private lateinit var butIsic: CheckBox
	private lateinit var butPcl: CheckBox
	
    private lateinit var isicValidated: TextView
    private lateinit var butConfirm: View
    private lateinit var progress: View
	/**
	 * Set when a number is entered in the PIN dialog and cleared by unchecking the ISIC box or
	 * editing the surname; when non-null after registration, login is started through verifyIsic.
	 */
	private var isicCode: String? = null
	
	/**
	 * The four flags start false and are set only by the validate methods, so confirm stays
	 * disabled until each matching validator has passed.
	 */
	private var nameValid = false
	private var emailValid = false
	private var passValid = false
	private var passMatch = false

	constructor() : super()

	/** Creates a new instance with a default e-mail login to use. */
	constructor(email: String) : super() {
		// Read back as "email" in onCreateView to prefill the e-mail field and, from its part
		// before '@', the first name.
		this.arguments = bundleOf("email" to email)
	}

	override fun onDismissed() {
		super.onDismissed()
		app.logEvent("register_cancelled")
	}

	override fun onModalChanged(value: Boolean) {
		super.onModalChanged(value)
		// The bottom container with the checkboxes is hidden while the fragment is modal and shown
		// again otherwise.
		bottomContainer?.setVisibleOrGone(!value)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Kept for the error dialog built in the registration result callback.
		parentActivity = activity ?: return
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v: ViewGroup = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_604_register, container, false) as ViewGroup
		progress = v.findChildView(ViewIds.progress)
		progress.setGone()
		butConfirm = BaseFragment.findButton(v, ViewIds.butConfirm, this::submitRegistration)

        // The e-mail passed in the arguments, if any
        val namePrefill: String? = arguments?.getString("email")

        // For input without '@', substringBefore returns the whole string, so the full value is
        // used as the first name.
        val emailPrefix = namePrefill?.substringBefore('@')

        inputName = v.findChildViewChecked(ViewIds.inputName) as TextInputLayout
        edName = BaseFragment.findEditText(v, ViewIds.firstName, emailPrefix, focus = true) { onNameChanged(it) }
        // The surname edit gets a no-op handler, and a separate listener clears any ISIC state
        // because the verification depends on the surname.
        edSurname = BaseFragment.findEditText(v, ViewIds.lastName) { ignoreText(it) }
		edSurname.addAfterTextChangedListener { onSurnameEdited(it) }

        inputEmail = v.findChildViewChecked(ViewIds.inputEmail) as TextInputLayout
        edEmail = BaseFragment.findEditText(v, ViewIds.email, namePrefill) { onEmailChanged(it) }
        inputPass = v.findChildViewChecked(ViewIds.inputPass) as TextInputLayout
		edPass = BaseFragment.findEditText(v, ViewIds.password) { onPassChanged(it) }
		// When both name and e-mail were prefilled, focus skips ahead to the password.
		if (edName.text.isNotEmpty() && edEmail.text.isNotEmpty()) {
			edPass.requestFocus()
		}
		
		inputPassRepeat = v.findChildViewChecked(ViewIds.inputPassRepeat) as TextInputLayout
		edPassRepeat = BaseFragment.findEditText(v, ViewIds.passwordRepeat) { onPassRepeatChanged(it) }
		bottomContainer = v.findChildViewChecked(ViewIds.bottomContainer) as ViewGroup
		butAgree1 = v.findChildViewChecked(ViewIds.butAgree1) as CheckBox
        butAgree2 = v.findChildViewChecked(ViewIds.butAgree2) as CheckBox
        butAge = v.findChildViewChecked(ViewIds.butAge) as CheckBox
		butAgree1.setOnClickListener { onAgree1Clicked() }
		butAgree2.setOnClickListener { onAgree2Clicked() }
		
        butIsic = v.findChildViewChecked(ViewIds.butIsic) as CheckBox
        butPcl = v.findChildViewChecked(ViewIds.butPcl) as CheckBox
		isicValidated = v.findTextView(ViewIds.isicValidated)
		isicValidated.setGone()
        // A method reference is used so that checkIsic can detach and reattach the same listener.
        butIsic.setOnCheckedChangeListener(::onIsicChecked)
        v.findChildViewChecked(ViewIds.linkGdpr).setOnClickListener { onTermsClicked() }
        v.findChildViewChecked(ViewIds.linkConditions).setOnClickListener { onPersonalInfoClicked() }
        // Runs once with all flags false, so confirm starts disabled.
        updateConfirmEnabled()
        return v
    }
	
    private fun updateConfirmEnabled() {
		// Any input change cancels a registration that is still in flight.
		getPendingJob()?.cancel()
        // For example, valid name, e-mail and password with matching repeat but only butAgree1
        // checked still gives false; the age box is not part of this check.
        val enable = nameValid && emailValid && passValid && passMatch && butAgree1.isChecked && butAgree2.isChecked
        butConfirm.isEnabled = enable
    }
	
	private fun onAgree1Clicked() {
		updateConfirmEnabled()
	}

    private fun onAgree2Clicked() {
        updateConfirmEnabled()
    }
	
	
	private fun onTermsClicked() {
		startFragment(GdprFragment())
	}
	
	private fun onPersonalInfoClicked() {
		startFragment(ConditionsFragment())
	}
	
	private fun onNameChanged(name: String) {
		validateName(name)
		updateConfirmEnabled()
	}

	private fun ignoreText(text: String?) {
		// no-op
	}

	private fun onSurnameEdited(surname: String?) {
		// Clears the stored code and unchecks the box without triggering onIsicChecked.
		checkIsic(false)
	}


	private fun onEmailChanged(email: String) {
		validateEmail(email)
		updateConfirmEnabled()
	}

	private fun onPassChanged(password: String) {
		validatePassword(password)
		// The repeat is rechecked because a match depends on both fields.
		validatePasswordRepeat(edPassRepeat.text)
		updateConfirmEnabled()
	}

	private fun onPassRepeatChanged(password: String) {
		validatePasswordRepeat(password)
		updateConfirmEnabled()

	}
	
	private lateinit var parentActivity: Activity
	private var isicTask: Job? = null
	
	
	private fun registerAfterIsic(frag: LoginFragment) {
		// Any earlier verification is cancelled; with no stored code nothing runs and no login
		// screen is opened here.
		isicTask?.cancel()
		val isicCode = this.isicCode
		if (isicCode != null) {
			val lastName = edSurname.text.toString().trim()
            // The login fragment is started from the callback passed to verifyIsic, so it opens
            // only when that call invokes the callback.
            val task = verifyIsic(isicCode, lastName, progress) {
                ok -> startFragment(frag)
            }
			isicTask = task
		}
	}
	
	private fun hideProgressAndRefresh() {
		// Clearing the pending job first leaves updateConfirmEnabled nothing to cancel.
		setPendingJob(null)
		progress.setGone()
		updateConfirmEnabled()
	}
	
	private fun submitRegistration() {
		app.logEvent("register_submitted")
		// An unchecked age box means a legal representative must be entered before registering.
		if (!butAge.isChecked) {
			val userDialog = ToolbarDialog(getMainActivity()!!, themeResId = android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar)
			userDialog.setTitle(App.getTranslation("enter_legal_representative"))
			userDialog.setNegativeButton {
			}
			val v = CustomResources.Companion.inflate2(userDialog.layoutInflater, IdConstants.dlg_legal_representative, null) as ViewGroup

			userDialog.setView(v)
			// Pairs each dialog field id with its JSON key; eds is built in the same order, and
			// submitLegalRepresentative relies on that order by index.
			val layout = arrayOf(
				ViewIds.firstName to "first_name",
				ViewIds.lastName to "last_name",
				ViewIds.birthDate to "birth_date",
				ViewIds.address to "address",
				ViewIds.email to "email",
				ViewIds.phone to "phone"
            )

			val eds = layout.map { v.findChildViewChecked(it.first) as EditText }
			userDialog.setPositiveButton {
				submitLegalRepresentative(layout, eds)
			}
			userDialog.show()
            val btnDone = userDialog.getButton(DialogInterface.BUTTON_POSITIVE)
			// Done stays disabled until every field is non-blank and the e-mail is valid, as
			// rechecked after each text change.
			btnDone.isEnabled = false
			val edEmail = eds.first { it.id == ViewIds.email }

            fun updateDoneEnabled() {
                btnDone.isEnabled = eds.all { it.text.isNotBlank() } && isValidEmail(edEmail.text.toString())
            }
            fun showBirthdayPicker(edBirthday: EditText) {
                val cal: java.util.Calendar = GregorianCalendar()
                // The picker opens on today's day and month, eighteen years back.
                DatePickerDialog(getMainActivity()!!, android.R.style.Theme_DeviceDefault_Light_Dialog, { picker, y: Int, m: Int, d: Int ->
                    formatBirthday(edBirthday, picker, y, m, d)
                }, cal.get(java.util.Calendar.YEAR) - 18, cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH)).apply {
                    setTitle("birthday")
                }.show()
            }
            val edBirthday = eds.first { it.id == ViewIds.birthDate }
            edBirthday.setOnClickListener { showBirthdayPicker(edBirthday) }
            // Focus also opens the picker, so reaching the field without a click still shows it.
            edBirthday.setOnFocusChangeListener {
                _, hasFocus -> if (hasFocus) {
                    showBirthdayPicker(edBirthday)
                }
            }
            eds.forEach { it.addAfterTextChangedListener { updateDoneEnabled() } }
		} else {
			startRegistration(null)
		}
	}

	private fun submitLegalRepresentative(layout: Array<Pair<Int, String>>, eds: List<EditText>) {
		val obj = JSONObject()
		val rep = JSONObject()
		// Produces {"legal_representative": {"first_name": ..., "last_name": ..., "birth_date":
		// ..., "address": ..., "email": ..., "phone": ...}}.
		layout.forEachIndexed { i, (_, key) ->
			rep.put(key, eds[i].text.toString())
		}
		obj.put("legal_representative", rep)
		startRegistration(obj)
	}

	private fun formatBirthday(birthday: EditText, picker: DatePicker?, year: Int, month: Int, day: Int) {
		// DatePicker months start at 0
		val date1 = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day)
		birthday.setText(date1)
	}


	private fun validateEmail(email: CharSequence) {
		emailValid = isValidEmail(email)
		inputEmail.error = if (!emailValid) App.getTranslation("info_enter_email") else null
	}

	private fun validateName(name: String) {
		nameValid = name.isNotBlank()
		inputName.error = if (!nameValid) App.getTranslation("info_enter_name") else null
	}

	private fun validatePassword(pass: String) {
		// Any non-empty password passes.
		passValid = pass.length >= 1
		inputPass.error = if (!passValid) App.getTranslation("info_enter_password") else null
	}

	private fun validatePasswordRepeat(passRepeat: CharSequence) {
		// Compares against the current password field, so it is called from both password
		// handlers.
		passMatch = edPass.text.toString() == passRepeat.toString()
        inputPassRepeat.error = if (!passMatch) App.getTranslation("info_password_mismatch") else null
	}
	
	/**
	 * With false the stored code is cleared first. The listener is detached during the
	 * programmatic change so onIsicChecked, which would open the PIN dialog on true, does not run;
	 * the validated label follows the new value only when the state actually changes.
	 */
	private fun checkIsic(value: Boolean) {
		if (!value) isicCode = null
		if (butIsic.isChecked != value) {
            butIsic.setOnCheckedChangeListener(null)
            butIsic.isChecked = value
            butIsic.setOnCheckedChangeListener(::onIsicChecked)
            isicValidated.setVisibleOrGone(value)
		}
	}
	
	private fun startRegistration(legalInfo: JSONObject?) {
		butConfirm.isEnabled = false
		progress.setVisible()
		// Cancels any earlier job before a new one is stored.
		getPendingJob()?.cancel()
		val name = edName.text.toString().trim()
		val lastName = edSurname.text.toString().trim()
		val email = edEmail.text.toString().trim()
		val password = edPass.text.toString()
		
		// When both name and surname are blank, no request is made.
		if (name.isNotBlank() || lastName.isNotBlank()) {
			// onFinished hides progress and refreshes confirm; the trailing block handles the
			// ApiResult.
			setPendingJob(createBackgroundTask({ apiClient.registerUser(name, lastName, email, null, password, legalInfo) }, onFinished = {
				hideProgressAndRefresh()
			}, threadName = "Register") {
				val r = it as UrbiApi.ApiResult
				val error = r.error
				if (error != null) {
					// 104 and 108 map to their own messages; any other code gets the unknown-error
					// text.
					val alert = ToolbarDialog.ErrorDialog(parentActivity, when(error.code) {
						104 -> App.getTranslation("error_user_already_exists")
                        108 -> App.getTranslation("error_already_registered")
						else -> App.getTranslation("error_unknown")
					})
					// For these two codes a login button removes this screen and opens
					// LoginFragment with the entered credentials and false.
					if (error.code == 104 || error.code == 108) {
						alert.setNeutralButton(App.getTranslation("login")) {
                            removeThis {
                                startFragment(LoginFragment(email, password, false))
                            }
                        }
					}
					alert.show()
				}
				// A JSON body counts as success; butPcl's state is passed on to the login screen.
				if (r.json != null) {
					app.logEvent("register_confirmed")
					if (isicCode != null) {
						registerAfterIsic(LoginFragment(email, password, butPcl.isChecked))
					} else {
						startFragment(LoginFragment(email, password, butPcl.isChecked))
					}
				}
			})
		}
	}
	
	/**
	 * Shows the privacy text as HTML from a raw resource chosen by language, with English for "en"
	 * and for any unlisted language.
	 */
	class GdprFragment : HtmlBlock() {
        private val pageName = "PersonalInfo"
		private val gdprTitle = App.getTranslation("settings_gdpr")

        override val screenName: String
            get() = gdprTitle

        override val fragmentId: String
            get() = pageName
		override fun buildHtml(): String {
			// Pick the resource for the current language
			val resName = when (getLanguage()) {
				"de" -> RawIds.gdprDe
				"sk" -> RawIds.gdprSk
				"en" -> RawIds.gdprEn
				else -> RawIds.gdprEn
			}
			return readRawResource(resName)
		}
	}
	
	private fun onIsicChecked(button: CompoundButton, check: Boolean) {
		// Checking never keeps the box checked here. Setting it back to false re-enters this
		// listener's else branch, which clears isicCode and hides the label, so the previous code
		// is captured first and passed to the PIN dialog; the box becomes checked only through
		// checkIsic(true).
		if (check) {
			val lastCode = isicCode
			button.isChecked = false
			isicTask?.cancel()
			progress.setGone()
            showPinDialog(lastCode, {}, ::onIsicNumberEntered)
		} else {
			isicValidated.setGone()
			isicCode = null
		}
	}
	
	/**
	 * Stores the code and saves it as the "last_isic" preference, then verifies it against the
	 * trimmed surname with checkIsic as the callback.
	 */
	private fun onIsicNumberEntered(isic: String) {
		isicCode = isic
		app.database.setPreference("last_isic", isic)
		App.logError("ISIC REG - $isic")
		val task = verifyIsic(isic, edSurname.text.toString().trim(), progress, ::checkIsic)
		isicTask = task
	}
	
	companion object
}
