package profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.LayoutIdConstants
import app.ids.PclListener
import app.ids.ProfileListener
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.PclRequest
import app.model.RequestStatus
import app.model.UserProfile
import app.pcl.approval.PclApprovalFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.App.Companion.getTranslation
import com.miletor.urbi.online.App.Companion.logInfo
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisibleOrGone

class MoreFragment : BaseFragment(),
    ProfileListener, PclListener
{
    override val fragmentId = "More"
    private val name = getTranslation("more")
    override val screenName: String
        get() = name

    private val profileItem = MoreItem(
        ActionIds.ic_profile,
        getTranslation("profile"),
        actionUrl="menu_profile", backgroundRes = null, centered = false, multiline = false, {
            openProfile()
        })
    private val messages = MoreItem(
        ActionIds.ic_messages,
        getTranslation("system_messages"),
        null, null, false, false, {
            openSystemMessages()
        })
    private val writeUs = MoreItem(
        ActionIds.ic_write_us,
        getTranslation("write_us"),
        null, null, false, false, {
            openWriteUs()
        })
    private val mapScheme = MoreItem(
        ActionIds.ic_map_scheme,
        getTranslation("fragment_map_scheme"),
        null, null, false, false, {
            openMapScheme()
        })
    private val settings = MoreItem(
        ActionIds.ic_settings,
        getTranslation("settings"),
        null, null, false, false, { openSettings() })
    private val profileOnly = MoreItem(
        ActionIds.ic_profile,
        getTranslation("profile"),
        null, null, false, false, { openProfileOnly() })
    private val about = MoreItem(
        ActionIds.ic_about,
        getTranslation("about_app"),
        null, null, false, false, {
            openAbout()
        })

    private val itemViews = ArrayList<ViewGroup>()
    private var menuItems = mutableListOf<MoreItem>()
    private lateinit var itemList : ViewGroup
    private var dialog: androidx.appcompat.app.AlertDialog? = null
    private var badgeView: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var isLogged = app.hasUserProfile()
        logInfo("StabilityCheck: MoreFragment - onCreateView - start")
        var view = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_more, container, false)
        itemList = (view as ViewGroup).findChildViewChecked(ViewIds.list) as ViewGroup

        var def: MoreItem? = null
        var pclItem: PclMenuItem? = if (isLogged) {
            def = profileItem
            maybeCreatePclItem()
        } else {
            def = profileOnly
            null
        }

        menuItems = if (pclItem != null) {
            mutableListOf(
                pclItem,
                def,
                messages, writeUs, mapScheme, settings, about
            )
        } else {
            mutableListOf(
                def,
                messages, writeUs, mapScheme, settings, about
            )
        }

        showMenuItems(inflater)
        app.profileListeners.add(this)
        app.messageListeners.add(this)
        updateBadge()
        showDialog()
        logInfo("StabilityCheck: MoreFragment - onCreateView - end")

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        app.profileListeners.remove(this)
        app.messageListeners.remove(this)
    }

    fun setDialog(dialog: androidx.appcompat.app.AlertDialog) {
        this.dialog = dialog
    }

    override fun onProfileError(error: String?) {
        App.logError("Profile sync error")
        onProfileUpdated(null)
    }

    override fun onShowAgain() {
        super.onShowAgain()
        updateBadge()
    }

    override fun onProfileUpdated(userProfile: UserProfile?) {
        if (userProfile != null) {
            updatePclItem(userProfile)
        }
    }

    override fun onMessagesError() {

    }

    override fun onMessagesUpdated() {
        updateBadge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.startMessagesSync()
    }

    private fun openAbout() {
        startFragment(AboutFragment())
    }

    private fun openWriteUs() {
        startFragment(FeedbackFragment())
    }

    private fun openMapScheme() {
        startFragment(MapSchemeFragment())
    }

    private fun openSystemMessages() {
        startFragment(MessagesFragment())
    }

    private fun openSettings() {
        startFragment(SettingsFragment())
    }

    private fun openProfileOnly() {
        var f = LoginFragment()
        startFragment(f)
    }

    private fun openProfile() {
        var f = ProfileFragment()
        startFragment(f)
    }

    private fun maybeCreatePclItem() : PclMenuItem? {
        var profile = app.userProfile
        var result: PclMenuItem? = null
        if (profile != null) {
            var validPCL = profile.validPcl
            var requestedPCL = profile.requestedPcl
            logInfo("maybeGetPclItemDef validPCL: " + (validPCL ?: "null"))
            logInfo("maybeGetPclItemDef requestedPCL: " + (requestedPCL ?: "null"))

            if (validPCL != null) {
                val wasProlonged = requestedPCL != null &&
                        requestedPCL.parentRequestId == validPCL.requestId &&
                        requestedPCL.status == RequestStatus.PENDING

                if (requestedPCL == null ||
                    (requestedPCL.status == RequestStatus.REJECTED ||
                            requestedPCL.status == RequestStatus.CANCELED) &&
                    validPCL.isEndingSoon)
                    requestedPCL = validPCL

                logInfo("maybeGetPclItemDef: wasProlonged: " + wasProlonged)
                if (validPCL.isEndingSoon && !wasProlonged) {
                    logInfo("maybeGetPclItemDef: showValidPcl - isEndingSoon")
                    result = buildPclItem(requestedPCL)
                }
                else {
                    if (profile.activeTickets.isEmpty())  {
                        logInfo("maybeGetPclItemDef: showValidPcl - tickets empty")
                        result = buildPclItem(requestedPCL!!)
                    }
                    else {
                        logInfo("maybeGetPclItemDef: showValidPcl - dont show")
                    }
                }
            } else {
                if (requestedPCL != null) {
                    logInfo("maybeGetPclItemDef: showRequestedPcl - valid null")
                    result = buildPclItem(requestedPCL)
                }
            }
        }
        return result
    }

    private fun buildPclItem(request: PclRequest): PclMenuItem {
        return PclMenuItem(
            null,
            request,
            "menu_pcl") {
            pclItemClick(request)
        }
    }

    private fun pclItemClick(request: PclRequest) {
        logInfo("MoreFragment: pclItem: onClick: isNotCanceled: " + !request.isCanceled
                + ", isExpired: " + request.isExpired
                + ", isEndingSoon: " + request.isEndingSoon)
        if (!request.isCanceled &&
            request.isExpired ||
            request.isEndingSoon
        ) {
            logInfo("MoreFragment: pclItem: onClick: hasBaseApproval: " + request.isActivePlan +
                    ", hasIsicApproval: " + request.isThreeGroup)
            if (request.isDiscounted)
                startFragment(ProfileUpdateFragment())
            else {
                if (request.isUsable)
                    startFragmentForResult(
                        PclApprovalFragment(request),
                        ResultCallback(this))
            }
        } else
            startFragment(ProfileUpdateFragment())
    }

    private fun showDialog() {
        if (dialog != null) {
            dialog!!.show()
            dialog!!.setOnDismissListener { dialog -> onDialogDismissed(dialog) }
        }
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        this.dialog = null
        app.syncProfileNow()
    }

    private fun updatePclItem(userProfile: UserProfile) {
        val newItem = maybeCreatePclItem()
        val oldItem = menuItems.firstOrNull { it is PclMenuItem }
        if (oldItem != null) {
            menuItems.remove(oldItem)
        }
        if (newItem != null) {
            menuItems.add(0, newItem)
        }
        itemList.removeAllViews()
        itemViews.clear()
        badgeView = null
        showMenuItems(LayoutInflater.from(itemList.context))
        updateBadge()
    }

    private fun showMenuItems(inflater: LayoutInflater) {
        for (item in menuItems) {
            if (itemList.childCount > 0)
                inflater.inflate(IdConstants.menu_separator, itemList)
            val itemX = item.bind(app, inflater, itemList)
            itemViews.add(itemX)
            itemList.addView(itemX)
            if (item.titleText == getTranslation("system_messages")) {
                badgeView = itemX
            }
        }
    }

    private fun updateBadge() {
        if (badgeView != null) {
            val readIds = app.database.readMessageIds
            val unreadCount = app.messages?.messages?.count { !readIds.contains(it.id) } ?: 0

            MainActivity.setUnreadCount(badgeView!!.findTextView(ViewIds.badge), unreadCount)
        }
    }

    private open class MoreItem(
        iconRes: Int?,
        titleText: String,
        actionUrl: String? = null,
        backgroundRes: Int? = null,
        centered: Boolean = false,
        multiline: Boolean = false,
        onClick: () -> Unit
    ) {
        private val iconRes = iconRes
        val titleText = titleText
        private val onClick = onClick
        private val backgroundRes = backgroundRes
        private val actionUrl = actionUrl
        private val centered = centered
        private val multiline = multiline
        private var itemView: ViewGroup? = null

        fun bind(app: App, inflater: LayoutInflater, list: ViewGroup): ViewGroup {
            val view = CustomResources.Companion.inflate2(inflater, IdConstants.menu_item, list)
            itemView = view as ViewGroup

            backgroundRes?.let {
                var topRow = view.findChildViewChecked(
                    ViewIds.top_row
                ) as RelativeLayout
                topRow.setBackgroundResource(it)
            }

            view.findTextView(ViewIds.subtitle).setGone()

            val imageView = view.findChildViewChecked(
                ViewIds.icon
            ) as ImageView

            imageView.setVisibleOrGone(
                iconRes != null
            )

            iconRes?.let {
                imageView.setImageResource(it)
            }

            val titleView = view.findTextView(
                ViewIds.title
            )

            if (centered)
                titleView.setGravity(Gravity.CENTER)

            titleView.setText(titleText)
            if (multiline) {
                titleView.setMaxLines(Int.MAX_VALUE)
            }

            view.setOnClickListener { view -> onItemClick(app, view) }

            return view
        }

        private fun onItemClick(app: App, view: View) {
            if (actionUrl != null)
                app.logEvent(actionUrl!!)

            onClick()
        }
    }

    private class PclMenuItem : MoreItem {
        constructor(
            iconRes: Int?,
            request: PclRequest,
            actionUrl: String?,
            onClick: () -> Unit,
        ) :
                super(
                    iconRes,
                    request.getStatusTitle(),
                    actionUrl,
                    request.getStatusIndicator(),
                    true,
                    true,
                    onClick
                )
    }

    private class ResultCallback(fragment: MoreFragment) :
        BaseFragment.ResultCallback() {
        private val fragment: MoreFragment

        init {
            this.fragment = fragment
        }

        override fun onResult(result: Any?) {
            handleResult((result as Boolean?)!!)
        }

        fun handleResult(result: Boolean) {
            if (result == true) {
                val mainActivity = fragment.getMainActivity()
                if (mainActivity != null) {
                    mainActivity.selectTicketsTab()
                }
            }
        }
    }

    companion object

    class AboutFragment : HtmlBlock() {
        override val fragmentId = "About"
        private val name = getTranslation("about_app")

        override val screenName: String
            get() = name

        override fun buildHtml() : String {
            var main : Int = LayoutIdConstants.about_en

            var code = getLanguage()
            when(code) {
                "en" -> main = LayoutIdConstants.about_en
                "sk" -> main = LayoutIdConstants.about_sk
                "de" -> main = LayoutIdConstants.about_de
            }

            val content : String = readRawResource(main)

            var info = app.packageManager.getPackageInfo(
                app.packageName, 0)
            var version = info.versionName!!
            val code2 = 260000006
            val txt =
                content.replace("$(version)", version)
                    .replace("$(build)", code2.toString())
            return txt
        }
    }

    class MapSchemeFragment : WebPageFragment() {
        override val fragmentId = "MapScheme"
        private val name = getTranslation("fragment_map_scheme")

        override fun url(): String {
            return getTranslation("fragment_map_scheme_url")
        }

        override val screenName: String
            get() = name
    }
}
