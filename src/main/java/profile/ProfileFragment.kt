/*
 * Builds a profile settings screen as a list of clickable items, each opening a sub-screen or a
 * dialog. onCreate fills items in a fixed order: subscription status items from addPclItems first,
 * then user, password, purchase history, ISIC, tariff (only with a profile) and account deletion.
 * The card item is held apart in cardItem and becomes a view in onCreateView. Account deletion
 * runs through a dialog whose send button is enabled only while the typed text equals the profile
 * email, followed by a background request. The card dialog updates a profile setting and removes
 * the card view when the response is 2xx.
 */
package profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.ids.R
import app.ids.ViewIds
import app.location.SettingsBaseFragment
import app.model.PclRequest
import app.model.RequestStatus
import app.pcl.approval.PclApprovalFragment
import app.tariff.ui.ProfileTariffGroupFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.setVisibleOrGone
import java.util.Locale

class ProfileFragment : SettingsBaseFragment() {
    private val title = "Profile"
    override val fragmentId: String
        get() = title
    /**
     * Translated when the fragment is constructed and returned as screenName.
     */
    private val cacheKey: String = App.getTranslation("profile")
    override val screenName: String
        get() = cacheKey

    /**
     * Set in onCreateView only when cardItem exists, and cleared in onCardAdded after a successful
     * update.
     */
    private var cardView: View? = null


    inner class UserItem(title: String, summary: String?) : SettingsItem(title, summary) {
        override fun onClick() {
            startFragment(ProfileUpdateFragment())
        }
    }
    inner class PasswordItem(title: String, summary: String?) : SettingsItem(title, summary) {
        override fun onClick() {
            startFragment(ChangePasswordFragment())
        }
    }


    inner class PurchaseHistoryItem(title: String, summary: String?) : SettingsItem(title, summary) {
        override fun onClick() {
            startFragment(TicketsHistoryFragment())
        }
    }

    inner class IsicItem(title: String, summary: String?) : SettingsItem(title, summary) {
        override fun onClick() {
            startFragment(IsicFragment())
        }
    }

    /**
     * pcl may be null when the profile has neither a requested nor a valid PCL, and it is passed
     * on unchanged.
     */
    inner class TariffItem(private val pcl: PclRequest?, title: String, summary: String?) :
        SettingsItem(title, summary) {
        override fun onClick() {
            startFragment(ProfileTariffGroupFragment(pcl))
        }
    }


    inner class CardItem(title: String, summary: String?) : SettingsItem(title, summary) {
        override fun onClick() {
            showCardDialog()
        }
    }

    /**
     * Kept out of items so its single view can be removed on its own once the card setting has
     * been turned off.
     */
    private var cardItem: SettingsItem? = null

    inner class AccountDeleteItem(title: String, summary: String?) : SettingsItem(title, summary) {
        override fun onClick() {
            showAccountDeleteDialog()
        }
    }

    inner class SubscriptionItem(private val request: PclRequest, title: String, backgroundRes: Int) :
        StyledItem(title, backgroundRes) {
        override fun onClick() {
            // && binds tighter than ||, so this reads (!isCanceled && isExpired) || isEndingSoon;
            // a canceled request that is ending soon still takes this branch. In that branch a
            // usable request that is not discounted goes to approval, and any other request opens
            // nothing.
            if (!request.isCanceled && request.isExpired || request.isEndingSoon) {
                if (request.isDiscounted()) {
                    startFragment(ProfileUpdateFragment())
                } else if (request.isUsable) {
                    startFragmentForResult(
                        PclApprovalFragment(request),
                        RefreshCallback()
                    )
                }
            } else {
                startFragment(ProfileUpdateFragment())
            }
        }

        /**
         * The result is cast to Boolean, and only true switches the main activity to the tickets
         * tab.
         */
        internal inner class RefreshCallback : ResultCallback() {
            override fun onResult(result: Any?) {
                refreshIfSuccess(result as Boolean)
            }

            fun refreshIfSuccess(success: Boolean) {
                if (success) getMainActivity()?.selectTicketsTab()
            }
        }

    }

    override val items = ArrayList<SettingsItem>()

