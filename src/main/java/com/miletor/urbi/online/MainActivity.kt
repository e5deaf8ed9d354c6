package com.miletor.urbi.online

import android.content.ActivityNotFoundException
import app.brivirel.BriviRelFragment
import app.journey.SearchFragment
import app.route.RoutesFragment
import app.ids.PclListener
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.databinding.MainBinding
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.MainActivityTask
import app.ids.ThemeIdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.location.NoConnectionFragment
import app.maintenance.MaintenanceTextFragment
import app.model.ApiError
import app.model.GpsLocation
import biometrics.BiometricHelper
import com.miletor.urbi.online.firstrunwizard.FirstRunActivity
import com.miletor.urbi.online.maintenance.MaintenanceActivity
import kotlin.jvm.internal.Ref

/**
 * The app's one screen: a toolbar, the fragment container and the bottom tab bar (tickets, journey
 * search, station departures, routes, more). Screens are stacked in [stack]: a new screen hides the
 * one below (removeCurrent) or lies over it; the one below is shown again when the top is removed.
 * Hidden screens are held at STARTED, so they pause and resume as they leave and come back.
 */
class MainActivity : BaseActivity() {
    private lateinit var binding: MainBinding
    private val stack = ArrayList<BaseFragment>()
    private val resultCallbacks = HashMap<BaseFragment, BaseFragment.ResultCallback>()
    private val tabViews = ArrayList<View>()
    private var badgeView: TextView? = null
    private var currentTab = TAB_TICKETS
    private var screenLocked = false
    private var backEnabled = true
    private val unreadListener = object : PclListener {
        override fun onMessagesUpdated() = updateUnreadCounter()
        override fun onMessagesError() {}
    }

    companion object {
        const val TAB_TICKETS = 0
        const val TAB_SEARCH = 1
        const val TAB_DEPARTURES = 2
        const val TAB_ROUTES = 3
        const val TAB_MORE = 4
        private const val REQUEST_FIRST_RUN = 10
        private const val REQUEST_MAINTENANCE = 11
        private val tabNames = listOf("tab_tickets", "tab_search", "tab_departures", "tab_routes", "tab_more")

        @JvmStatic
        fun setUnreadCount(badge: TextView, count: Int) {
            badge.text = count.toString()
            badge.setVisibleOrGone(count > 0)
        }

        @JvmStatic
        fun updateVisibility(view: View, visible: Boolean, viewId: Int) {
            view.findViewById<View>(viewId)?.setVisibleOrGone(visible)
        }

        /** The PIN dialog with a "forgot PIN" button, kept in [dialog]; see [MainActivityTask]. */
        @JvmStatic
        fun showPinDialogWithForgot(dialog: Ref.ObjectRef<ToolbarDialog?>, activity: MainActivity, title: String, message: String,
                                    onForgot: () -> Unit, onCancel: () -> Unit, onPin: (String) -> Unit): ToolbarDialog? {
            dialog.element = activity.createPinDialog(title, message, onCancel, onPin, onForgot)
            return dialog.element
        }
    }

    /** The one place where each tab's first screen is made. */
    private fun createTabFragment(tab: Int): BaseFragment? = when (tab) {
        TAB_TICKETS -> tickets.TicketsFragment()
        TAB_SEARCH -> SearchFragment()
        TAB_DEPARTURES -> BriviRelFragment()
        TAB_ROUTES -> RoutesFragment()
        else -> profile.MoreFragment()
    }

