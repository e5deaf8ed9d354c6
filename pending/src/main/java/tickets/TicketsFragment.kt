package tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.location.BaseFragment.DataRow
import app.ui.tickets.TicketCreditBlock
import app.ui.tickets.TicketOptionSuggestBlock
import blocks.TicketsRecentBlock
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateHelper
import com.miletor.urbi.online.PclTicketRow
import com.miletor.urbi.online.RequestCardHolder
import com.miletor.urbi.online.TeasingCardHolder
import com.miletor.urbi.online.TicketRow
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.ViewBlockTicket
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.cancelCallbacks
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.forEachChild
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.fragment.DynamicHeighViewPager
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.runTask
import com.miletor.urbi.online.setGone
import common.IconIds
import common.LayoutIds
import app.ids.PclListener
import app.ids.ViewIds
import details.PclRequestFragmentDetails
import app.ticket.TicketDetailsFragment
import kotlinx.coroutines.launch
import profile.LoginFragment
import app.model.Network2
import model.Ticket
import model.TicketModel
import app.model.UserProfile
import model.Wallet
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class TicketsFragment : TicketChoiceBase(), PclListener {

    private val ticketItemFactory = TicketItemFactory()

    /**
     * Sort order: expired tickets go last, then invalid ones go after valid ones, and within each
     * group the newest purchase comes first.
     */
    private val jclSortComparator: Comparator<Ticket> = Comparator { o1, o2 ->
        if (o1.isExpired() != o2.isExpired()) return@Comparator if (o1.isExpired()) +1 else -1
        if (o1.isValid != o2.isValid) return@Comparator if (!o1.isValid) +1 else -1
        val a = o1.purchasedMillis()
        val b = o2.purchasedMillis()
        // descending order
        b.compareTo(a)
    }
    /**
     * Sort order: tickets valid now come first, then those with an active storno, then scheduled
     * ones, then not-yet-valid ones, and the newest purchase breaks any tie.
     */
    private val pclSortComparator: Comparator<Ticket> =
        object : Comparator<Ticket> {
            override fun compare(o1: Ticket, o2: Ticket): Int {
                val ticket1NotExpired = o1.isValidNow()
                val ticket2NotExpired = o2.isValidNow()

                if (ticket1NotExpired != ticket2NotExpired) return if (o1.isValidNow()) -1 else 1
                if (o1.isStornoActive() != o2.isStornoActive()) return if (o1.isStornoActive()) -1 else 1
                if (o1.isScheduled() != o2.isScheduled()) return if (o1.isScheduled()) -1 else 1
                if (o1.isNotYetValid() != o2.isNotYetValid()) return if (o1.isNotYetValid()) -1 else 1

                return o2.purchasedMillis().compareTo(o1.purchasedMillis())
            }
        }

    private lateinit var city: Network2
    private var cityId: Int = 0
    private var ticketModel: TicketModel? = null
    private var wallet: Wallet? = null
    private lateinit var ticketCreditLayout: LinearLayout
    private lateinit var ticketOptionsLayout: LinearLayout
    private lateinit var ticketsRecentLayout: LinearLayout
    private lateinit var blockPurchased: ViewGroup
    private lateinit var jclTicketViewPager: DynamicHeighViewPager
    private lateinit var pclTicketViewPager: DynamicHeighViewPager

    private var jclAdapter: JclTicketAdapter? = null
    private var pclAdapter: PclTicketAdapter? = null
    private var ticketCreditBlock: TicketCreditBlock? = null
    private var walletBlock: WalletBlock? = null
    private var ticketOptionsBlock: TicketOptionSuggestBlock? = null
    private var ticketsRecentBlock: TicketsRecentBlock? = null
    private var categoryBlock: TicketBottomSheet? = null

    private val analyticsName = "Tickets"
    private val title = App.translate("tickets")
    private val showsNavigation = true
    override val screenName get() = analyticsName

    private var tickets: List<Any> = emptyList()

    // Re-reads the purchased tickets and keeps polling every second while any ticket is shown
    private val refreshRunnable = object : Runnable {
        // Removing any pending post first keeps only one one-second chain alive when a profile
        // sync and a resume both restart polling.
        fun cancelAndRun() {
            cancelCallbacks(this)
            run()
        }

        override fun run() {
            val userProfile = application.getUserProfile()
            if (userProfile != null) {
                updatePurchasedBlock(userProfile.tickets)

                val currentJclAdapter = jclAdapter
                if (currentJclAdapter != null) {
                    val currentPclAdapter = pclAdapter
                    if (currentPclAdapter != null && (currentJclAdapter.count != 0 || currentPclAdapter.count != 0))
                        postDelayedRunnable(1000, this)
                }
            }
        }
    }
    /**
     * A failed sync is treated like having no profile, so the purchased block is rebuilt from an
     * empty list.
     */
    override fun onProfileSyncError(errorMessage: String) {
        App.logInfo("TicketsFragment: onProfileSyncError")
        App.logError("Profile sync error")
        onProfileSync(null)
    }

    //***********************************************************************************************
    // BLOCK: Fragment Lifecycle
    //***********************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        application.logScreen("screen_tickets")
        App.logInfo("StabilityCheck: TicketFragment - onCreate - start")

        city = application.getCityInfo()
        // Without a first agency, cityId stays 0, and that id is used for tickets, wallet and
        // purchases.
        cityId = city.firstAgency?.id ?: 0
        // The stored model is loaded here. startPendingJob sends its version so the server can
        // respond against what is already cached.
        application.database.loadUserTickets(cityId) {
            for (zone in it.zones) {
                App.logInfo("TicketModel: Zone: ${zone.name}")
            }
            ticketModel = it
        }

        // startPendingJob cancels any earlier fetch first, so only the latest result is applied.
        if (isToolbarHidden) startPendingJob()
        resetState()
        App.logInfo("StabilityCheck: TicketFragment - onCreate - end")
    }

    override fun getToolbarTitle() = title

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.logInfo("StabilityCheck: TicketFragment - onCreateView - start")
        val rootView = ViewInflater.inflate(li, LayoutIds.TICKETS_LAYOUT, parent, false) as ViewGroup
        App.logInfo("FragmentTest - TicketFragment - onCreateView")
        ticketCreditLayout = rootView.findViewById(ViewIds.TICKET_CREDIT_LAYOUT)
        ticketOptionsLayout = rootView.findViewById(ViewIds.TICKET_OPTIONS_LAYOUT)
        ticketsRecentLayout = rootView.findViewById(ViewIds.TICKETS_RECENT_LAYOUT)
        blockPurchased = rootView.findViewById(ViewIds.BLOCK_PURCHASED)
        setBottomSheetContainer(rootView.findViewById(ViewIds.FRAME))
        jclTicketViewPager = blockPurchased.findChildViewChecked<DynamicHeighViewPager>(ViewIds.JCL_PAGER).apply {
            clipToPadding = false
            pageMargin = 0
        }
        pclTicketViewPager = blockPurchased.findChildViewChecked<DynamicHeighViewPager>(ViewIds.PCL_PAGER).apply {
            clipToPadding = false
            pageMargin = 0
        }
        val profile = application.getUserProfile()
        onProfileSync(profile)
        application.listeners.add(this)
        application.getCity(city.countryCode) { onCityResult(it) }
        setupOptionsLayout()
        App.logInfo("StabilityCheck: TicketFragment - onCreateView - end")
        return rootView
    }

    private fun onCityResult(it: List<Any>) {
        tickets = it
        updatePclRows()
        rebindPclPurchasedTickets()
    }

    override fun onDestroy() {
        super.onDestroy()
        application.listeners.remove(this)
    }

    fun getTickets() = tickets


    override fun onPause() {
        super.onPause()
        // Pausing stops the one-second polling through onInitialized.
        onInitialized()
    }

    override fun shouldShowToolbar() = showsNavigation

    override fun onResume() {
        super.onResume()
        // onShowAgain restarts polling, so it runs only while the fragment is visible.
        if (!isHidden) onShowAgain()
    }

    override fun onStart() {
        super.onStart()
        application.refreshMainActivity()
    }

    override fun onInitialized() {
        super.onInitialized()
        cancelCallbacks(refreshRunnable)
    }

    override fun onShowAgain() {
        super.onShowAgain()
        updateData()
        application.refreshMainActivity()
        refreshRunnable.run()
        ticketModel?.let {
            ticketsRecentBlock?.addRecentTickets(it)
            categoryBlock?.bind(it)
        }
    }

    private fun startPendingJob() {
        pendingJob?.cancel()
        pendingJob = runTask({ api.fetchTicketModel(cityId, ticketModel?.version) }, taskName = "Get tickets") { result ->
            if (result != null) {
                for (zone in result.zones) {
                    App.logInfo("TicketModel: Zone: ${zone.name}")
                }
                // A result with an error is ignored and the stored model stays in use.
                if (!result.hasError()) applyTicketModel(result)
            }
        }
    }

    private fun applyTicketModel(model: TicketModel) {
        // The model is saved as JSON so the next onCreate can show it before the network answers.
        application.database.saveTicketModel(cityId, model.json.toString())
        ticketModel = model
        App.logInfo("TicketModel: ${model.json}")
        ticketModel?.let {
            for (zone in it.zones) {
                App.logInfo("TicketModel: Zone: ${zone.name}")
            }
            ticketsRecentBlock?.addRecentTickets(it)
            categoryBlock?.bind(it)
        }
    }

    private fun setupOptionsLayout() {
        updateCreditLayout()
        ticketOptionsLayout.removeAllViews()
        ticketsRecentLayout.removeAllViews()
        val optionsBlock = TicketOptionSuggestBlock(ticketOptionsLayout, application, this) {
            openTicketPurchase(TicketOptionType.TICKET_TYPE_OPTION)
        }
        ticketModel?.let { optionsBlock.bindSuggestions(it) }
        ticketOptionsBlock = optionsBlock
        val recentBlock = TicketsRecentBlock(ticketsRecentLayout, application, this)
        ticketModel?.let { recentBlock.addRecentTickets(it) }
        ticketsRecentBlock = recentBlock
    }

    override fun onProfileSync(profile: UserProfile?) {
        val userExists = profile != null
        App.logInfo("TicketsFragment: onProfileSynced: isLoggedIn: $userExists")
        App.logInfo("TicketsFragment: onProfileSynced: tickets: ${profile?.tickets?.size}")
        val userTickets = profile?.tickets ?: emptyList()

        updatePurchasedBlock(userTickets)
        wallet = profile?.getWallet(cityId)
        updateCreditLayout()
        App.logInfo("TicketsFragment: onProfileSynced: wallet: ${wallet?.value}")
        ticketModel?.let {
            ticketsRecentBlock?.addRecentTickets(it)
            ticketOptionsBlock?.bindSuggestions(it)
        }
        // Polling restarts only while the fragment is visible. A hidden fragment updates its data
        // but posts nothing.
        if (!isHidden) refreshRunnable.cancelAndRun()
    }

    private fun updateData() {
        val profile = application.getUserProfile()
        val userTickets = profile?.tickets ?: emptyList()

        updatePurchasedBlock(userTickets)
        wallet = application.getUserProfile()?.getWallet(cityId)
        updateCreditLayout()
        App.logInfo("TicketsFragment: updateData: wallet: ${wallet?.value}")
        ticketModel?.let {
            ticketsRecentBlock?.addRecentTickets(it)
            ticketOptionsBlock?.bindSuggestions(it)
        }
        if (!isHidden) refreshRunnable.cancelAndRun()
    }

    //***********************************************************************************************
    // BLOCK: Tickets List & List Header and other Drawables
    //***********************************************************************************************

    class UserTicketItem(val ticket: Ticket): TicketItem()
    class BuyTeaseItem: TicketItem()
    abstract class TicketItem()

    private class TicketItemFactory {
        fun toItems(userTickets: List<Ticket>): List<Any> {
            val items: MutableList<Any> = ArrayList(userTickets.size)
            userTickets.forEach {
                items.add(UserTicketItem(it))
            }
            return items
        }

        /**
         * The tease item is always the last page.
         */
        fun withTease(items: List<Any>, tease: TicketItem): List<Any> {
            val result: MutableList<Any> = ArrayList()
            result.addAll(items)
            result.add(tease)
            return result
        }
    }

    private fun updatePurchasedBlock(userTickets: List<Ticket>) {
        App.logInfo("TicketsFragment: updatePurchasedBlock: ${userTickets.size}, ${application.getUserProfile() != null}")
        // Tickets are split on isPCl. JCL tickets go to the first pager and PCL tickets to the
        // second.
        val jclTickets = userTickets.filter { !it.ticket.isPCl }
        val pclTickets = userTickets.filter { it.ticket.isPCl }
        App.logInfo("TicketsFragment: updatePurchasedBlock: pclTickets: ${pclTickets.size}")

        // Drops tickets that ran out more than 12 hours ago
        val sortedJclTickets = jclTickets.filterNot {
            val remaining = it.remainingMillis()
            // Integer division cuts toward zero, so a ticket counts as past the 12-hour limit only
            // from -721 whole minutes. For example, -43,260,000 ms gives -721 and the ticket is
            // dropped, while -43,199,999 ms gives -719 and it is kept. A null remaining time
            // always keeps the ticket.
            remaining != null && remaining / 60000 < -720L
        }.sortedWith(jclSortComparator)

        // Only the first ticket after sorting is checked. The conversion to seconds truncates, so
        // the match at 1 fires while 1000 to 1999 ms remain. Because refreshRunnable repeats every
        // second, the callback normally runs once per expiry. Negative remaining times never
        // match.
        sortedJclTickets.firstOrNull()?.remainingMillis()?.let { remaining ->
            val remTimeInSeconds = TimeUnit.SECONDS.convert(remaining, TimeUnit.MILLISECONDS).toInt()
            App.logInfo("TicketsFragment: RemTimeInSeconds: $remTimeInSeconds")
            if (remTimeInSeconds == 1) {
                mainActivity?.onTicketExpiring()
            }
        }

        App.logInfo("PCLTICKETSSIZE: ${pclTickets.size}")
        // Drops tickets that expired more than 7 days ago
        val sortedPclTickets = pclTickets.filterNot {
            val validUntil = it.validUntil
            if (validUntil != null) {
                App.logInfo("TicketExpired: ${DateHelper.daysBetween(validUntil, Date())}")
                // A ticket is dropped only when it is already past validUntil and more than 7 days
                // have passed since then. A ticket with no validUntil is always kept.
                Date().after(validUntil) && DateHelper.daysBetween(validUntil, Date()) > 7
            } else {
                false
            }
        }.sortedWith(pclSortComparator).take(5)

        App.logInfo("TicketsFragment: updatePurchasedBlock: jclTickets: ${sortedJclTickets.size}, pclTickets: ${sortedPclTickets.size}")
        pclTickets.forEach { App.logInfo("PclTicketSort: ticketId: ${it.ticketId}, " +
                "valid: ${it.isValid}, " +
                "validInFuture: ${it.isNotYetValid()}, " +
                "expired: ${it.isScheduled()}, " +
                "canceled: ${it.isStornoActive()}, " +
                "hasCancelJson: ${it.hasStorno()}") }
        App.logInfo("PclTicketSort: -------")

        pclTickets.forEach {
            if (!it.hasStorno()) App.logInfo("PclTicketCancelation:\n null")
        }
        App.logInfo("PclTicketCancelation: -------")

        val currentJclAdapter = jclAdapter
        // When the visible tickets are equal element by element, the existing pages are refreshed
        // in place instead of replacing the adapter. Replacing it would reset the pager to its
        // first page on every one-second poll.
        if (currentJclAdapter != null && currentJclAdapter.userTickets() == sortedJclTickets) {
            updatePclRows()
        } else {
            jclAdapter = JclTicketAdapter(
                ticketItemFactory.withTease(ticketItemFactory.toItems(sortedJclTickets), BuyTeaseItem()),
                { onTicketSelected(it) },
                { openPurchaseOptions() }
            )
            jclTicketViewPager.adapter = jclAdapter
            // The page limit is set to the full page count, so every page stays instantiated and
            // the forEachChild rebinds reach all of them.
            jclTicketViewPager.offscreenPageLimit = jclAdapter?.count ?: 0
        }

        val currentPclAdapter = pclAdapter
        if (currentPclAdapter != null && currentPclAdapter.userTickets() == sortedPclTickets) {
            rebindPclPurchasedTickets()
        } else {
            pclAdapter = PclTicketAdapter(
                ticketItemFactory.withTease(ticketItemFactory.toItems(sortedPclTickets), BuyTeaseItem())
            ) { onTicketSelected(it) }
            pclTicketViewPager.adapter = pclAdapter
            pclTicketViewPager.offscreenPageLimit = pclAdapter?.count ?: 0
        }
    }

    private inner class JclTicketAdapter(
        ticketItems: List<Any>,
        private val onTicketClicked: (userTicket: Ticket) -> Unit,
        private val onTicketBuyClicked: () -> Unit
    ): TicketAdapterBase(ticketItems) {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A holder returned by destroyItem is reused before a new one is built. The block
            // after the elvis is a lambda that is invoked immediately.
            val view = pool.poll() ?: {
                val item = items[position]
                App.logInfo("JclTicketAdapter: instantiateItem: $item")

                when (item) {
                    is UserTicketItem -> {
                        App.logInfo("JclTicketAdapter: instantiateItem: $item is UserTicketItem")
                        TicketRow(application, container, layoutInflater)
                            .apply {
                                bind(this@TicketsFragment, item) {
                                    // A tap on a page that is not centred only scrolls to it. The
                                    // ticket opens on a tap once the page is current.
                                    if (jclTicketViewPager.currentItem != position) {
                                        jclTicketViewPager.setCurrentItem(position, true)
                                    } else {
                                        onTicketClicked(it)
                                    }
                                }
                                container.addView(containerView)
                            }
                    }
                    is BuyTeaseItem -> {
                        App.logInfo("JclTicketAdapter: instantiateItem: $item is BuyTeaseItem")
                        TeasingCardHolder(container, layoutInflater)
                            .apply {
                                bindTeasing(this@TicketsFragment) {
                                    if (jclTicketViewPager.currentItem != position) {
                                        jclTicketViewPager.setCurrentItem(position, true)
                                    } else {
                                        onTicketBuyClicked()
                                    }
                                }
                            }
                    }
                    else -> App.logInfo("JclTicketAdapter: instantiateItem: $item is unknown")
                }
            }()
            return view
        }
    }

    private inner class PclTicketAdapter(
        ticketItems: List<Any>,
        private val onTicketClicked: (userTicket: Ticket) -> Unit
    ): TicketAdapterBase(ticketItems) {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            App.logInfo("PclTicketAdapter: instantiateItem")
            val view = pool.poll() ?: {
                val item = items[position]
                App.logInfo("PclTicketAdapter: instantiateItem: $item")
                when (item) {
                    is UserTicketItem -> {
                        App.logInfo("PclTicketAdapter: instantiateItem: $item is UserTicketItem")
                        PclTicketRow(application, container, layoutInflater)
                            .apply {
                                bind(this@TicketsFragment, item) {
                                    if (pclTicketViewPager.currentItem != position) {
                                        pclTicketViewPager.setCurrentItem(position, true)
                                    } else {
                                        onTicketClicked(it)
                                    }
                                }
                                container.addView(containerView)
                            }

                    }
                    is BuyTeaseItem -> {
                        App.logInfo("PclTicketAdapter: instantiateItem: $item is BuyTeaseItem")
                        RequestCardHolder(application, container, layoutInflater)
                            .apply {
                                bindRequest(this@TicketsFragment) {
                                    if (pclTicketViewPager.currentItem != position) {
                                        pclTicketViewPager.setCurrentItem(position, true)
                                    }
                                }
                            }
                    }
                    else -> App.logInfo("PclTicketAdapter: instantiateItem: $item is unknown")
                }
            }()
            return view
        }
    }

    abstract class TicketAdapterBase(val items: List<Any>): PagerAdapter() {
        init {
            App.logInfo("TicketAdapterBase: items: ${items.size}")
        }

        protected val pool: LinkedList<ViewBlockTicket> = LinkedList()
        private var currentPosition = -1

        /**
         * Each destroyed holder is unbound and pushed back to the pool. push adds at the head and
         * poll takes from the head, so the most recently destroyed holder is reused first.
         */
        override fun destroyItem(container: ViewGroup, position: Int, tvb: Any) {
            val view = (tvb as ViewBlockTicket).containerView
            container.removeView(view);
            tvb.unbind()
            pool.push(tvb)
        }

        override fun getCount() = items.size

        override fun isViewFromObject(view: View, tvb: Any): Boolean {
            return view == (tvb as ViewBlockTicket).containerView
        }

        /**
         * currentPosition starts at -1, so the first call always sets the main view. After that,
         * the pager is told which page to size its height from only when the page changes.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            if (position != currentPosition) {
                val viewPager: DynamicHeighViewPager = container as DynamicHeighViewPager
                val holder: ViewBlockTicket = obj as ViewBlockTicket
                currentPosition = position
                viewPager.setMainView(holder.containerView)
            }
        }

        /**
         * Leaves out the tease page so the result can be compared with the sorted ticket list in
         * updatePurchasedBlock.
         */
        open fun userTickets() = items.filterIsInstance<UserTicketItem>().map{ it.ticket }
    }

    private fun updatePclRows() {
        updateTicketCategories(jclTicketViewPager)
    }

    /**
     * Every child's tag must hold a ViewBlockTicket or the cast throws. Only TicketRow holders are
     * refreshed.
     */
    private fun updateTicketCategories(viewPager: ViewPager) {
        viewPager.forEachChild { view ->
            val holder = view.tag as ViewBlockTicket
            when(holder) {
                is TicketRow -> holder.updateViews(this)
                else -> {}
            }
        }
    }

    private fun rebindPclPurchasedTickets() {
        App.logInfo("TicketsFragment: rebindPclPurchasedTickets")
        pclTicketViewPager.forEachChild { view ->
            val holder = view.tag as ViewBlockTicket
            when (holder) {
                is PclTicketRow -> holder.updateViews()
                else -> {}
            }
        }
    }

    //***********************************************************************************************
    // BLOCK: Credit Layout
    //***********************************************************************************************

    private fun updateCreditLayout() {
        // Each credit block is built once and then only rebound. removeAllViews clears the other
        // block's views when the profile state changes.
        when {
            application.hasUserProfile() -> {
                if(ticketCreditBlock != null) ticketCreditBlock?.bindWallet(wallet)
                else{
                    ticketCreditLayout.removeAllViews()
                    ticketCreditBlock = ticketCreditLayout.run {  TicketCreditBlock(
                            this,
                            this@TicketsFragment
                        ) {
                            showChargeWalletDialog()
                        }.apply{
                            bindWallet(wallet)
                        }
                    }
                }
            }
            else -> {
                if(walletBlock == null){
                    ticketCreditLayout.removeAllViews()
                    walletBlock = ticketCreditLayout.run { WalletBlock(this, this@TicketsFragment) }
                }
            }
        }
    }

    private fun onTicketSelected(ticket: Ticket) {
        // A type 2 ticket with no activation date asks to be activated instead of opening its
        // details.
        if (ticket.ticket.type == 2) {
            if (ticket.activationDate == null) {
                onExpiredTicket(ticket)
            } else {
                handleTicketTap(ticket)
            }
        } else {
            handleTicketTap(ticket)
        }
    }

    private fun handleTicketTap(ticket: Ticket) {
        // A PCL ticket opens its details only when the profile has a pclRequest. Otherwise the tap
        // does nothing.
        if (ticket.ticket.isPCl) {
            application.getUserProfile()?.let { profile ->
                profile.pclRequest?.let { pclRequest ->
                    pushFragment(PclRequestFragmentDetails(ticket, pclRequest))
                }
            }
        } else {
            pushFragment(TicketDetailsFragment(ticket))
        }
    }

    private fun openTicketPurchase(purchaseType: TicketOptionType) {
        val purchaseFragmentOptions = TicketBottomSheet(this, application, purchaseType)
        evaluateDialog(purchaseFragmentOptions)
        ticketModel?.let{ purchaseFragmentOptions.bind(it) }
        categoryBlock = purchaseFragmentOptions
    }

    private fun openPurchaseOptions() {
        // A user without a profile gets LoggedOffDialog instead of the purchase sheet.
        if (!application.hasUserProfile()) {
            LoggedOffDialog(this)
        } else {
            openTicketPurchase(TicketOptionType.TICKET_BASE_CATEGORY_OPTION)
        }
    }

    private fun onExpiredTicket(userTicket: Ticket) {
        val activity = mainActivity ?: return
        ToolbarDialog(activity).apply {
            setTitle(userTicket.ticket.getName(appContext))
            setMessage(App.translate("ask_to_activate_ticket"))
            setPositiveButton {
                pushFragment(ActivateTicketFragment(userTicket))
            }
            setNegativeButton { }
        }.show()
    }


    fun showChargeWalletDialog() {
        if (!application.hasUserProfile()) {
            pushFragment(LoginFragment())
        } else mainActivity?.let{ activity ->
            val dialog = ToolbarDialog(activity)
            dialog.setTitle(App.translate("choose_charge_amount"))
            App.logInfo("PurchaseRequestOneClick: chargeWallet")
            val li = dialog.layoutInflater
            val w = (ViewInflater.inflateView(li, LayoutIds.CHARGE_WALLET, null) as ViewGroup).apply {
                dialog.setContentView(this)
            }

            val remRow = w.findChildView(ViewIds.ROW_CARD).apply {
                findTextView(ViewIds.CARD_BODY).setGone()
                findTextView(ViewIds.CARD_TITLE).text = App.translate("remember_card")
                findTextView(ViewIds.CARD_HINT).text = App.translate("remember_card_hlp")
            }
            val checkbox = remRow.findChildViewChecked<CompoundButton>(ViewIds.CHECK).apply {
                isChecked = application.database.getPreferenceBoolean("oneClick")
            }
            addRow(remRow, App.translate("remember_card"), { checkbox.toggle() }, false)
            // The balance is rounded before computing the ceiling of 150. For example, a balance
            // of 42.6 becomes 43, so max is 107. With a balance of 150 or more, max is 0 or less
            // and no amount can pass filterAmount.
            val currency = wallet?.let{ it.currencySymbol ?: "€"} ?: "€"
            val balance = wallet?.let{ it.value.roundToInt() } ?: 0
            val max = 150 - balance
            w.findTextView(ViewIds.HINT).text = java.lang.String
                    .format(App.translate("charge_min_max"), "5 $currency", "$max $currency")
            val editText = w.findViewById<EditText>(ViewIds.AMOUNT)
            val card = DataRow(w, ViewIds.CARD_ROW, IconIds.CARD_ICON, App.translate("using_card")) {
                payWithCard(checkbox, editText, dialog)
            }
            // Amount handlers
            val minChargeAmount = 5
            val buts = listOf(card)

            dialog.launch {
                updateAmountLabels(editText, buts)
            }
            dialog.setNegativeButton {
                cancelCharge()
            }
            dialog.setOnCancelListener {
                cancelCharge()
            }
            dialog.show()

            // The listener is attached before setText below, so the prefilled amount already
            // enables or disables the card row and sets its label.
            editText.addAfterTextChangedListener {
                filterAmount(minChargeAmount, max, buts, editText, it)
            }
            // The last charged amount defaults to 10 and is capped at max.
            editText.setText(application.database.getPreferenceInt("chargeAmount", 10).coerceAtMost(max).toString())
            // Places the cursor after the prefilled amount.
            editText.setSelection(editText.length())
            application.logScreen("screen_tickets_charge_wallet")
            resetState()
        }
    }

    private fun payWithCard(checkbox: CompoundButton, editText: EditText, dialog: ToolbarDialog) {
        application.saveMessage("Clicked Card")
        // Three states: true when the box is checked, false when it is unchecked but the stored
        // preference was on, and null when it was never on.
        val oneClickValue = when {
            checkbox.isChecked -> true
            application.database.getPreferenceBoolean("oneClick") -> false
            else -> null
        }
        chargeFromField(editText, 8, oneClickValue = oneClickValue, dialog = dialog)
    }

    private fun chargeFromField(editText: EditText, paymentType: Int, bestPrice: Int? = null, oneClickValue: Boolean? = null, dialog: ToolbarDialog) {
        val amount = parseAmount(editText.text)
        runChargeOrCancel ({
            chargeWalletNow (amount, paymentType, bestPrice, oneClickValue, dialog)
        }, {
            dialog.dismiss()
            cancelCharge()
        })
    }

    private fun cancelCharge() {
        application.logScreen("screen_wallet_cancelled")
    }

    private fun chargeWalletNow(amount: Double, paymentType: Int, bestPrice: Int? = null, oneClickValue: Boolean? = null, dialog: ToolbarDialog) {
        // toLong drops the fraction, so 12.75 is stored as 12.
        application.database.setPreferenceLong("chargeAmount", amount.toLong())
        dialog.dismiss()
        chargeWallet(amount, paymentType, bestPrice, oneClickValue)
    }

    private fun chargeWallet(amount: Double, paymentType: Int, bestPrice: Int? = null, oneClickValue: Boolean? = null) {
        application.saveMessage("doChargeWallet ($amount)")
        val userCityId = cityId
        val currency = wallet?.let{ it.currency ?: "EUR"} ?: "EUR"

        pushFragment(PurchaseFragment(paymentType, userCityId, amount, currency, null, bestPrice, oneClickValue))
    }

    /**
     * A comma is accepted as the decimal separator, so "12,5" gives 12.5. Empty or unparsable text
     * gives 0.0, which is below the minimum of 5.
     */
    private fun parseAmount(s: CharSequence): Double = try {
        s.toString().replace(",", ".").toDouble()
    } catch (e: NumberFormatException) {
        0.0 }


    private fun filterAmount(min: Int, max: Int, buts: List<DataRow>, editText: EditText, s: CharSequence) {
        val amount = parseAmount(s)
        // Both bounds are inclusive, so exactly 5 and exactly max are accepted.
        val enabled = amount >= min && amount <= max
        for (it in buts) {
            it.setEnabled(enabled)
        }
        updateAmountLabels(editText, buts)
    }

    private fun updateAmountLabels(editText: EditText, buts: List<DataRow>) {
        val amount = parseAmount(editText.text)
        buts.forEach {
            it.label.text = amount.formatPriceWithCurrency("€")
            it.label
        }
    }
}