    override fun onCreateView(
        li: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        // The card view is added after super has built the view, and only if onCreate created
        // cardItem.
        val v = super.onCreateView(li, parent, state)
        if (cardItem != null) {
            cardView = addItemView(getMainActivity()!!.layoutInflater, cardItem!!)
        }
        return v
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        addPclItems()
        items.add(UserItem(App.getTranslation("user"), app!!.userProfile?.fullName))
        items.add(PasswordItem(App.getTranslation("password"), App.getTranslation("change_password")))
        items.add(
            PurchaseHistoryItem(
                App.getTranslation("purchase_history"),
                App.getTranslation("purchase_history_desc")
            )
        )
        items.add(IsicItem(App.getTranslation("isic").uppercase(Locale.getDefault()), App.getTranslation("isic_settings")))
        if (app!!.userProfile != null) {
            // A requested PCL takes precedence over the valid one; the summary stays empty when
            // there is no PCL or its tariff group is not found in the classifiers.
            val pcl = app!!.userProfile?.requestedPcl ?: app!!.userProfile?.validPcl
            var tariffTitle = ""
            if (pcl != null) {
                tariffTitle = app!!.classifiers?.tariffSet?.findById(pcl.tariffGroup)?.getLocalizedName(
                    App.language
                ) ?: ""

            }
            items.add(
                TariffItem(
                    pcl,
                    App.getTranslation("profile_menu_option_tariff_group_settings"),
                    tariffTitle
                )
            )

        }
        // Defaults to false, so the card item exists only when the stored preference is true.
        if (app!!.database.getPreferenceBoolean("oneClick", false)) {
            cardItem = CardItem(App.getTranslation("profile_menu_card"), App.getTranslation("profile_menu_card_desc"))
        }

        items.add(
            AccountDeleteItem(
                App.getTranslation("profile_menu_account_delete_title"),
                App.getTranslation("profile_menu_account_delete_desc")
            )
        )
    }

    /**
     * The typed text must equal the profile email exactly; a null email never matches, so the send
     * button stays disabled.
     */
    private fun matchesCurrentUser(cardNumber: String): Boolean {
        val email = app!!.userProfile?.email
        return email != null && email == cardNumber
    }

    private fun addPclItems() {
        val profile = app!!.userProfile
        if (profile != null) {
            val validPcl = profile.validPcl
            var requestedPcl = profile.requestedPcl
            if (validPcl != null) {
                // True when the requested PCL is a pending renewal of the valid one.
                val requestedDifferent =
                    requestedPcl != null && requestedPcl.parentRequestId == validPcl.requestId
                            && requestedPcl.status == RequestStatus.PENDING
                // Read as requestedPcl == null || ((REJECTED || CANCELED) &&
                // validPcl.isEndingSoon). Example: requested is rejected and valid is not ending
                // soon, so requestedPcl keeps the rejected request. After this step requestedPcl
                // is never null, which the !! below relies on.
                if (requestedPcl == null || (requestedPcl.status == RequestStatus.REJECTED || requestedPcl.status == RequestStatus.CANCELED) && validPcl.isEndingSoon) {
                    requestedPcl = validPcl
                }
                // A valid PCL that is ending soon with no pending renewal is always shown;
                // otherwise an item is shown only when the profile has no active tickets.
                if (validPcl.isEndingSoon && !requestedDifferent) // show subscription that's ending soon
                    addSubscriptionItem(requestedPcl!!)
                else if (profile.activeTickets.isEmpty())  // show any subscription -- if present
                    addSubscriptionItem(requestedPcl!!)
            } else {
                // no active subscription
                if (requestedPcl != null) addSubscriptionItem(requestedPcl) // show nice error or status message
            }
        }
    }


    private fun addSubscriptionItem(req: PclRequest) {

        // The title and background come from the request's own status fields.
        items.add(SubscriptionItem(req, req.statusTitle, req.statusIndicator))
    }

    private fun sendAccountDelete(onTaskFinished: (Boolean) -> Unit) {
        // Cancels any earlier job so that only one deletion request is in flight.
        getPendingJob()?.cancel()
        val profile = app!!.userProfile
        if (profile != null) {
            val city = app!!.currentCity
            setPendingJob(createBackgroundTask({
                apiClient.requestAccountDeletion(
                    city.firstAgency?.typeCode ?: 0, city.typeCode,
                    profile.firstName, profile.lastName, profile.email, profile.phone
                )
            }, null, null, true, "deleteAccountRequest") { result ->
                result as UrbiApi.ApiResult
                App.logInfo("ProfileFragment: sendAccountDeleteRequest - finished")
                // An error shows its message, or a generic translation, and reports false; a JSON
                // body reports true.
                if (result.error != null) {
                    app!!.showToast(result.error!!.message ?: App.getTranslation("error_unknown"))
                    onTaskFinished(false)
                }
                if (result.json != null)
                    onTaskFinished(true)
            })
        } else {
            // Without a profile nothing is sent and failure is reported at once.
            onTaskFinished(false)
        }
    }

