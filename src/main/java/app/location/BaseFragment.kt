/*
 * Serves as the base for screens hosted by MainActivity. It gives each fragment a main-thread
 * coroutine scope that is cancelled with its view. It holds a screen lock from the start of a
 * fragment transaction until onResume or onShowAgain releases it. It also offers helpers for
 * logged clicks, the keyboard, PIN and ISIC dialogs, profile settings and permissions. getLocation
 * checks permission and GPS, then builds a GpsLocationCallback that checks location settings,
 * requests updates and delivers one fix before removing itself; onPause and onStop also stop it. A
 * bottom sheet lives in the container given to setBottomSheetContainer, and a tap on it without a
 * vertical drag closes it and resets the shared touch and sheet state.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ids.ActionIds
import app.ids.CancelableTask
import app.ids.IdConstants
import app.ids.ResourceIds
import app.ids.ThemeIdConstants
import app.ids.ViewIds
import app.model.GpsLocation
import com.miletor.urbi.online.App
import com.miletor.urbi.online.BottomSheetController
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.buildJsonObject
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.isValidIsic
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.setVisibleOrInvisible
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Coroutines come from MainScope, so launch runs on the main thread; the scope is created once per
 * instance and cancelled in onDestroyView.
 */
abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {
    /**
     * Passed through startFragmentForResult to MainActivity; onCancel does nothing by default, so
     * subclasses override it only when cancellation matters.
     */
    abstract class ResultCallback {
        abstract fun onResult(result: Any?)

        open fun onCancel() {}
    }

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException, and
     * apiClient depends on it too.
     */
    protected lateinit var app: App
    private var bottomSheetShown = false
    private var bottomSheetContainer: ViewGroup? = null
    /**
     * Null whenever no sheet is shown; bottomSheetLayoutReset clears it after the sheet hides.
     */
    private var bottomSheet: BottomSheetController? = null

    /**
     * An icon of 0 or less means no navigation button; setupNavigationButton hides the button in
     * that case.
     */
    private var buttonIcon = 0
    private var clickAction: (() -> Unit)? = null

    private var disableTouch = false
    /**
     * True from a fragment start until onResume or onShowAgain clears it; the shown code only logs
     * it.
     */
    private var fragmentStarting = false

    open val screenName: String = ""
    open val titleResId: Int = ResourceIds.title
    open val subtitleResId: Int = ResourceIds.subtitle
    open val screenTitle: String? = null

    private var fragmentTag: String = ""

    abstract val fragmentId: String
    private var showBackButton = false
    private var toolbarHidden = false

    private var resolutionShown = false
    /**
     * Start point and tracking flag of the current touch on the bottom sheet, reset with the
     * sheet.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var swipeTracking = false
    /**
     * Fixed at true, so shouldShowToolbar and shouldShowNavigation return true unless a subclass
     * overrides them.
     */
    private val showToolbar = true
    private var showFooter = false
    private val showNavigation = true
    /**
     * At most one location request is live; GpsLocationCallback.stopLocationUpdates sets this back
     * to null.
     */
    private var locationCallback: GpsLocationCallback? = null
    /**
     * Returned by getLocation when Play services are unavailable instead of a real fix.
     */
    private var defaultLocation = GpsLocation(17.114, 48.150)
    /**
     * elapsedRealtime of the last accepted debounced click, shared by every debounced view of this
     * fragment.
     */
    private var lastClickTime = 0L
    /**
     * Cancelled in onDestroyView and replaced by each updateProfileSettingsAsync call.
     */
    private var pendingJob: CancelableTask? = null
    /**
     * Non-null while a payment check runs, so checkTransactionStatus never starts a second one in
     * parallel.
     */
    private var transactionJob: Job? = null
    protected val apiClient: UrbiApi by lazy { UrbiApi(app) }

    companion object ViewBinder {
        /**
         * The listener is attached before any text is set, so it also sees the initial text, with
         * null mapped to "". With postponeText the text is set in a posted runnable instead of at
         * once.
         */
        fun findEditText(root: ViewGroup, viewId: Int, text: String? = null, postponeText: Boolean = true, focus: Boolean = false, callback: ((String) -> Unit)?): EditText {
            val editText = root.findChildViewChecked(viewId) as EditText
            if (callback != null) {
                editText.addAfterTextChangedListener { callback(it ?: "") }
            }
            if (focus) { editText.requestFocus() }
            if (text != null) {
                if (postponeText) { editText.post { setTextWithCursor(editText, text) } } else { setTextWithCursor(editText, text)
                }
            }
            return editText
        }
        /**
         * The cursor moves to the end only when the field has focus, for example after
         * findEditText was called with focus = true.
         */
        private fun setTextWithCursor(editText: EditText, text: String) { editText.setText(text)
            if (editText.isFocused) { editText.setSelection(editText.text.length)
            }
        }
        fun findButton(root: ViewGroup, viewId: Int, onClick: () -> Unit): Button {
            val button = root.findChildViewChecked(viewId) as Button
            button.setOnClickListener { onClick() }
            return button
        }
    }

    /**
     * The cast throws ClassCastException if the view is not a ViewGroup.
     */
    open fun setBottomSheetContainer(container: View) { bottomSheetContainer = container as ViewGroup
    }
    fun hasClickAction(): Boolean {
        return this.clickAction != null
    }

    fun getLanguage(): String {
        return App.language
    }

    /**
     * The API call runs on Dispatchers.Default and the result is handled back on the main thread.
     * The job is cleared before the JSON is checked, so a later call can start a new check. optInt
     * gives 0 for a missing "in_proccess" key, so then no dialog is shown.
     */
    protected fun checkTransactionStatus() {
        val job = transactionJob
        if (job == null) {
            transactionJob = launch {
                val result = withContext(Dispatchers.Default) { apiClient.checkPayments() }
                this@BaseFragment.transactionJob = null
                val json = result.json
                if (json != null && json.optInt("in_proccess") > 0) {
                    val activity = getMainActivity()
                    if (activity != null) {
                        val alertDialog = ToolbarDialog(activity)
                        alertDialog.setTitle(App.getTranslation("warning"))
                        alertDialog.setMessage(App.getTranslation("transaction_in_progress"))
                        alertDialog.setPositiveButton { }
                        alertDialog.show()
                    }
                }
            }
        }
    }


    /**
     * Does nothing while the activity reports the screen locked, so a second tap during a
     * transition starts no second fragment. The lock is released by onResume or onShowAgain.
     * Without a MainActivity only fragmentStarting changes.
     */
    fun startFragment(fragment: BaseFragment, removeCurrent: Boolean = true) {
        App.logInfo("BaseFragment: startFragment: fragmentStarting: $fragmentStarting")
        if (getMainActivity()?.isScreenLocked() != true) {
            getMainActivity()?.setScreenLocked(true)
            fragmentStarting = true
            App.logInfo("BaseFragment: startFragment: fragmentStarting(set true): $fragmentStarting")
            getMainActivity()?.startFragmentTransaction(fragment, removeCurrent = removeCurrent)
        }
    }

    /**
     * Focus is taken at once, but the keyboard request is deferred through postDelayedAction
     * rather than made in the same call.
     */
    protected fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        postDelayedAction { showKeyboard(view) }
    }

    /**
     * Uses the same lock gate as startFragment and logs both fragment ids before MainActivity
     * takes over the callback.
     */
    fun startFragmentForResult(fragment: BaseFragment, callback: ResultCallback, removeCurrent: Boolean = true) {
        if (getMainActivity()?.isScreenLocked() != true) {
            getMainActivity()?.setScreenLocked(true)
            fragmentStarting = true
            app.saveMessage("startFragmentForResult ($fragmentId) -> (${fragment.fragmentId})")
            getMainActivity()?.startFragmentForResult(fragment, callback, removeCurrent)
        }
    }

    open fun isToolbarHidden(): Boolean {
        return this.toolbarHidden
    }

    /**
     * Note the order: verifyPinOption receives onCancel before onSuccess. Nothing runs if there is
     * no MainActivity.
     */
    protected fun confirmSecureTransaction(onSuccess: () -> Unit, onCancel: () -> Unit) {
        val activity = getMainActivity()
        activity?.verifyPinOption("security_transaction", App.getTranslation("transaction_authorization"), onCancel, onSuccess)
    }

    open fun shouldShowBackButton(): Boolean {
        return this.showBackButton
    }

    /**
     * Delegates to isToolbarHidden, so overriding either method changes the result.
     */
    open fun shouldHideToolbar(): Boolean {
        return isToolbarHidden()
    }

    open fun shouldShowNavigation(): Boolean {
        return this.showNavigation
    }

    open fun shouldShowToolbar(): Boolean {
        return this.showToolbar
    }

    open fun shouldShowFooter(): Boolean {
        return this.showFooter
    }
    protected fun removeThis(onComplete: (() -> Unit)? = null) {
        getMainActivity()?.removeFragment(this@BaseFragment, onComplete = onComplete)
    }

    open fun isTouchDisabled(): Boolean {
        return this.disableTouch
    }

    /**
     * The !! throws if the divider drawable cannot be loaded.
     */
    protected fun RecyclerView.addDivider() {
        val decoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(this.context, ActionIds.divider)!!)
        this.addItemDecoration(decoration)
    }
    protected fun View.bindDebouncedClick(block: () -> Unit) {
        onClick(null, block, true)
    }

    /**
     * Replaces any earlier click listener on the view; each click goes through handleClick for
     * logging.
     */
    protected fun View.onClick(name: String? = null, body: () -> Unit, debounce: Boolean = false) {
        setOnClickListener {
            handleClick(debounce, name, body, it)
        }
    }

    // Logs the click and runs the action; with debounce, clicks within one second of the last one are ignored
    private fun handleClick(debounce: Boolean, name: String?, onClick: () -> Unit, view: View) {
        if (debounce) {
            // Example: the last accepted click was at 5000 ms, so one at 5600 is dropped (600 <
            // 1000) and leaves lastClickTime unchanged. A click at 6100 is accepted, because the
            // window runs from the last accepted click.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
            lastClickTime = SystemClock.elapsedRealtime()
            // The log tag is the given name, else the text of a TextView (Buttons included), the
            // content description of an ImageView, or the id; a null text or description falls
            // back to the lambda's class.
            val clickTag = name ?: (when (view) {
                is TextView -> view.text
                is ImageView -> view.contentDescription
                else -> view.id
            } ?: onClick.javaClass)
            app.saveMessage("Item clicked: $clickTag")
            onClick()
        } else {
            // Same tag rule without the time check, and lastClickTime is not touched.
            val clickTag = name ?: (when (view) {
                is TextView -> view.text
                is ImageView -> view.contentDescription
                else -> view.id
            } ?: onClick.javaClass)
            app.saveMessage("Item clicked: $clickTag")
            onClick()
        }
    }

    protected fun View.bindClick(block: () -> Unit) {
        onClick(null, block)
    }

    private fun showKeyboard(view: View) {
        (app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    open fun onDismissed() {
    }

    /**
     * Releases the screen lock and the starting flag the same way onResume does.
     */
    open fun onShowAgain() {
        App.logInfo("BaseFragment: onShowAgain: fragmentStarting: $fragmentStarting")
        getMainActivity()?.setScreenLocked(false)
        fragmentStarting = false
    }

    /**
     * Cancels the pending settings task and every coroutine launched here, such as payment checks
     * and verifyIsic, so none of them runs its callback after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pendingJob?.cancel()
        coroutineContext.cancel()
    }

    open fun onHidden() {
    }

    /**
     * Stopping also clears locationCallback, so the call in onStop is then skipped by the safe
     * call.
     */
    override fun onPause() {
        super.onPause()
        locationCallback?.stopLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        locationCallback?.stopLocationUpdates()
    }

    /**
     * Removes every view from the container, not just the sheet layout, then marks the sheet
     * hidden and has the activity refresh its modal state.
     */
    private fun bottomSheetLayoutReset() {
        touchStartX = 0f
        touchStartY = 0f
        swipeTracking = false
        bottomSheet = null
        bottomSheetContainer?.removeAllViews()
        setBottomSheetShown(false)
        getMainActivity()?.updateModalViewState()
    }

    open fun isBottomSheetShown(): Boolean {
        return this.bottomSheetShown
    }

    /**
     * Null when the fragment is detached or hosted elsewhere; every activity call in this class
     * goes through it with safe calls.
     */
    fun getMainActivity() = activity as? MainActivity

    open fun onModalChanged(isShown: Boolean) {
    }

    /**
     * forceClose is ignored here; the sheet is always hidden.
     */
    open fun onModalWindowClose(forceClose: Boolean = false) {
        closeBottomSheet()
    }

    open fun setBottomSheetShown(shown: Boolean) {
        bottomSheetShown = shown
    }

    /**
     * The reset runs as the hide callback; with no sheet shown nothing happens.
     */
    open fun closeBottomSheet() {
        bottomSheet?.hide { bottomSheetLayoutReset() }
    }

    private inner class GpsLocationCallback constructor(
        private val activity: Activity,
        private val locationClient: FusedLocationProviderClient,
        private val failureCallback: (() -> Unit)?,
        private val successCallback: ((GpsLocation) -> Unit)
    ) : LocationCallback() {
        init {
            val locationRequest = LocationRequest.create()
            locationRequest.priority = 100
            locationRequest.interval = 200
            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)
            val task = LocationServices.getSettingsClient(this@BaseFragment.activity!!).checkLocationSettings(builder.build())
            // The listener is bound to the activity, so the Tasks API drops it when that activity
            // stops.
            task.addOnCompleteListener(activity) {
                App.logInfo("locationUpdate: fusedLocationProvider - onCompleteListener(BaseFragment)")
                try {
                    // getResult rethrows a failed settings check as ApiException, so updates are
                    // requested on the main looper only after the check passes.
                    task.getResult(ApiException::class.java)
                    val updateTask = locationClient.requestLocationUpdates(locationRequest, this@GpsLocationCallback, Looper.getMainLooper())
                    updateTask.addOnFailureListener { onLocationFailure(it) }
                } catch (e: ApiException) {
                    // Status 6 starts the resolution flow with request code 2, at most once per
                    // fragment, since resolutionShown is set only after startResolutionForResult
                    // returns. Status 8502 reports failure. Any other status runs neither
                    // callback.
                    if (e.statusCode == 6) {
                        if (!resolutionShown) {
                            try {
                                (e as ResolvableApiException).startResolutionForResult(getMainActivity() as Activity, 2)
                                resolutionShown = true
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    } else if (e.statusCode == 8502) {
                        App.logWarning("Location is not available")
                        failureCallback?.invoke()
                    }
                }
            }
        }

        /**
         * The exception is dropped; only the failure callback runs.
         */
        private fun onLocationFailure(e: Exception) {
            failureCallback?.invoke()
        }

        /**
         * Updates stop before anything is delivered, so only the first result reaches a callback.
         * A result without lastLocation counts as a failure.
         */
        override fun onLocationResult(locationResult: LocationResult) {
            stopLocationUpdates()
            val lastLocation = locationResult.lastLocation
            val lon = lastLocation?.longitude
            val lat = lastLocation?.latitude
            if (lon != null && lat != null) {
                successCallback(GpsLocation(lon, lat))
            } else {
                failureCallback?.invoke()
            }
        }

        /**
         * Also clears the fragment's reference, so getLocation and onPause find no active callback
         * afterwards.
         */
        fun stopLocationUpdates() {
            locationClient.removeLocationUpdates(this)
            locationCallback = null
        }
    }

    /**
     * The click reads clickAction when the click happens, so a later setNavigationAction changes
     * the action but not the icon until this runs again. With no icon no listener is set.
     */
    fun setupNavigationButton(button: ImageButton) {
        button.setVisibleOrGone(buttonIcon > 0)
        val icon = buttonIcon
        if (icon > 0) {
            button.setImageResource(icon)
            button.setOnClickListener { clickAction?.invoke() }
        }
    }

    /**
     * Never asks for permission. A missing permission, a missing MainActivity, GPS off or a
     * SecurityException all end in ifGpsDisabled, which also serves as the failure callback of the
     * request. With Play services any earlier request is stopped first; without them
     * defaultLocation is returned at once.
     */
    protected fun getLocation(ifGpsDisabled: (() -> Unit)? = null, callback: ((GpsLocation) -> Unit)) {
        if (grantPermission("android.permission.ACCESS_FINE_LOCATION", requestIfNotGranted = false)) {
            try {
                getMainActivity()?.let { activity ->
                    val flag = activity.isGpsEnabled()
                    App.logInfo("GPS Status: isGpsRunning: $flag")
                    if (flag) {
                        if (app.isPlayServicesAvailable) {
                            App.logInfo("FromCurr: getLocation - GooglePlayAvailable true")
                            locationCallback?.stopLocationUpdates()
                            val client = LocationServices.getFusedLocationProviderClient(requireActivity())
                            locationCallback = GpsLocationCallback(activity, client, ifGpsDisabled, callback)
                        } else {
                            App.logInfo("FromCurr: getLocation - GooglePlayAvailable false")
                            callback(defaultLocation)
                        }
                    } else {
                        ifGpsDisabled?.invoke()
                    }
                } ?: ifGpsDisabled?.invoke()
            } catch (e: SecurityException) {
                ifGpsDisabled?.invoke()
            }
        } else {
            ifGpsDisabled?.invoke()
        }
    }

    /**
     * Confirm passes the trimmed input, and Cancel calls onCanceled before dismissing.
     */
    protected fun showPinDialog(initialPin: String?, onCanceled: () -> Unit, onComplete: (String) -> Unit) {
        val dialog = ToolbarDialog(requireContext(), false)
        val view = CustomResources.Companion.inflate2(dialog.layoutInflater, IdConstants.dialogInput, null) as ViewGroup
        val toolbar = view.findChildViewChecked(ViewIds.toolbar) as Toolbar
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == ViewIds.cancel) {
                onCanceled()
                dialog.dismiss()
            }
            true
        }
        toolbar.inflateMenu(ThemeIdConstants.cancelMenu)
        dialog.setView(view)

        val editText = view.findChildViewChecked(ViewIds.input) as EditText

        dialog.setPositiveButton(App.getTranslation("confirm")) {
            val isic = editText.text.toString().trim()
            onComplete(isic)
        }

        dialog.show()

        // The button is fetched after show() and kept disabled until isValidIsic accepts the
        // input.
        val positiveButton = dialog.getButton(-1)
        positiveButton.isEnabled = false

        editText.addAfterTextChangedListener {
            positiveButton.isEnabled = isValidIsic(it ?: "")
        }

        // The text is set after the listener is attached, so a valid initialPin enables the button
        // at once; a null pin leaves the field empty and the button disabled.
        editText.setText(initialPin)
        editText.setSelection(editText.text.length)
    }

    protected fun setNavigationAction(buttonIcon: Int, clickAction: () -> Unit) {
        this.buttonIcon = buttonIcon
        this.clickAction = clickAction
    }
    protected fun getPendingJob(): CancelableTask? {
        return this.pendingJob
    }

    /**
     * Returns null without a MainActivity, and then no dialog appears.
     */
    protected fun askPin(title: String, subtitle: String?, onCancel: (() -> Unit)? = null, onPinEntered: ((String) -> Unit)): ToolbarDialog? {
        return getMainActivity()?.createPinDialog(title, subtitle, onCancel, onPinEntered = onPinEntered)
    }
    protected fun setPendingJob(task: CancelableTask?) {
        pendingJob = task
    }

    /**
     * Must run before any use of app or apiClient.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as App
    }

    /**
     * Hands the result to MainActivity with this fragment as its source.
     */
    fun sendResult(result: Any?) {
        getMainActivity()?.returnFragmentResult(this, result)
    }

    protected fun isAppReady(): Boolean {
        return app.isNetworkConnected() && !app.maintenanceActive
    }

    /**
     * The remote check and the settings update run on Dispatchers.IO. The success flag is put into
     * the local profile settings before it is sent, and the result of that send is ignored. The
     * caller gets the Job, and onDestroyView also cancels it. completion receives true only when
     * no error text came back.
     */
    protected fun verifyIsic(isic: String, lastName: String, progressView: View, completion: ((Boolean) -> Unit)): Job {
        progressView.setVisibleOrInvisible(visible = true)
        return launch {
            val error = withContext(Dispatchers.IO) {
                val validationError = validateIsic(isic, lastName)
                val success = validationError == null
                val profile = app.userProfile
                profile?.getSettings()?.put("prefered_discount_ticket", success)
                fetchSetting("prefered_discount_ticket", success)
                validationError
            }
            App.logInfo("PclApprovalFragment: setupIsic: verifyIsic - gone")
            progressView.setGone()
            if (error != null) {
                 val activity = getMainActivity()
                 if (activity != null) {
                     val alertDialog = ToolbarDialog(activity)
                     alertDialog.setTitle(App.getTranslation("error_validating"))
                     alertDialog.setMessage(error)
                     alertDialog.setPositiveButton { }
                     alertDialog.show()
                 }
             }
            App.logInfo("PclApprovalFragment: setupIsic: verifyIsic - onCompleted")
            completion(error == null)
        }
    }

    /**
     * Any earlier task is cancelled and the local settings are changed at once, before the server
     * update runs on a background thread; onFinished clears pendingJob.
     */
    protected fun updateProfileSettingsAsync(name: String, newValue: Any?, onComplete: ((UrbiApi.ApiResult) -> Unit)? = null) {
        pendingJob?.cancel()
        val profile = app.userProfile
        profile?.getSettings()?.put(name, newValue)
        App.logInfo("updateProfileSettingsAsync: name=$name, value=$newValue")
        pendingJob = createBackgroundTask(
            { fetchSetting(name, newValue) },
            onFinished = { pendingJob = null },
            threadName = "Update profile settings"
        ) { result ->
            if (onComplete != null) { onComplete(result as UrbiApi.ApiResult) }
        }
    }

    /**
     * A blocking network call, so it must run off the main thread as verifyIsic does. A JSON body
     * decides first: valid true gives null, otherwise "Invalid". Without JSON, codes 400, 404 and
     * 406 give "err_isic_wrong", 409 gives "err_isic_registered", and anything else gives the
     * error text or "Error".
     */
    protected fun validateIsic(isic: String, lastName: String, showLimit: Boolean? = null): String? {
        val apiResult = apiClient.checkIsic(isic, lastName, showLimit)
        val json = apiResult.json
        if (json != null) return if (json.optBoolean("valid")) null else "Invalid"
        val code = apiResult.code
        if (code == 400 || code == 404 || code == 406) return App.getTranslation("err_isic_wrong")
        if (code == 409) return App.getTranslation("err_isic_registered")
        return apiResult.error?.toString() ?: "Error"
    }

    /**
     * Blocking; sends a JSON object with this single key and value.
     */
    protected fun fetchSetting(name: String, value: Any?): UrbiApi.ApiResult {
        return apiClient.updateSettings(buildJsonObject(name to value))
    }

    /**
     * Returns false without a MainActivity, and any result other than 0 counts as not granted.
     * With requestIfNotGranted it asks for the given list, or else just this permission, with
     * request code 1, and still returns false, as the answer arrives later.
     */
    fun grantPermission(permission: String, permissions: List<String>? = null, requestIfNotGranted: Boolean = false): Boolean {
        if ((getMainActivity()?.checkSelfPermission(permission) ?: return false) != 0) {
            if (requestIfNotGranted) { requestPermissions(if (permissions == null) arrayOf(permission) else permissions.toTypedArray(), 1) }
            return false
        }
        return true
    }

    /**
     * Releases the screen lock taken by startFragment and reports the screen to Firebase Analytics
     * under screenName and the class name.
     */
    override fun onResume() {
        super.onResume()
        App.logInfo("BaseFragment: onResume: fragmentStarting: $fragmentStarting")
        getMainActivity()?.setScreenLocked(false)
        fragmentStarting = false
        app.firebaseAnalytics.setCurrentScreen(requireActivity(), screenName, this::class.java.simpleName)
    }

    open fun isInitialized() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * The row view must exist, because the !! throws otherwise. Clicks are logged with titleText
     * as the tag and are not debounced.
     */
    inner class SwitchRow(root: View,
                          switchId: Int,
                          iconResId: Int,
                          titleText: String?,
                          onCheckedChangeListener :  () -> Unit) {

        private val switchRoot: View = root.findViewById<View>(switchId)!!.apply {
            onClick(titleText, onCheckedChangeListener)
        }
        private val titleView: TextView = switchRoot.findTextView(
            ViewIds.title
        )
        private val subtitleView: TextView = switchRoot.findTextView(
            ViewIds.subtitle
        )

        init {
            titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            titleView.text = titleText
        }

        fun getTitleView(): TextView {
            return this.titleView
        }

        fun getSubtitleView(): TextView {
            return this.subtitleView
        }

        /**
         * Enables or disables the row and both text views together.
         */
        fun setRowEnabled(enabled: Boolean) {
            switchRoot.isEnabled = enabled
            titleView.isEnabled = enabled
            subtitleView.isEnabled = enabled
        }
    }

    /**
     * Does nothing without a container. The touch listener returns false, so the layout still gets
     * every event after the tracking below.
     */
    open fun showBottomSheet(controller: BottomSheetController) {
        bottomSheetContainer?.let { container ->
            bottomSheet = controller
            container.addView(controller.bottomSheetLayout)
            setBottomSheetShown(true)
            getMainActivity()?.updateModalViewState()
            controller.bottomSheetLayout.setOnTouchListener { _, event ->
                App.logInfo("BaseFragment: setBottomSheetParent - onTouch: ${event.action}")
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = event.x
                        touchStartY = event.y
                        swipeTracking = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A drag of more than 10px cancels the tap that would close the sheet
                        if (swipeTracking && abs(touchStartY - event.y) > 10f) {
                            swipeTracking = false
                        }
                    }
                    // Example: a touch down at y=300 that ends at y=305 is still tracked and
                    // closes the sheet, while one dragged to y=320 (20 > 10) does not.
                    MotionEvent.ACTION_UP -> {
                        if (swipeTracking && isBottomSheetShown()) {
                            onModalWindowClose()
                        }
                    }
                }
                false
            }
        }
    }
}
