/*
 * Runs one payment in a WebView and turns its outcome into a result screen. loadPaymentUrl opens
 * the provider page and watches for the configured return URL. Reaching that URL either resets the
 * state or makes proceedWithPurchase fetch it in the background. retryPreorder instead polls the
 * purchase status once a second. Both success paths go through onPurchaseSuccess, which syncs the
 * profile and opens the success screen from the listener callbacks, while errors end in
 * finishFragment and the failure screen. Background tasks are stored with setPendingJob and
 * cancelled in onDestroy along with the WebView.
 */
package app.basket

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.ids.ProfileListener
import app.location.ErrorHandlingFragment
import app.model.UserProfile
import com.miletor.urbi.online.App
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import purchase.screens.PurchaseFailedFragment
import purchase.screens.PurchaseSuccessfulFragment
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

open class PurchaseFragment2 : ErrorHandlingFragment(), ProfileListener {

    /**
     * The back-button, toolbar-hidden and touch-disabled overrides all return the constant true
     * fields below. The title is read from resultUrl on every access, so it stays null until a
     * subclass sets it.
     */
    override val screenName: String = App.getTranslation("purchase")
    override fun shouldShowBackButton() = backEnabled
    override fun isToolbarHidden() = optionsMenuEnabled
    override val fragmentId: String = "Purchase"
    override val screenTitle: String? get() = resultUrl
    override fun isTouchDisabled() = keepsState

    private val backEnabled = true
    private val optionsMenuEnabled = true
    private val keepsState = true

    open var resultUrl: String? = null
    protected var extraData = ""
    protected var amount = 0.0
    protected var purchaseMode = 0
    /**
     * Handed to the success screen by both profile callbacks.
     */
    protected var retryAllowed = false
    /**
     * Set when the payment page starts loading and cleared only when the WebView reaches the
     * return URL, so onDestroy logs a cancel event for any exit before that point.
     */
    protected var cancelled = false
    /**
     * Set just before a result screen is started; once it is true, runAction removes this screen
     * instead of running its action.
     */
    private var finished = false

    protected lateinit var progress: View
    protected lateinit var webView: WebView
    // The result screens start after this one is removed, when getMainActivity() is already null.

