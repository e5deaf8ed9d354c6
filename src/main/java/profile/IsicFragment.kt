/*
 * Shows, changes and removes the user's ISIC card code on a screen without a toolbar. The code is
 * cached in the "last_isic" preference and in isicCode. Building the view reads that cache and
 * calls loadIsic, which asks the server and fills the fields when a code comes back. The update
 * button opens a PIN dialog whose entry saveIsic stores and verifies, after which onRefreshed
 * reloads. Log off asks for confirmation, then deletes the code on the server, clears local state
 * and reloads.
 */
package profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IsicFragment : ErrorHandlingFragment() {

    private val screenTag = "IsicUpdate"
    private val title = App.getTranslation("isic")
    override val screenName: String get() = title
    override fun isToolbarHidden() = true
    override val fragmentId: String = screenTag

    private lateinit var edIsic: EditText
    private lateinit var edValidity: EditText
    private lateinit var butUpdate: View
    private lateinit var butLogout: View
    private lateinit var progress: View
    /**
     * Mirrors the "last_isic" preference and is passed as the starting value of the PIN dialog.
     */
    private var isicCode: String? = null

    private lateinit var parentActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no activity is attached this returns early, which also skips reading the cached
        // code.
        parentActivity = activity ?: return
        isicCode = app.database.getPreference("last_isic")
    }

    /**
     * Holds the verification job started by saveIsic, so setupIsic can cancel it before a new
     * entry.
     */
    private var loadJob:Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_600_isic_update, container, false) as ViewGroup
        progress = view.findChildView(ViewIds.progress_bar)
        progress.setGone()
        butUpdate = view.findChildView(ViewIds.butUpdate)
        edIsic = findEditText(view, ViewIds.edIsic) { ignoreIsic(it) }
        edValidity = findEditText(view, ViewIds.edValidity) { ignoreValidity(it) }
        
        butUpdate.bindClick { setupIsic() }
        butLogout = view.findChildView(ViewIds.butLogout)
        butLogout.bindClick { logOff() }
        // The cache is read again whenever the view is built; loadIsic overwrites it only when the
        // server returns a non-empty code.
        isicCode = app.database.getPreference("last_isic")
        loadIsic()
        return view
    }

    private fun ignoreIsic(curr: String) {
    }

    private fun ignoreValidity(curr: String) {
    }

    private fun logOff() {
        val confirmDialog = ToolbarDialog(parentActivity).apply {
            setTitle(App.getTranslation("logoff_isic"))
            setPositiveButton {
                doLogOff()
            }
            setNegativeButton {
            }
        }
        confirmDialog.show()
    }

    private fun doLogOff() {
        butUpdate.isEnabled = false
        edIsic.setText(null)
        edValidity.setText(null)
        butLogout.setGone()
        launch {
            progress.setVisible()
            // Server deletion, preference removal and the discount setting reset run together off
            // the main thread; the local cleanup runs whatever deleteIsic returns.
            val acc = withContext(Dispatchers.IO) {
                val acc = apiClient.deleteIsic()
                app.database.removePreference("last_isic")
                app.userProfile?.settings?.put("prefered_discount_ticket", false)
                fetchSetting("prefered_discount_ticket", false)
                acc
            }
            progress.setGone()
            if (acc.error != null) {
                app.showToast(acc.error.toString())
            }
            // The screen reloads whether or not the delete failed.
            loadIsic()
        }
    }

    private fun loadIsic() {
        // Update stays disabled and log off hidden until the server answers.
        butUpdate.isEnabled = false
        butLogout.setGone()
        launch {
            val result = withContext(Dispatchers.IO) {
                apiClient.getIsic()
            }
            butUpdate.isEnabled = true
            val isic = result.json
            if (isic != null) {
                val ISIC = isic.optString("isic")
                // optString gives an empty string when "isic" is missing, so both cases leave the
                // fields untouched and log off hidden.
                if (ISIC.isNotEmpty()) {
                    App.logInfo("ISIC GET - $ISIC")
                    edValidity.setText(isic.optString("valid_to"))
                    isicCode = ISIC
                    app.database.setPreference("last_isic", ISIC)
                    edIsic.setText(ISIC)
                    butLogout.setVisible()
                } else App.logInfo("ISIC GET - empty")
            }
        }
    }

    private fun setupIsic() {
        loadJob?.cancel()
        progress.setGone()
        // The last lambda receives the entered code.
        showPinDialog(isicCode, {}) {
            saveIsic(it)
        }
    }

    private fun saveIsic(isic: String) {
        isicCode = isic
        // The new code is cached before verification, so it stays stored even if verification does
        // not succeed.
        app.database.setPreference("last_isic", isicCode)
        // Without a loaded profile the last name is sent as an empty string.
        val lastName = app.userProfile?.lastName ?: ""
        loadJob = verifyIsic(isicCode!!, lastName, progress, ::onRefreshed)
    }

    /**
     * The result flag is ignored; the screen reloads from the server either way.
     */
    private fun onRefreshed(ok:Boolean) {
        loadIsic()
    }
}