    private fun showAccountDeleteDialog() {
        val activity = getMainActivity() ?: return
        val dlg = ToolbarDialog(activity, false)
        val li = dlg.layoutInflater
        val v = CustomResources.Companion.inflate2(li, R.layout.profile_account_delete_dialog_layout, null) as ViewGroup
        dlg.setView(v)
        val vContent = v.findChildViewChecked(ViewIds.container) as LinearLayout
        val vCard = v.findChildViewChecked(ViewIds.email) as EditText
        val vProgress = v.findChildViewChecked(ViewIds.progress_bar) as ProgressBar
        vProgress.setVisibleOrGone(false)
        dlg.setNegativeButton(App.getTranslation("profile_account_delete_dialog_button_cancel")) { }
        // The send action hands the progress bar and form container on, so the dialog can be
        // switched to a busy state.
        dlg.setPositiveButton(App.getTranslation("profile_account_delete_dialog_button_send")) { onDeleteConfirmed(dlg, vProgress, vContent) }
        dlg.show()
        // The positive button starts disabled and is re-evaluated on every text change through
        // onCardNumberChanged.
        val dlgPositiveButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE)
        dlgPositiveButton.isEnabled = false
        vCard.addAfterTextChangedListener { text -> onCardNumberChanged(dlgPositiveButton, text ?: "") }
    }

    private fun onDeleteConfirmed(dlg: ToolbarDialog, vProgress: ProgressBar, vContent: LinearLayout) {
        // Both buttons are disabled and the form is swapped for the progress bar until
        // sendAccountDelete calls back.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = false
        vProgress.setVisibleOrGone(true)
        vContent.setVisibleOrGone(false)
        sendAccountDelete { result: Boolean -> onDeleteComplete(dlg, vProgress, vContent, result) }
    }

    private fun onDeleteComplete(
        dlg: ToolbarDialog,
        vProgress: ProgressBar,
        vContent: LinearLayout,
        result: Boolean
    ) {
        dlg.getButton(DialogInterface.BUTTON_POSITIVE)
            .isEnabled = true
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE)
            .isEnabled = true
        vProgress.setVisibleOrGone(false)
        vContent.setVisibleOrGone(true)
        // On success the dialog closes; on failure the form and buttons are restored so the user
        // can try again.
        if (result) dlg.cancel()
    }

    private fun onCardNumberChanged(btn: Button, s: String) {
        btn.isEnabled = matchesCurrentUser(s)
    }

    private fun showCardDialog() {
        val activity = getMainActivity() ?: return
        val dlg = ToolbarDialog(activity)
        dlg.setTitle(App.getTranslation("profile_menu_card_dialog_titile"))
        dlg.setMessage(App.getTranslation("profile_menu_card_dialog_message"))
        dlg.setPositiveButton(App.getTranslation("profile_menu_card_dialog_button_confirm")) { onCardConfirmed() }
        dlg.setNegativeButton { }
        dlg.show()
    }


    private fun onCardConfirmed() {
        // Turns the setting off remotely, and onCardAdded handles the response.
        updateProfileSettingsAsync("one_click_active_8", false) { res ->
            onCardAdded(res)
        }
    }

    private fun onCardAdded(res: UrbiApi.ApiResult) {
        // Integer division picks the status class: 204 / 100 = 2 counts as success, while 302 /
        // 100 = 3 does not.
        if (res.code / 100 == 2) {
            // Storing false means the next onCreate does not create the card item again.
            app!!.database.setPreferenceBoolean("oneClick", false)
            app!!.showToast(App.getTranslation("profile_menu_card_dialog_success"))
            if (cardView != null) removeItemView(cardView!!)
            cardItem = null
            cardView = null
        } else {
            app!!.showToast(App.getTranslation("profile_menu_card_dialog_error"))
        }
    }

    companion object
}