    override fun onDestroy() {
        super.onDestroy()
        App.logInfo("FragmentTest - PurchaseFragment - onDestroy")
        // Drops the listener that onPurchaseSuccess registers.
        app.profileListeners.remove(this)
        getMainActivity()?.setBackEnabled(true)
        webView.destroy()
        // Cancels the task last stored with setPendingJob, either a status poll or the return URL
        // fetch.
        getPendingJob()?.cancel()
        if (cancelled) {
            app.logEvent("screen_cart_provider2_cancelled")
        }
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    /**
     * Asks whether to abandon the payment. Only the positive button resets the state; the negative
     * button just closes the dialog and leaves the WebView as it was.
     */
    override fun onHidden() {
        super.onHidden()
        ToolbarDialog(requireContext()).apply {
            setCanceledOnTouchOutside(false)
            setMessage(App.getTranslation("payment_cancelation_message"))
            setPositiveButton(App.getTranslation("payment_cancelation_positive_button")) {
                resetState()
            }
            setNegativeButton(App.getTranslation("payment_cancelation_negative_button")) {
            }
        }.show()
    }

    private fun resetState() {
        sendResult(false)
    }

    /**
     * Fetches the return URL itself instead of letting the WebView load it, so the server reply
     * decides the outcome. A status of 300 or more is parsed as an API error, with a generic
     * fallback: for example, a 404 with no readable error body becomes "HTTP error 404" with code
     * 404. An IOException gives code 0. A reply with JSON counts as success, and anything else
     * shows the error and then opens the failure screen.
     */
    private fun proceedWithPurchase(redirectUrl: String) {
        app.saveMessage("proceedWithPurchase")
        App.logInfo("PurchaseFragment: proceedWithPurchase: $redirectUrl")
        progress.setVisible()
        webView.setGone()
        val job = createBackgroundTask({
            try {
                val conn = URL(redirectUrl).openConnection() as HttpURLConnection
                val code = conn.responseCode
                App.logInfo("PurchaseFragment: proceedWithPurchase: code: $code")
                if (code >= 300) {
                    UrbiApi.parseError(conn)
                        ?: UrbiApi.ApiResult(
                            UrbiApi.ApiResult.ApiError(
                        "HTTP error $code", 0, null), code)
                } else {
                    UrbiApi.ApiResult(UrbiApi.readJson(conn), code)
                }
            } catch (e: IOException) {
                App.logInfo("PurchaseFragment: proceedWithPurchase: exception: ${e.localizedMessage ?: "null"}")
                UrbiApi.ApiResult(UrbiApi.ApiResult.ApiError("Error", 0, e), 0)
            }
        }, threadName = "Purchase #1") {
            // Both branches of the background block return an ApiResult, so this cast holds after
            // an IOException too.
            it as UrbiApi.ApiResult
            App.logInfo("PurchaseFragment: proceedWithPurchase: err: ${it.error}")
            if (it.json != null) {
                App.logInfo("PurchaseFragment: proceedWithPurchase: json: ${it.json}")

                onPurchaseSuccess()
            } else {
                showApiErrorAndRemoveThis(it, App.getTranslation("err_purchase")) {
                    finishFragment()
                }
            }
        }
        setPendingJob(job)
    }

    /**
     * Builds the text as the message, a blank line, an optional code line and the server text,
     * where a code of 0 counts as absent. For example, message M, code 17 and text E give
     * "M\n\nCode: 17\nE". With no MainActivity nothing is shown, and finishFragment is never
     * reached.
     */
    protected fun showPurchaseError(result: UrbiApi.ApiResult?, message: String) {
        var errorString = result?.error?.message
        val errorCode = result?.error?.code?.takeIf { it != 0 }
        var fullMessage = "$message\n\n"
        if (errorCode != null) {
            fullMessage += "Code: $errorCode\n"
        }
        errorString?.let {
            fullMessage += errorString
        }
        App.logInfo("PurchaseFragment: apiError: $result, $message")
        app.saveMessage("API error: $result, msg: $message")
        getMainActivity()?.let {
            ToolbarDialog(it).apply {
                setTitle(App.getTranslation("error"))
                setMessage(fullMessage)
                setNeutralButton(App.getTranslation("ok")) {
                }
                // Closing the dialog ends on the failure screen, as the other error paths do.
                setOnDismissListener { finishFragment() }
            }.show()
        }
    }

    protected fun loadPaymentUrl(url: String) {
        App.logInfo("PurchaseFragment: URL: start - $url")

        val settings = webView.settings
        settings.javaScriptEnabled = true
        cancelled = true
        // Payment Request is enabled only where the installed WebView reports support for it.
        if (WebViewFeature.isFeatureSupported("PAYMENT_REQUEST")) {
            WebSettingsCompat.setPaymentRequestEnabled(settings, true)
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progress.setGone()
            }

            // Only URLs that start with the environment's return URL are taken over. Returning
            // true keeps the WebView from loading them, and every other URL is left to the
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                App.logInfo("PurchaseFragment: URL: $url")
                if (url.startsWith(apiClient.buildVariant.environment.returnUrl)) {
                    view.stopLoading()
                    cancelled = false
                    // A return URL containing paymentStatus=3 resets the state instead of being
                    // fetched.
                    if (url.contains("paymentStatus=3")) {
                        resetState()
                    } else {
                        proceedWithPurchase(url)
                    }
                    return true
                }
                return false
            }
        }
        webView.loadUrl(url)
    }

    /**
     * The failure exit used after errors on both request paths.
     */
    protected fun finishFragment() {
        finished = true
        startFragment(PurchaseFailedFragment())
    }

    /** Runs [listener] once this screen is up: the purchase request starts from it. */
    protected fun setCloseListener(listener: () -> Unit) = postDelayedAction(body = listener)

    /** Shows the top chrome again (toolbar, back) while the request runs. */
    protected fun showActivityChrome() {
        getMainActivity()?.setToolbarVisible(true)
    }

    /**
     * The shared success step for the WebView and polling paths. In purchase mode 8, the one_click
     * argument is saved as the oneClick preference when it is present. The screen then listens for
     * profile changes and forces a sync, and the result screen opens only from the callbacks
     * below.
     */
    protected fun onPurchaseSuccess() {
        app.saveMessage("Purchase successful")
        App.logInfo("PurchaseFragment: onPurchaseSuccessfullyCompleted")
        if (purchaseMode == 8) {
            arguments?.let { args ->
                if (args.containsKey("one_click")) {
                    app.database.setPreferenceBoolean(
                        "oneClick", args.getBoolean("one_click"))
                }
            }
        }
        app.profileListeners.add(this)
        app.syncProfileNow()
    }

    /**
     * Both profile callbacks open the success screen, so a failed sync never turns a completed
     * payment into a failure. The screen is removed first, and finished is set inside that
     * callback.
     */
    override fun onProfileUpdated(profile: UserProfile?) {
        App.logInfo("PurchaseDis: PurchaseFragment - onProfileSynced - enable back")
        getMainActivity()?.setBackEnabled(true)
        App.logInfo("FragmentTest - PurchaseFragment - purchase success - returnFragmentResult")
        removeThis {
            finished = true
            startFragment(PurchaseSuccessfulFragment(retryAllowed))
        }
    }

    override fun onProfileError(error: String?) {
        App.logInfo("PurchaseDis: PurchaseFragment - onProfileSyncError - enable back")
        getMainActivity()?.setBackEnabled(true)
        removeThis {
            finished = true
            startFragment(PurchaseSuccessfulFragment(retryAllowed))
        }
    }

    /**
     * Polls the purchase status while the screen is added. A JSON reply with code 202 means
     * pending and schedules another poll after 1000 ms, and any other JSON reply is success. With
     * no JSON, code 405 is treated as one-click expiry and shows the error dialog, while every
     * other failure is retried the same way. For example, replies 202, 202, 200 give two delayed
     * polls and then success.
     */
    protected fun retryPreorder(preorderId: String, transactionId: String?) {
        app.saveMessage("proceedWithPreorderId: $preorderId, transact: $transactionId")
        app.saveMessage("Wait for preorder...")
        App.logInfo("PurchaseRequestOneClick: isOnMainThread: start ${getMainActivity()?.isMainThread()}")
        val job = createBackgroundTask({
            App.logInfo("PurchaseRequestOneClick: isOnMainThread - async: ${getMainActivity()?.isMainThread()}")
            apiClient.checkPurchaseStatus(purchaseMode, preorderId, transactionId)
        }, threadName = "Purchase OneClick") { response ->
            response as UrbiApi.ApiResult
            App.logInfo("PurchaseRequestOneClick: isOnMainThread: response ${getMainActivity()?.isMainThread()}")
            if (response.json != null) {
                if (response.code == 202) {
                    App.logInfo("PurchaseRequestOneClick: response pending")
                    // Polling stops once this screen is gone.
                    postDelayedAction(1000) {
                        if (isAdded) retryPreorder(preorderId, transactionId)
                    }
                } else {
                    App.logInfo("PurchaseRequestOneClick: response success")
                    onPurchaseSuccess()
                }
            } else {
                App.logInfo("PurchaseRequestOneClick: response (proceedWithPreorder) HTTP: ${response.code}")
                if (response.code == 405) {
                    App.logInfo("PurchaseRequestOneClick: response one click expired")
                    showPurchaseError(response, App.getTranslation("err_purchase_oneclick"))
                } else {
                    App.logInfo("PurchaseRequestOneClick: response error (retry)")
                    // Polling stops once this screen is gone.
                    postDelayedAction(1000) {
                        if (isAdded) retryPreorder(preorderId, transactionId)
                    }
                }
            }
        }
        // Each poll replaces the stored job, so onDestroy cancels only the latest request.
        setPendingJob(job)
    }

    /**
     * Every purchase mode enables back, and nothing happens when arguments is null.
     */
    protected fun updateBackButton() {
        arguments?.let {
            when (purchaseMode) {
                8 -> {
                    getMainActivity()?.setBackEnabled(true)
                }
                0 -> { getMainActivity()?.setBackEnabled(true) }
                4 -> { getMainActivity()?.setBackEnabled(true) }
                else -> getMainActivity()?.setBackEnabled(true)
            }
        }
    }

    open fun onDialogDismissed() {
    }

    /**
     * Guards actions that must not run after a result screen was started: once finished is set,
     * the screen is removed instead.
     */
    protected fun runAction(action: () -> Unit) {
        if (!finished) {
            action()
        } else {
            removeThis()
        }
    }

    companion object
}