    override fun onCreate(savedInstance: Bundle?) {
        setTheme(ThemeIdConstants.mainTheme)
        // Screens take constructor arguments and cannot be rebuilt by the system: the stack starts
        // again from the tab.
        super.onCreate(null)
        val root = CustomResources.Companion.bindActivity(this, IdConstants.main)!!
        binding = DataBindingUtil.getBinding(root)!!
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.bottomBar.removeAllViews()
        tabNames.forEachIndexed { i, name ->
            val tab = CustomResources.Companion.inflate2(layoutInflater, IdConstants.tab_button, binding.bottomBar)
            tab.findViewById<ImageView>(ViewIds.icon_image).setImageResource(ActionIds.tabIcon)
            tab.findTextView(ViewIds.label_text).text = App.getTranslation(name)
            tab.setOnClickListener { selectTab(i) }
            binding.bottomBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            tabViews.add(tab)
        }
        badgeView = TextView(this).apply {
            setBackgroundResource(ActionIds.badge)
            gravity = Gravity.CENTER
            setGone()
            tabViews[TAB_MORE].findViewById<FrameLayout>(ViewIds.icon_frame)
                .addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        selectTab(currentTab)
        app.messageListeners.add(unreadListener)
        if (!app.database.getPreferenceBoolean("first_run_done", false)) {
            startActivityForResult(Intent(this, FirstRunActivity::class.java), REQUEST_FIRST_RUN)
        } else {
            askStartPin()
        }
    }

    override fun onDestroy() {
        app.messageListeners.remove(unreadListener)
        super.onDestroy()
    }

    /** The PIN asked at start when security_start_app is on; cancelling closes the app. */
    private fun askStartPin() {
        val db = app.database
        if (!db.getPreferenceBoolean("security_start_app", false) || !db.hasPreference("security_pin")) {
            finishInit()
            return
        }
        lateinit var task: MainActivityTask
        task = MainActivityTask(Ref.ObjectRef(), this, App.getTranslation("enter_pin"), App.getTranslation("security_app_start"),
            { forgotPin(task) }, ActivityFinisher(this)) { pin ->
            if (pinMatches(pin)) finishInit() else {
                app.showToast(App.getTranslation("invalid_pin"))
                task.invoke()
            }
        }
        withBiometrics(App.getTranslation("security_app_start"), { task.invoke() }) { finishInit() }
    }

    /**
     * With security_use_biometrics on and biometrics available, the biometric prompt stands in for
     * the PIN: its success runs [onSuccess]; cancelling or failing it falls back to [askPin].
     */
    private fun withBiometrics(title: String, askPin: () -> Unit, onSuccess: () -> Unit) {
        if (!app.database.getPreferenceBoolean("security_use_biometrics", false) || !BiometricHelper.isAvailable(this)) {
            askPin()
            return
        }
        BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = askPin()
        }).authenticate(BiometricPrompt.PromptInfo.Builder().setTitle(title)
            .setNegativeButtonText(App.getTranslation("cancel")).build())
    }

    /** A forgotten PIN is dropped by logging off; declining asks for the PIN again. */
    private fun forgotPin(retry: MainActivityTask) {
        ToolbarDialog(this, false).apply {
            setTitle(App.getTranslation("forgot_pin"))
            setMessage(App.getTranslation("forgot_pin_msg"))
            setPositiveButton { app.logOff { finishInit() } }
            setNegativeButton { retry.invoke() }
        }.show()
    }

    private fun pinMatches(pin: String) = pin.toIntOrNull() == app.database.getPreferenceInt("security_pin", -1)

    /** After the first-run wizard and the start PIN: the screen the intent asks for. */
    fun finishInit() {
        handleIntent(intent)
        updateUnreadCounter()
        app.loadMaintenance()
        app.syncStations(null)
        app.syncPclClassifiers()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Extra showTicket (from the ticket notification) opens the tickets tab; a push opens the
     * tickets tab for its profile types 3 to 6 and the more tab (messages) for the others.
     */
    private fun handleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        if (extras.containsKey("showTicket")) {
            selectTicketsTab()
        } else if (extras.containsKey("push_notification_type")) {
            if (extras.getString("push_notification_type") in listOf("3", "4", "5", "6")) selectTicketsTab() else selectMoreTab()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FIRST_RUN -> {
                // Back on the first slide leaves without RESULT_OK: the wizard comes again next time.
                if (resultCode == RESULT_OK) app.database.setPreferenceBoolean("first_run_done", true)
                askStartPin()
            }
            REQUEST_MAINTENANCE -> app.loadMaintenance()
        }
    }

    fun selectTicketsTab() = selectTab(TAB_TICKETS)

    fun selectMoreTab() = selectTab(TAB_MORE)

    /** Clears the stack and shows the tab's first screen. */
    private fun selectTab(tab: Int) {
        currentTab = tab
        tabViews.forEachIndexed { i, v -> v.alpha = if (i == tab) 1f else 0.5f }
        val transaction = supportFragmentManager.beginTransaction()
        stack.forEach { transaction.remove(it) }
        stack.clear()
        resultCallbacks.clear()
        screenLocked = false
        createTabFragment(tab)?.let {
            stack.add(it)
            transaction.add(ViewIds.container_frame, it)
        }
        transaction.runOnCommit { updateScreen() }.commitAllowingStateLoss()
    }

    fun getTopFragment(): BaseFragment? = stack.lastOrNull()

    fun hasFragment(cls: Class<*>): Boolean = stack.any { cls.isInstance(it) }

    fun isScreenLocked(): Boolean = screenLocked

    fun setScreenLocked(locked: Boolean) {
        screenLocked = locked
    }

    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
        updateScreen()
    }

    /** Puts [fragment] on top; with removeCurrent the screen below is hidden, else it stays under it. */
    fun startFragmentTransaction(fragment: BaseFragment, removeCurrent: Boolean = true) {
        hideKeyboard()
        val transaction = supportFragmentManager.beginTransaction()
        val current = getTopFragment()
        if (current != null && removeCurrent) {
            transaction.hide(current).setMaxLifecycle(current, Lifecycle.State.STARTED)
            current.onHidden()
        }
        stack.add(fragment)
        transaction.add(ViewIds.container_frame, fragment).runOnCommit { updateScreen() }.commitAllowingStateLoss()
    }

    fun startFragmentForResult(fragment: BaseFragment, callback: BaseFragment.ResultCallback, removeCurrent: Boolean = true) {
        resultCallbacks[fragment] = callback
        startFragmentTransaction(fragment, removeCurrent)
    }

    /** Removes [fragment] and hands [result] to the callback it was started with. */
    fun returnFragmentResult(fragment: BaseFragment, result: Any?) {
        val callback = resultCallbacks.remove(fragment)
        removeFragment(fragment) { callback?.onResult(result) }
    }

    /**
     * Removes [fragment] (a screen started for a result gets onCancel) and shows the one below
     * again; [onComplete] runs once the change is done.
     */
    fun removeFragment(fragment: BaseFragment, onComplete: (() -> Unit)? = null) {
        if (!stack.remove(fragment)) {
            onComplete?.invoke()
            return
        }
        fragment.onDismissed()
        resultCallbacks.remove(fragment)?.onCancel()
        val transaction = supportFragmentManager.beginTransaction().hide(fragment)
        val below = getTopFragment()?.takeIf { it.isHidden }
        if (below != null) transaction.show(below).setMaxLifecycle(below, Lifecycle.State.RESUMED)
        transaction.runOnCommit {
            updateScreen()
            below?.onShowAgain()
            // Still attached here, so onComplete may start the next screen from the removed one.
            onComplete?.invoke()
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }.commitAllowingStateLoss()
    }

    /** Toolbar, back button, navigation button and tab bar as the top screen asks. */
    private fun updateScreen() {
        val top = getTopFragment()
        // The screens' isToolbarHidden overrides answer "shows back / title" (showsTitle, allowBackNav ...):
        // hiding the toolbar on them would take the title and back arrow away, so only showToolbar counts.
        binding.toolbar.setVisibleOrGone(top?.shouldShowToolbar() != false)
        binding.subtitleText.text = top?.screenTitle ?: top?.screenName ?: ""
        binding.toolbar.navigationIcon = if (backEnabled && (stack.size > 1 || top?.shouldShowBackButton() == true))
            ContextCompat.getDrawable(this, ActionIds.navigationIcon) else null
        top?.setupNavigationButton(binding.menuButton) ?: binding.menuButton.setGone()
        updateModalViewState()
        refreshTopGradient()
    }

    /** Tells the top screen whether its bottom sheet is shown; the tab bar hides under a sheet. */
    fun updateModalViewState() {
        val top = getTopFragment()
        val modal = top?.isBottomSheetShown() == true
        top?.onModalChanged(modal)
        binding.bottomBar.setVisibleOrGone(top?.shouldShowNavigation() != false && !modal)
    }

    /** The line under the toolbar shows while the top screen's content is scrolled. */
    fun refreshTopGradient() {
        binding.divider.setVisibleOrInvisible(isScrolled(getTopFragment()?.view))
    }

    private fun isScrolled(view: View?): Boolean = when (view) {
        is ScrollParent -> view.scrollY > 0
        is ViewGroup -> (0 until view.childCount).any { isScrolled(view.getChildAt(it)) }
        else -> false
    }

    fun setToolbarVisible(visible: Boolean) {
        binding.toolbar.setVisibleOrGone(visible)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        if (getTopFragment()?.isTouchDisabled() == true) true else super.dispatchTouchEvent(ev)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val top = getTopFragment()
        when {
            !backEnabled || (top is app.maintenance.BaseFragment && !top.isCancelable) -> return
            top != null && top.isBottomSheetShown() -> top.onModalWindowClose()
            stack.size > 1 -> removeFragment(top!!)
            currentTab != TAB_TICKETS -> selectTab(TAB_TICKETS)
            else -> super.onBackPressed()
        }
    }

    fun logFragmentStack() {
        App.logInfo("Fragment stack: " + stack.joinToString { it.fragmentId })
    }

    /** A fatal maintenance gets the maintenance activity (its retry asks again), another one a screen. */
    fun showMaintenance(maintenance: ApiError) {
        if (maintenance.isFatal) {
            startActivityForResult(Intent(this, MaintenanceActivity::class.java)
                .putExtra("MAINTENANCE_PAYLOAD_JSON", maintenance.json.toString()), REQUEST_MAINTENANCE)
        } else if (!hasFragment(MaintenanceTextFragment::class.java)) {
            startFragmentTransaction(MaintenanceTextFragment(maintenance), false)
        }
    }

    /** The network is back: a no-connection screen gives way to the screen it covered. */
    fun onConnectivityRestored() {
        stack.filterIsInstance<NoConnectionFragment>().forEach { removeFragment(it) }
    }

    /** Unread messages on the more tab's badge. */
    fun updateUnreadCounter() {
        val read = app.database.getReadMessageIds()
        val unread = app.messages?.getMessages()?.count { !read.contains(it.id) } ?: 0
        badgeView?.let { setUnreadCount(it, unread) }
    }

    /** A ticket is about to expire: the profile is synced, so the tickets show it as expired. */
    fun onTicketExpiring() {
        app.syncProfileNow()
    }

    /**
     * Runs [onSuccess] at once unless the option [prefKey] (security_transaction ...) is on; then
     * only after the biometric prompt (see [withBiometrics]) or the right PIN. A wrong PIN or
     * cancelling the PIN runs [onCancel].
     */
    fun verifyPinOption(prefKey: String, title: String, onCancel: () -> Unit, onSuccess: () -> Unit) {
        if (!app.database.getPreferenceBoolean(prefKey, false)) {
            onSuccess()
            return
        }
        withBiometrics(title, {
            createPinDialog(title, null, onCancel, { pin ->
                if (pinMatches(pin)) onSuccess() else {
                    app.showToast(App.getTranslation("invalid_pin"))
                    onCancel()
                }
            })
        }, onSuccess)
    }

    /** Shows a dialog asking for a numeric PIN; null when the activity is closing. */
    fun createPinDialog(title: String, subtitle: String?, onCancel: (() -> Unit)?, onPinEntered: (String) -> Unit,
                        onForgot: (() -> Unit)? = null): ToolbarDialog? {
        if (isFinishing) return null
        val dialog = ToolbarDialog(this, false)
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            gravity = Gravity.CENTER
        }
        dialog.setTitle(title)
        if (subtitle != null) dialog.setMessage(subtitle)
        dialog.setView(input)
        dialog.setCancelable(false)
        dialog.setPositiveButton { onPinEntered(input.text.toString()) }
        dialog.setNegativeButton { onCancel?.invoke() }
        if (onForgot != null) dialog.setNeutralButton(App.getTranslation("forgot_pin")) { onForgot() }
        dialog.show()
        return dialog
    }

    fun isGpsEnabled(): Boolean {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** The last fix the platform LocationManager knows, without Play services; null without one or without permission. */
    fun getLocation(): GpsLocation? {
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        return fix?.let { GpsLocation(it.longitude, it.latitude) }
    }

    fun getTabColor(routeType: Int): Int =
        ContextCompat.getColor(this, App.typeColors[routeType] ?: App.typeColors.getValue(0))

    /** A value from 0 to 1 overrides the screen brightness; null gives it back to the system. */
    fun setScreenBrightness(value: Float? = null) {
        window.attributes = window.attributes.apply {
            screenBrightness = value ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun askRating() {
        ToolbarDialog(this).apply {
            setTitle(App.getTranslation("rate_app"))
            setMessage(App.getTranslation("rate_app_msg"))
            setPositiveButton { openStore(packageName) }
            setNegativeButton { }
        }.show()
    }

    fun showInstallAppDialog(pkg: String, label: String) {
        ToolbarDialog(this).apply {
            setTitle(label)
            setMessage(App.getTranslation("install_app"))
            setPositiveButton { openStore(pkg) }
            setNegativeButton { }
        }.show()
    }

    private fun openStore(pkg: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
    }

    fun hideKeyboard() {
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
