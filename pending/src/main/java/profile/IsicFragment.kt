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
import app.location.ViewBinder
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IsicFragment : ErrorHandlingFragment() {

    private val screenTag = "IsicUpdate"
    private val title = App.getString("isic")
    override fun getScreenName(): String = title
    override val isToolbarHidden = true
    override val fragmentId: String = screenTag

    private lateinit var edIsic: EditText
    private lateinit var edValidity: EditText
    private lateinit var butUpdate: View
    private lateinit var butLogout: View
    private lateinit var progress: View
    private var isicCode: String? = null

    private lateinit var parentActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity ?: return
        isicCode = requireApp().database.getString("last_isic")
    }

    private var loadJob:Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = CustomResources.inflate(inflater, IdConstants.fragmentIsic, container, false) as ViewGroup
        progress = UiHelpers.findChildView(view, ViewIds.progress)
        UiHelpers.setGone(progress)
        butUpdate = UiHelpers.findChildView(view, ViewIds.butUpdate)
        edIsic = ViewBinder.findEditText(view, ViewIds.edIsic) { ignoreIsic(it) }
        edValidity = ViewBinder.findEditText(view, ViewIds.edValidity) { ignoreValidity(it) }
        
        butUpdate.bindClick { setupIsic() }
        butLogout = UiHelpers.findChildView(view, ViewIds.butLogout)
        butLogout.bindClick { logOff() }
        isicCode = requireApp().database.getString("last_isic")
        loadIsic()
        return view
    }

    private fun ignoreIsic(curr: String) {
    }

    private fun ignoreValidity(curr: String) {
    }

    private fun logOff() {
        val confirmDialog = ToolbarDialog(parentActivity).apply {
            setTitle(App.getString("logoff_isic"))
            setPositiveButton {
                doLogOff()
            }
            setNegativeButton {
            }
        }
        confirmDialog.show()
    }

    private fun doLogOff() {
        // Fields are cleared and actions disabled before the request, so the screen shows the
        // logged-off state while it runs.
        butUpdate.isEnabled = false
        edIsic.setText(null)
        edValidity.setText(null)
        UiHelpers.setGone(butLogout)
        launch {
            UiHelpers.setVisible(progress)
            // Local cleanup runs even when deleteIsic reports an error, so the cached code and
            // discount preference are cleared either way.
            val acc = withContext(Dispatchers.IO) {
                val acc = apiClient.deleteIsic()
                requireApp().database.remove("last_isic")
                requireApp().userProfile?.settings?.put("prefered_discount_ticket", false)
                fetchSetting("prefered_discount_ticket", false)
                acc
            }
            UiHelpers.setGone(progress)
            if (acc.Error != null) {
                requireApp().showMessage(acc.Error.toString())
            }
            // Reloading afterwards restores the fields if the server still returns a code.
            loadIsic()
        }
    }

    private fun loadIsic() {
        // Update stays disabled until the server answers; logout shows only after a non-empty code
        // arrives.
        butUpdate.isEnabled = false
        UiHelpers.setGone(butLogout)
        launch {
            val result = withContext(Dispatchers.IO) {
                apiClient.getIsic()
            }
            butUpdate.isEnabled = true
            val isic = result.Json
            if (isic != null) {
                val ISIC = isic.optString("isic")
                // A missing or empty code leaves the fields and the cached value untouched.
                if (ISIC.isNotEmpty()) {
                    App.logInfo("ISIC GET - $ISIC")
                    edValidity.setText(isic.optString("valid_to"))
                    isicCode = ISIC
                    requireApp().database.put("last_isic", ISIC)
                    edIsic.setText(ISIC)
                    UiHelpers.setVisible(butLogout)
                } else App.logInfo("ISIC GET - empty")
            }
        }
    }

    private fun setupIsic() {
        // Only the latest verification is kept in loadJob; a pending one is cancelled before a new
        // code is entered.
        loadJob?.cancel()
        UiHelpers.setGone(progress)
        showPinDialog(isicCode, {}) {
            saveIsic(it)
        }
    }

    private fun saveIsic(isic: String) {
        isicCode = isic
        // The code is cached before verification, so it prefills the next dialog even if
        // verification fails.
        requireApp().database.put("last_isic", isicCode)
        val lastName = requireApp().userProfile?.lastName ?: ""
        // isicCode was just set from a non-null argument, so the assertion holds; an absent
        // profile sends an empty last name.
        loadJob = verifyIsic(isicCode!!, lastName, progress, ::onRefreshed)
    }

    /**
     * The result is ignored; the server state is reloaded either way.
     */
    private fun onRefreshed(ok:Boolean) {
        loadIsic()
    }
}
