/*
 * Serves as the process-wide application object: at startup it sets up crash reporting, analytics,
 * the cache database, the language, the bundled city data, connectivity tracking and an alarm,
 * then holds shared state such as the user profile, messages, classifiers, stations and
 * maintenance status. Network requests go through createBackgroundTask and are tracked in
 * CancelableTask fields; a finish callback clears its field only while it still holds that same
 * task, so an older request finishing never drops a newer one. Every profile change ends in
 * manageUpdateService, which either drives TicketNotificationService for a soon-expiring ticket or
 * arms an alarm whose broadcast calls manageUpdateService again. Lifecycle callbacks track the
 * current activity so connectivity and maintenance events can reach MainActivity. The companion
 * holds the language setting, logging helpers and lookup maps from type codes to resources.
 */
package com.miletor.urbi.online

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.ForegroundServiceStartNotAllowedException
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import app.ids.CancelableTask
import core.Colors
import core.Drawables
import app.ids.PclListener
import app.ids.ProfileListener
import core.RawFiles
import core.Styles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.ApiError
import app.model.RouteList
import app.model.Classifiers
import app.model.MaintenanceList
import app.model.MessageList
import app.model.Network2
import app.model.Station
import app.model.Ticket2
import app.model.UserProfile
import org.json.JSONObject
import app.location.ErrorHandlingFragment
import java.text.Collator
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class App :
    Application(), Application.ActivityLifecycleCallbacks {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var firebaseCrashlytics: FirebaseCrashlytics
    /**
     * Time in ms of the last push-token send. Because it starts at 0, the first call always passes
     * the two-second spacing check.
     */
    private var lastFcmSentTime: Long = 0
    /**
     * Each task field holds the request in flight for its kind of data and is reset to null by
     * that task's own onFinished callback.
     */
    private var stationsTask: CancelableTask? = null
    private var classifiersTask: CancelableTask? = null
    var classifiers: Classifiers? = null
        private set
    /**
     * True only when the first maintenance entry is fatal. It is reset to false when a load
     * returns no entry.
     */
    var maintenanceActive = false
    private var maintenanceTask: CancelableTask? = null
    /**
     * Set when a maintenance load completes. Starting at 0 lets the first loadMaintenance call
     * always send a request.
     */
    private var lastMaintenanceLoad: Long = 0
    /**
     * Last activity created or resumed. It is used to forward connectivity and maintenance events.
     */
    private var currentActivity: Activity? = null
    lateinit var database: CacheDatabase
    private lateinit var connMgr: ConnectivityManager
    /**
     * Assigned in onCreate from the bundled city resource; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentCity: Network2
    private var networkConnected: Boolean = false
    /**
     * Time in ms of the last successful profile fetch. A value of 0 makes
     * syncProfileSyncPeriodically sync regardless of the interval.
     */
    private var lastProfileSync: Long = 0
    private var profileTask: CancelableTask? = null
    var userProfile: UserProfile? = null
        private set
    private var ticketService: TicketNotificationService? = null
    /**
     * Listeners are kept in a set, so adding the same listener twice still yields one callback per
     * update, in no defined order.
     */
    val profileListeners = HashSet<ProfileListener>(5)
    val messageListeners = HashSet<PclListener>(2)
    private var messagesTask: CancelableTask? = null
    var messages: MessageList? = null
        private set
    private lateinit var alarmMgr: AlarmManager
    private lateinit var alarmPendingIntent: PendingIntent
    /**
     * Tracks whether alarmPendingIntent is armed, so cancelAlarm calls AlarmManager only when
     * there is something to cancel.
     */
    private var alarmScheduled: Boolean = false
    /**
     * Receives the broadcast sent by alarmPendingIntent. The fired alarm is no longer pending, so
     * the flag is cleared before the ticket state is re-evaluated.
     */
    private val alarmReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.miletor.urbi.online.alarm") {
                alarmScheduled = false
                logInfo("Alarm fired")
                manageUpdateService()
            }
        }
    }
    /**
     * A SupervisorJob keeps a failing coroutine in coroutineScope from cancelling the others
     * launched there.
     */
    private var scope: Job = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + scope)
    /**
     * Evaluated while the App object is being constructed, which happens before onCreate sets the
     * language.
     */
    private val tariffs = arrayOf(
        0 to getTranslation("tariff_normal"),
        1 to getTranslation("tariff_discounted")
    )
    /**
     * Shared default for logEvent, so calls without data do not allocate a new Bundle.
     */
    private val emptyBundle = Bundle()
    /**
     * Computed on first access: it returns the stored id, or creates a random UUID and stores it,
     * so the value stays the same across launches. The database must already exist, so this can
     * only be read after onCreate has created it.
     */
    val installationId: String by lazy {
        var value = database.getPreference("installation_id")
        if (value != null) {
            value
        }
        else {
            value = UUID.randomUUID().toString()
            database.setPreference("installation_id", value)
            value
        }
    }
    /**
     * Each cache keeps a single entry, so asking for different city ids in turn fetches from the
     * network every time.
     */
    private val cityDataCache = TimedCache<RouteList> { api, cityId -> api.getRoute(cityId) }
    private val stationsCache = TimedCache<List<Station>> { api, cityId -> api.getStations(cityId) }
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * The unit strings are translated once, on first use; a later setLanguage call does not change
     * them.
     */
    private val minuteUnit: String by lazy { getTranslation("min") }
    private val hourUnit: String by lazy { getTranslation("hr") }
    /**
     * A result of 0 is ConnectionResult.SUCCESS, meaning Play services are installed and usable.
     */
    val isPlayServicesAvailable: Boolean by lazy { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0 }
    var stations: List<Station> = ArrayList()
    /**
     * Minimum gap in ms between the last completed maintenance load and the next request.
     */
    private var maintenanceReloadInterval = 500L

    override fun onCreate() {
        super.onCreate()
        logInfo("StabilityCheck: App.onCreate() - start")
        // Registered first so that every activity created from now on is recorded in
        // currentActivity.
        registerActivityLifecycleCallbacks(this)
        FirebaseApp.initializeApp(this)

        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // The database must exist before any step below that reads preferences, and before
        // installationId is first read.
        database = CacheDatabase(this)

        // The language is set before anything below asks for translated strings.
        language = getLanguageCode(this)
        stringResources.setLanguage(this, language)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        disableFileUriExposure()
        loadPlurals()
        loadMessagesCache()
        // Order matters: connectivity comes before the sync calls because isNetworkConnected needs
        // connMgr, initAlarm comes before manageUpdateService because it may arm or cancel the
        // alarm, and loadUserProfile comes before manageUpdateService because the active tickets
        // are read from userProfile.
        initConnectivity()
        initAlarm()
        loadUserProfile()
        manageUpdateService()
        scheduleProfileSync()
        startMessagesSync()
        overrideSystemFont()
        // Runs last, so firebaseAnalytics stays uninitialized until here and logEvent cannot be
        // used by the earlier steps.
        initAnalytics()

        logInfo("StabilityCheck: App.onCreate() - end")
    }

    /**
     * Builds a single broadcast PendingIntent with request code 0. Each scheduleAlarm and
     * cancelAlarm call therefore refers to the same alarm, and only one can be pending at a time.
     */
    private fun initAlarm() {
        alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pdIntent = Intent("com.miletor.urbi.online.alarm")
        // From API 31 a PendingIntent must declare its mutability. From API 34 a mutable
        // PendingIntent with an implicit intent also needs FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT.
        val flags = if (Build.VERSION.SDK_INT >= 34) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or
                PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
        } else if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, pdIntent, flags)

        // From API 33 a runtime receiver must be registered with an export flag. The receiver is
        // never unregistered and lives as long as the process.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                alarmReceiver,
                IntentFilter("com.miletor.urbi.online.alarm"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(alarmReceiver, IntentFilter("com.miletor.urbi.online.alarm"))
        }
    }

    private fun initAnalytics() {
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.setUserId(installationId.take(8))
        firebaseAnalytics = analytics
    }

    /**
     * Uses reflection to replace Typeface's private static system font map with a single
     * "sans-serif" entry loaded from an asset, so text using the default sans-serif family renders
     * in that font. Any reflection failure is printed and the system fonts stay as they were.
     */
    private fun overrideSystemFont() {
        try {
            val originalTypefaces = Typeface::class.java.getDeclaredField("sSystemFontMap")
            originalTypefaces.isAccessible = true
            originalTypefaces[null] =
                mapOf("sans-serif" to Typeface.createFromAsset(assets, "Myriad Pro Regular.ttf"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun disableFileUriExposure() {
        try {
            val strictMode = StrictMode::class.java
            val disableDeathOnFileUriExposure = strictMode.getMethod("disableDeathOnFileUriExposure")
            disableDeathOnFileUriExposure.invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the raw city resource and parses it into currentCity; a malformed file throws
     * JSONException out of onCreate.
     */
    private fun loadPlurals() {
        val json = resources.openRawResource(RawFiles.city).use { inputStream ->
            inputStream.bufferedReader().readText()
        }
        currentCity = Network2(JSONObject(json))
    }

    /**
     * Restores the last message list saved by onMessagesSynced, so messages are available before
     * the network answers. Its cacheKey is sent with the next request.
     */
    private fun loadMessagesCache() {
        val cache = database.getPreference("messages")
        if (cache != null) {
            messages = MessageList(JSONObject(cache))
        }
    }

    private fun initConnectivity() {
        connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        updateNetworkState()
        registerNetworkCallback()
    }

    private fun updateNetworkState() {
        // With no active network, activeNetworkInfo is null and the state becomes false.
        val networkInfo = connMgr.activeNetworkInfo
        networkConnected = networkInfo?.isConnected ?: false
    }

    /**
     * Asks each running request to cancel; the task fields are left as they are here.
     */
    fun cancelAllTasks() {
        profileTask?.cancel()
        stationsTask?.cancel()
        classifiersTask?.cancel()
        messagesTask?.cancel()
        maintenanceTask?.cancel()
    }

    /**
     * Performs a single check at startup with a 5-minute (300000 ms) interval. Since
     * lastProfileSync is still 0, the profile syncs whenever the device is online.
     */
    private fun scheduleProfileSync() {
        logInfo("ProfileSyncFrequency: $profileSyncFrequency")
        syncProfileSyncPeriodically(profileSyncFrequency)
    }

    // Intentionally does nothing; the message is never built.
    fun logDebug(getString: () -> String) {
    }

    fun logThrowable(t: Throwable, msg: String? = null) {
        // Only the throwable is recorded; msg is not passed on.
        firebaseCrashlytics.recordException(t)
    }

    /**
     * Requires initAnalytics to have run, because firebaseAnalytics is lateinit.
     */
    fun logEvent(event: String, data: Bundle = emptyBundle) {
        firebaseAnalytics.logEvent(event, data)
    }

    /**
     * Watches every network with internet capability. Both gain and loss re-check the overall
     * state, because losing one network can leave another one connected.
     */
    private fun registerNetworkCallback() {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                checkNetworkAndSync()
            }

            override fun onLost(network: Network) {
                checkNetworkAndSync()
            }

            fun checkNetworkAndSync() {
                if (isNetworkConnected()) {
                    postDelayedAction {
                        // If a profile request is already running, no second one is started.
                        if (profileTask == null) {
                            syncProfileNow()
                        }

                        onConnectivityRestored()
                    }
                }
            }
        }

        connMgr.registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Only MainActivity is told about restored connectivity; other activities are skipped.
     */
    private fun onConnectivityRestored() {
        (currentActivity as? MainActivity)?.onConnectivityRestored()
    }

    fun subscribeFcmTopic() {
        // Fetches the current token asynchronously; a failed fetch is dropped without a log entry.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token: String? = task.result
                // A null token is not sent, although the log line below still runs.
                if (token != null) sendFcmToken(token)
                logInfo("FireBaseMsg: New Token: $token")
            }
        }
    }

    /**
     * Example: the last send was at t=10000 and a call arrives at 11500, so the difference is
     * 1500. The call waits 500 ms and calls itself again, and that retry sees a gap of at least
     * 2000 and sends. Each early call schedules its own retry.
     */
    fun sendFcmToken(token: String) {
        val currentTime = System.currentTimeMillis()
        val timeSinceLastSent = currentTime - lastFcmSentTime
        // Calls closer than two seconds apart are retried once the interval has passed.
        if (timeSinceLastSent < 2000) {
            logInfo("FireBaseMsg: sendFcmToken $token \ndelayed due to short interval between calls.")
            CoroutineScope(Dispatchers.Default).launch {
                delay(2000 - timeSinceLastSent)
                sendFcmToken(token)
            }
            return
        }
        lastFcmSentTime = currentTime
        logInfo("FireBaseMsg: sendFcmToken: $token")
        // A failed registration only reaches logWarning.
        createBackgroundTask({ UrbiApi(this@App).registerPushToken(token) }) { result ->
            result as UrbiApi.ApiResult
            val error = result.error
            if (error != null) {
                logWarning("Failed to register push notification: $error")
            }
        }
    }

    private fun syncProfileSyncPeriodically(intervalMs: Int) {
        // Locking on the App instance means a concurrent caller sees profileTask already set by
        // syncProfileNow and does not start a second request.
        synchronized(this) {
            val lastSyncedTimeDiff = System.currentTimeMillis() - lastProfileSync
            logInfo("Profile: syncProfilePeriodically: lastSyncedTimeDiff: $lastSyncedTimeDiff")
            // With the 5-minute interval, a sync done 200000 ms ago is skipped and one done 400000
            // ms ago is repeated.
            if (profileTask == null && (lastProfileSync == 0L || lastSyncedTimeDiff > intervalMs)) {
                syncProfileNow()
            }
        }
    }

    fun syncProfileNow() {
        // The previous request is cancelled first so the newest one wins. The onFinished identity
        // check keeps a finishing older task from clearing the field of a newer one.
        profileTask?.cancel()
        logInfo("syncProfileNow: isNetworkConnected: ${isNetworkConnected()}")
        if (isNetworkConnected()) {
            profileTask = createBackgroundTask(
                { UrbiApi(this@App).getUserProfile() },
                onFinished = { if (profileTask == it) profileTask = null },
                threadName = "Sync profile"
            ) { result ->
                result as UrbiApi.ApiResult
                logInfo("syncProfileNow: request completed")
                logInfo("syncProfileNow: success: ${result.json ?: "null"}, ${result.error ?: "Unknown error"}")
                val json = result.json
                if (json != null) {
                    logInfo("syncProfileNow: json: ${result.json ?: "null"}")
                    val userProfile = UserProfile(json)
                    logLong("syncProfileNow: full json: ${result.json ?: "null"}")
                    applyProfile(userProfile)
                    // Updated only on success, so a failed sync is retried at the next check.
                    lastProfileSync = System.currentTimeMillis()
                    for (listener in profileListeners) {
                        listener.onProfileUpdated(userProfile)
                    }
                } else {
                    val error = result.error
                    if (error != null) {
                        logInfo("syncProfileNow: sync error: $error")
                        logInfo("syncProfileNow: sync error: errorCode: ${error.code}")
                        saveMessage("Profile sync error: $error")
                        // This code is treated as logged out: the local profile and security
                        // preferences are wiped, and the listeners below still receive the error.
                        if (error.code == 109) {
                            // Logout state
                            logInfo("syncProfileNow: sync error: logout")
                            clearUserData()
                        }
                    }
                    // Every listener is notified of a failure, and receives null when the result
                    // carries no error object.
                    for (listener in profileListeners) {
                        listener.onProfileError(
                            result.error?.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves the profile JSON under userProfile2 so that loadUserProfile can restore it at the next
     * start. Server flags of the "do not send" kind are inverted into enable flags, and optBoolean
     * falls back to false, so a missing do_not_* key means the notification is enabled.
     */
    private fun applyProfile(profile: UserProfile) {
        userProfile = profile
        database.setPreference("userProfile2", profile.json.toString())
        profile.settings?.let {
            database.setPreferenceBoolean("messages_notifications", !it.optBoolean("do_not_send_notification"))
            database.setPreferenceBoolean("email_notifications", !it.optBoolean("do_not_send_email"))
            database.setPreferenceBoolean("oneClick", it.optBoolean("one_click_active_8"))
            database.setPreferenceBoolean("ticket_notifications", !it.optBoolean("do_not_send_internal_push"))
            database.setPreferenceBoolean("ticket_discount_notifications", it.optBoolean("prefered_discount_ticket"))
            // 3 = SettingsBaseFragment.ReminderOption.THREE_DAYS.days (that screen is not in the build yet)
            database.setPreference("pcl_notifications", it.optInt("pcl_push_notification", 3).toString())
        }
        // Re-evaluated here because ticket_notifications or the active tickets may have just
        // changed.
        manageUpdateService()
    }

    fun showToast(message: CharSequence, slowTime: Boolean = false) {
        Toast.makeText(
            this,
            message,
            if (slowTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Removes the profile, the security settings, oneClick, email_notifications and last_isic.
     * Other notification preferences are kept, and this method does not call manageUpdateService
     * itself.
     */
    private fun clearUserData() {
        userProfile = null
        val database = database
        database.removePreference("userProfile2")
        database.removePreference("security_pin")
        database.removePreference("security_start_app")
        database.removePreference("security_transaction")
        database.removePreference("security_use_biometrics")
        database.removePreference("oneClick")
        database.removePreference("email_notifications")
        database.removePreference("last_isic")
    }

    private fun loadUserProfile() {
        val userProfileSerialized = database.getPreference("userProfile2")
        // Stored JSON that fails to parse throws out of onCreate.
        userProfile =
            if (userProfileSerialized != null) UserProfile(JSONObject(userProfileSerialized)) else null
    }

    fun syncStations(listener: ((Boolean) -> Unit)?) {
        logInfo("syncStations()")
        stationsTask?.cancel()
        // When offline, nothing runs and the listener is never called.
        if (isNetworkConnected()) {
            stationsTask = createBackgroundTask(
                { UrbiApi(this@App).getStations(currentCity.typeCode) },
                onFinished = { if (stationsTask == it) stationsTask = null },
                threadName = "Sync stations"
            ) { stations ->
                stations as List<Station>?
                if (stations != null) {
                    // Saving to the database and reading back run on the Default dispatcher. The
                    // stations field receives the list read back from the database, not the raw
                    // network list.
                    coroutineScope.launch(Dispatchers.Default) {
                        logInfo("syncStations() - start caching")
                        stations.forEach { station ->
                            logInfo("CachedStation: ${station.searchKey} ${station.gps} ")
                        }
                        database.saveStations(stations)
                        logInfo("syncStations() - end caching")
                        this@App.stations = database.stations.toMutableList()
                        logInfo("syncStations() - end loading")
                    }
                }

                // The listener runs right away and does not wait for the caching coroutine, so
                // stations may still hold the previous list at that moment.
                listener?.invoke(stations != null)
            }
        }
    }

    fun syncPclClassifiers(listener: ((Boolean) -> Unit)? = null) {
        logInfo("syncPclClassifiers")
        logInfo("getClassifiers: call")
        classifiersTask?.cancel()
        if (isNetworkConnected()) {
            classifiersTask = createBackgroundTask(
                { UrbiApi(this@App).getClassifiers() },
                onFinished = { if (classifiersTask == it) classifiersTask = null },
                threadName = "Sync classifiers"
            ) { result ->
                result as Classifiers?
                logInfo("getClassifiers: call - result")
                // A failed fetch keeps the previous classifiers.
                if (result != null) {
                    logInfo("getClassifiers: call - result ok")
                    classifiers = result
                }

                listener?.invoke(result != null)
            }
        }
        else {
            logInfo("getClassifiers: call - no internet")
            listener?.invoke(false)
        }
    }

    fun loadMaintenance() {
        val diff = Date().time - lastMaintenanceLoad
        logInfo("loadMaintenance diff - $diff")
        // Example: with the 500 ms interval, a call 300 ms after the last completed load does
        // nothing.
        if (diff > maintenanceReloadInterval) {
            maintenanceTask = createBackgroundTask(
                { UrbiApi(this@App).checkMaintenance() },
                onFinished = {
                    logInfo("Maintenance: onLoadingFinished - onDone")
                    maintenanceTask = null
                }
            ) { list ->
                list as MaintenanceList?
                logInfo("loadMaintenance - ${list?.json ?: "null"}")
                lastMaintenanceLoad = Date().time
                // Only the first maintenance entry is considered.
                val maintenance = list?.maintenances?.firstOrNull() as ApiError?
                if (maintenance != null) {
                    // maintenanceActive follows isFatal, but the maintenance screen is offered for
                    // any entry, fatal or not.
                    maintenanceActive = maintenance.isFatal()
                    maybeShowMaintenanceScreen(maintenance)
                } else {
                    maintenanceActive = false
                }
            }
        }
    }

    /**
     * Shown only when the current activity is MainActivity and its top fragment is an
     * ErrorHandlingFragment; in any other state the maintenance entry is not displayed.
     */
    private fun maybeShowMaintenanceScreen(maintenance: ApiError) {
        logInfo("loadMaintenance maybeShowMaintenanceScreen: ${currentActivity.toString()}")
        val activity = currentActivity
        if (activity is MainActivity) {
            val topFragment = activity.getTopFragment()
            logInfo("loadMaintenance maybeShowMaintenanceScreen: ${topFragment?.screenName}")
            if (topFragment is ErrorHandlingFragment) {
                logInfo("loadMaintenance maybeShowMaintenanceScreen")
                topFragment.showMaintenance(maintenance)
            }
        }
    }

    /**
     * Sends the cached key, so the server can reply that nothing has changed. A running
     * messagesTask is not cancelled before the field is overwritten.
     */
    fun startMessagesSync() {
        if (isNetworkConnected()) {
            messagesTask = createBackgroundTask(
                { UrbiApi(this@App).getMessages(messages?.cacheKey) },
                onFinished = { if (messagesTask == it) messagesTask = null },
                threadName = "Get messages"
            ) { result ->
                onMessagesSynced(result as MessageList.CachedMessageList?)
            }
        }
    }

    private fun onMessagesSynced(result: MessageList.CachedMessageList?) {
        if (result != null) {
            // When the cache key is the same, the stored list is kept and no listener is notified.
            if (!result.isSameCacheKey()) {
                messages = result
                saveMessage("Messages synced (${result.messages.size})")
                database.setPreference("messages", result.json.toString())

                // Remove read messages that no longer exist
                val ids = result.messages.map { message -> message.id }
                // Example: the server returns ids [4, 7] and the stored read ids are {4, 5}, so 5
                // is removed and 4 is kept.
                for (readId in database.readMessageIds) {
                    if (!ids.contains(readId)) {
                        database.removeReadMessage(readId)
                    }
                }

                for (listener in messageListeners) {
                    listener.onMessagesUpdated()
                }
            }
        } else {
            saveMessage("Messages sync error")
            for (listener in messageListeners) {
                listener.onMessagesError()
            }
        }
    }

    /**
     * Replaces every ticket in the cached profile whose activationId matches, with i tracking the
     * index. It then re-evaluates the notification service and fetches a fresh profile.
     */
    fun updateTicket(userTicket: Ticket2) {
        val profile = userProfile
        if (profile != null) {
            var i = 0
            for (ticket in profile.tickets) {
                if (ticket.activationId == userTicket.activationId) {
                    profile.tickets[i] = userTicket
                }

                i++
            }
        }
        manageUpdateService()
        syncProfileNow()
    }

    fun restartUpdateService() {
        stopForegroundService()
        manageUpdateService()
    }

    fun manageUpdateService() {
        logInfo("ManageUpdateService")
        // The service and alarms are managed only when ticket notifications are enabled and a
        // profile with active tickets exists; otherwise control falls through to the cleanup at
        // the end.
        if (database.getPreferenceBoolean("ticket_notifications", false)) {
            logInfo("ManageUpdateService: enabled")
            val activeTickets = userProfile?.activeTickets
            if (activeTickets != null) {
                logInfo("ManageUpdateService: valid tickets")
                cancelAlarm()
                // Among tickets with more than 2 minutes (120000 ms) left, the one that expires
                // first gets an exact alarm 119 s before expiry. Example: a ticket valid to
                // 12:00:00 gets an alarm at 11:58:01. A null remainingTime throws here.
                val ticketToValidate = activeTickets
                    .filter { aTicket -> aTicket.remainingTime!! > 120000L }
                    .minByOrNull { aTicket -> aTicket.validToMillis }
                if (ticketToValidate != null) {
                    maybeScheduleAlarm(ticketToValidate.validToMillis, -119, true)
                }
                // The ticket that expires soonest decides whether the service runs. An empty list
                // gives null and falls through to the cleanup.
                val ticket = activeTickets.minByOrNull { aTicket -> aTicket.validToMillis }
                if (ticket != null) {
                    val remTime = ticket.remainingTime!!

                    logInfo("ManageUpdateService: remTime: " + ((remTime / 1000)) + " seconds")

                    // 40 * 60000 = 2,400,000 ms, so the service is needed once less than 40
                    // minutes remain.
                    if (remTime < (40 * 60000).toLong()) {
                        if (ticketService != null) {
                            ticketService!!.updateNotification()
                        } else {
                            logInfo("ManageUpdateService: Starting update service")
                            val serviceIntent = Intent(this, TicketNotificationService::class.java)

                            // The service is started only while this process is in the foreground;
                            // on API 31+ a refused start is caught and only logged.
                            if (isAppInForeground()) {
                                if (Build.VERSION.SDK_INT >= 31) {
                                    try {
                                        logInfo("ManageUpdateService: Android 12+ - startForegroundService")
                                        startForegroundService(serviceIntent)
                                    }
                                    catch (e: ForegroundServiceStartNotAllowedException) {
                                        logInfo("ManageUpdateService: Android 12+ - startForegroundService - exception: $e")
                                    }
                                } else {
                                    logInfo("ManageUpdateService: Android <12 - startForegroundService")
                                    startForegroundService(serviceIntent)
                                }
                            }
                        }
                    } else {
                        logInfo("ManageUpdateService: ticket is active - do not start service yet")
                        // An inexact alarm is set 2340 s (39 min) before expiry, which is inside
                        // the 40-minute window, so the next run starts the service. Only one alarm
                        // can be pending, so this replaces the exact alarm set above.
                        maybeScheduleAlarm(
                            ticket.validToMillis,
                            -(40 * 60 - 60),
                            false
                        )
                    }

                    // Returns so that the cleanup below does not undo the service or alarm just
                    // set up.
                    return
                }
            }
        }

        // Reached when notifications are off, there is no profile, or there are no active tickets:
        // any alarm is cancelled and the service is stopped.
        cancelAlarm()

        stopForegroundService()
    }

    private fun isAppInForeground(): Boolean {
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated as not in the foreground.
        val processes = activityManager.runningAppProcesses
        if (processes != null) {
            val appPackageName = applicationContext.packageName
            for (process in processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    process.processName == appPackageName
                ) {
                    return true
                }
            }
        }
        return false
    }

    private fun cancelAlarm() {
        if (alarmScheduled) {
            logInfo("Cancel alarm")
            alarmMgr.cancel(alarmPendingIntent)
            alarmScheduled = false
        }
    }

    private fun stopForegroundService() {
        val service = ticketService
        if (service != null) {
            logInfo("Stopping update service")
            // The field is cleared before stopSelf, so later manageUpdateService calls start a new
            // service rather than update the stopping one.
            ticketService = null
            service.stopSelf()
        }
    }

    /**
     * This is the only place that sets ticketService; manageUpdateService treats any non-null
     * value as a running service.
     */
    fun registerTicketService(service: TicketNotificationService?) {
        ticketService = service
    }

    private fun scheduleAlarm(triggerTime: Long, secOffset: Int, canBeExact: Boolean) {
        cancelAlarm()

        // Adds a negative secOffset to the trigger time. Example: an 11:00:00 trigger with -2340
        // gives 10:21:00.
        val trigger = Calendar.getInstance()
        trigger.setTimeInMillis(triggerTime)
        trigger.add(Calendar.SECOND, secOffset)

        logInfo("Schedule alarm at " + Date(trigger.getTimeInMillis()) + ", exact=" + canBeExact)
        // Exact alarms use RTC_WAKEUP and wake the device. Inexact ones use RTC and are delivered
        // when the device is next awake.
        if (canBeExact) {
            alarmMgr.setExact(
                AlarmManager.RTC_WAKEUP,
                trigger.getTimeInMillis(),
                alarmPendingIntent
            )
        } else {
            alarmMgr.set(
                AlarmManager.RTC,
                trigger.getTimeInMillis(),
                alarmPendingIntent
            )
        }
        alarmScheduled = true
    }

    fun canScheduleExactAlarms(): Boolean {
        // Below API 31 exact alarms need no permission, so the answer is true.
        return if (Build.VERSION.SDK_INT >= 31) alarmMgr.canScheduleExactAlarms() else true
    }

    private fun maybeScheduleAlarm(triggerTime: Long, secOffset: Int, canBeExact: Boolean) {
        // When exact alarms are not permitted, only exact alarms are skipped; inexact ones are still set.
        if (!canBeExact || canScheduleExactAlarms()) {
            logInfo("maybeScheduleAlarm - can schedule")
            scheduleAlarm(triggerTime, secOffset, canBeExact)
        }
    }

    // Keeps the last result per parameter for eight hours, or as long as there is no network.
    private inner class TimedCache<T>(private val obtainAsync: (UrbiApi, Int) -> T?) {
        /**
         * cachedAt is -1 until the first fetch, and cachedParam identifies which parameter the
         * single stored value belongs to.
         */
        private var cached: T? = null
        private var cachedParam = 0
        private val maxAgeHours = 8
        private var cachedAt = -1L

        fun obtain(param: Int, onError: (() -> Unit)?, onData: (T) -> Unit): CancelableTask? {
            val result = cached
            // The cached value is reused when it belongs to the same parameter and is younger than
            // 8 h (28,800,000 ms), or at any age while offline. In that case onData runs
            // synchronously and no task is returned.
            if (result != null && cachedParam == param &&
                (System.currentTimeMillis() - cachedAt < maxAgeHours * 3600000 || !isNetworkConnected())
            ) {
                onData(result)
                return null
            }
            return createBackgroundTask(
                { obtainAsync(UrbiApi(this@App), param) },
                threadName = TimedCache::class.java.simpleName
            ) { r ->
                r as T?
                cached = r
                cachedAt = System.currentTimeMillis()
                cachedParam = param

                if (r != null) {
                    onData(r)
                } else {
                    onError?.invoke()
                }
            }
        }
    }

    fun loadCityData(
        cityId: Int,
        onError: (() -> Unit)? = null,
        onData: (RouteList) -> Unit
    ): CancelableTask? {
        // Goes through cityDataCache, so a second call for the same city within 8 hours returns
        // cached routes without a task.
        return cityDataCache.obtain(cityId, onError, onData)
    }

    fun loadStations(
        cityId: Int,
        filter: String? = null,
        onError: (() -> Unit)? = null,
        onData: (List<Station>) -> Unit
    ): CancelableTask? {
        // Every request goes to stationsCache keyed only by cityId; filter is not forwarded.
        return stationsCache.obtain(cityId, onError, onData)
    }

    fun hasCameraPermission(): Boolean {
        // Only the first permission in each array is checked, and 0 is
        // PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this, cameraPermissions.first()) == 0
    }

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, locationPermissions.first()) == 0
    }

    fun incrementSearchSwipeHint() {
        val count = database.getPreferenceInt("search_swipe_hint", 0)
        database.setPreferenceInt("search_swipe_hint", count + 1)
    }

    fun shouldShowSearchSwipeHint(): Boolean {
        // True while the counter is at most 3. After four increments (count 4) the hint is no
        // longer shown.
        return database.getPreferenceInt("search_swipe_hint", 0) <= 3
    }

    fun getLogs(count: Int = 200): String {
        // LogEntryComparator sorts ascending by time, so take(count) returns the oldest entries.
        return database.logs.sortedWith(LogEntryComparator()).take(count).joinToString("\n")
    }

    fun formatDuration(minutes: Int, hideZeroHours: Boolean, hideZeroMinutes: Boolean): String {
        // Example: 125 minutes gives 2 hours and 5 minutes, formatted as "2<hour unit> 05<minute
        // unit>".
        return formatHoursMinutes(minutes / 60, hourUnit, minutes % 60, minuteUnit, hideZeroHours, hideZeroMinutes)
    }

    private fun formatHoursMinutes(
        hours: Int,
        hourUnit: String,
        minutes: Int,
        minuteUnit: String,
        hideZeroHours: Boolean,
        hideZeroMinutes: Boolean
    ): String {
        // With hideZeroHours, 45 minutes becomes "45<minute unit>". %2d pads one digit with a
        // space, so 5 becomes " 5".
        if (hours == 0 && hideZeroHours) {
            return String.format(Locale.US, "%2d%s", minutes, minuteUnit)
        }
        // With hideZeroMinutes, 120 minutes becomes " 2<hour unit>".
        if (minutes == 0 && hideZeroMinutes) {
            return String.format(Locale.US, "%2d%s", hours, hourUnit)
        }
        return String.format(Locale.US, "%d%s %02d%s", hours, hourUnit, minutes, minuteUnit)
    }

    fun formatTime(seconds: Int): String {
        return formatMinutesSeconds(seconds)
    }

    fun formatHoursMinutesSeconds(seconds: Int): String {
        // Example: 3725 s becomes "1:02:05".
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun formatMinutesSeconds(seconds: Int): String {
        // Minutes do not wrap at an hour: 3725 s becomes "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    fun formatShortTime(value: Int): String {
        // Example: 125 becomes "2:05".
        return String.format(Locale.US, "%d:%02d", value / 60, value % 60)
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        logInfo("loadMaintenance: onActivityCreated")
        currentActivity = p0
    }

    override fun onActivityDestroyed(p0: Activity) {
        // Cleared only when the destroyed activity is the current one, so an older activity's
        // destruction keeps a newer reference.
        if (currentActivity == p0) currentActivity = null
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivityResumed(p0: Activity) {
        logInfo("loadMaintenance: onActivityResume")
        currentActivity = p0
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityStarted(p0: Activity) {
    }

    override fun onActivityStopped(p0: Activity) {
    }

    fun hasUserProfile(): Boolean {
        return userProfile != null
    }

    /**
     * When there is no email, no request is made and an ApiResult built from an empty JSON object
     * is used instead, so both paths end in the same callback.
     */
    fun logOff(onDone: () -> Unit) {
        createBackgroundTask(
            {
                val email = userProfile?.email
                (if (email != null) UrbiApi(this@App).logout(email) else null)
                    ?: UrbiApi.ApiResult(JSONObject(), 0)
            },
            threadName = "Log off"
        ) { result ->
            result as UrbiApi.ApiResult
            // On error the data is kept and onDone is never called; the message goes to logDebug,
            // which discards it.
            if (result.error != null) {
                logDebug { "Error: ${result.error}" }
            } else {
                clearUserData()

                onDone()
            }
        }
    }

    fun saveMessage(msg: String) {
        // Entries written here are what getLogs returns.
        database.addLog(msg)
    }

    fun isNetworkConnected(): Boolean {
        // Re-queries the connectivity service on every call rather than trusting the last
        // callback.
        updateNetworkState()
        return networkConnected
    }

    class BootReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, int: Intent) {
            logInfo("Boot receiver")
        }
    }

    companion object {
        /**
         * The no-argument Handler binds to the looper of the thread that first initializes the
         * companion.
         */
        val mainHandler = Handler()
        /**
         * On first use, starts one HandlerThread that is shared by all later users; it is never
         * quit.
         */
        val backgroundHandler: Handler by lazy {
            val thread = HandlerThread("MyHandlerThread")
            thread.start()
            Handler(thread.looper)
        }
        private val profileSyncFrequency = TimeUnit.MINUTES.toMillis(5L).toInt()
        val languages: List<AppLang> = listOf(
            AppLang("sk", "Slovenský"),
            AppLang("en", "English"),
            AppLang("de", "Deutsch")
        )
        var language: String = ""
        val stringResources = CustomResources("")
        /**
         * PRIMARY strength ignores case and accents when comparing, so "Á" and "a" compare equal.
         */
        val collator: Collator = Collator.getInstance(Locale.US).apply { strength = Collator.PRIMARY }
        /**
         * Type codes missing from a map return null, e.g. typeMarkers has no entry for 1.
         */
        val typeIcons: Map<Int, Int> = mapOf(
            0 to Drawables.type_icon_0,
            1 to Drawables.type_icon_1,
            2 to Drawables.type_icon_2,
            3 to Drawables.type_icon_3,
            4 to Drawables.type_icon_4,
            7 to Drawables.type_icon_7,
            50 to Drawables.type_icon_50,
            51 to Drawables.type_icon_51
        )
        val typeMarkers: Map<Int, Int> = mapOf(
            0 to Drawables.type_marker_0,
            2 to Drawables.type_marker_2,
            3 to Drawables.type_marker_3,
            50 to Drawables.type_marker_50,
            51 to Drawables.type_marker_51
        )
        val typeMarkersSelected: Map<Int, Int> = mapOf(
            0 to Drawables.type_marker_selected_0,
            2 to Drawables.type_marker_selected_2,
            3 to Drawables.type_marker_selected_3,
            50 to Drawables.type_marker_selected_50,
            51 to Drawables.type_marker_selected_51
        )
        private val typeMarkersSmall: Map<Int, Int> = mapOf(
            0 to Drawables.type_marker_small_0,
            2 to Drawables.type_marker_small_2,
            3 to Drawables.type_marker_small_3,
            50 to Drawables.type_marker_small_50,
            51 to Drawables.type_marker_small_51
        )
        val typeColors: Map<Int, Int> = mapOf(
            0 to Colors.type_0,
            2 to Colors.type_2,
            3 to Colors.type_3,
            50 to Colors.type_50,
            51 to Colors.type_51
        )
        val typeStyles: Map<Int, Int> = mapOf(
            0 to Styles.type_0,
            2 to Styles.type_2,
            3 to Styles.type_3,
            50 to Styles.type_50,
            51 to Styles.type_51
        )
        private val typeStylesSelected: Map<Int, Int> = mapOf(
            0 to Styles.type_selected_0,
            2 to Styles.type_selected_2,
            3 to Styles.type_selected_3,
            50 to Styles.type_selected_50,
            51 to Styles.type_selected_51
        )

        val isEnglish: Boolean
            get() = language == "en"

        fun getLanguageCode(context: Context): String {
            // getAppLang already falls back to English, so this always returns a code from
            // languages.
            return languages.firstOrNull { it.langCode == getAppLang(context).langCode }?.langCode ?: "en"
        }

        fun getAppLang(context: Context): AppLang {
            val selected = context.getSharedPreferences("lang_prefs", 0)
                .getString("Locale.Helper.Selected.Language", Locale.getDefault().language)
            // The saved choice is used, or else the device language; an unsupported code such as
            // "fr" falls back to languages[1], which is English.
            return languages.firstOrNull { it.langCode == selected } ?: languages[1]
        }

        fun getTranslation(resId: String, value: Any): String {
            return stringResources.getPlural(resId, value)
        }

        fun getTranslation(resId: String): String {
            return stringResources.getString(resId)
        }

        fun logInfo(message: String): Int {
            return Log.i("Urbi_app", message)
        }

        fun logLong(message: String) {
            // Splits the message into 1000-character pieces so each one fits in a single logcat
            // entry; for example, 2500 characters produce three entries.
            for (part in message.chunked(1000)) {
                logInfo(part)
            }
        }

        /**
         * Persists the choice, switches stringResources and updates the static language. Strings
         * already translated, such as the lazy unit labels, keep their old text.
         */
        fun setLanguage(context: Context, lang: String) {
            context.getSharedPreferences("lang_prefs", 0).edit()
                .putString("Locale.Helper.Selected.Language", lang)
                .apply()
            stringResources.setLanguage(context, lang)
            language = lang
        }

        // Intentionally does nothing.
        fun logWarning(message: String) {
        }

        fun logError(message: String) {
            // Goes to logcat and is also attached to Crashlytics reports as a log line.
            Log.e("Urbi_app", message)
            FirebaseCrashlytics.getInstance().log(message)
        }

        data class AppLang(
            val langCode: String,
            val langString: String
        )
    }
}
