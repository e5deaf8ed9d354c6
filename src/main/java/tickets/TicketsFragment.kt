/*
 * Shows the user's purchased tickets in two swipeable pagers, together with wallet credit, ticket
 * suggestions and recent tickets, and opens the purchase, detail, activation and wallet-charge
 * flows from them. On creation it loads a cached ticket model for the current city and starts a
 * network request that replaces the model when the answer marks the cache as not valid. Profile
 * updates and each showing of the screen go through updatePurchasedBlock, which filters and sorts
 * the tickets and then either refreshes the existing pager views or builds new adapters. A
 * self-posting runnable repeats this every second until isInitialized removes it. The
 * wallet-charge dialog checks a typed amount against a range derived from the balance before
 * passing it to PurchaseFragment.
 */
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
import app.basket.LoggedOffDialog
import app.basket.PurchaseFragment
import app.basket.TicketActivateFragment
import app.basket.TicketBottomSheet
import app.basket.TicketChoiceBase
import app.basket.TicketOption
import app.ui.tickets.TicketCreditBlock
import app.ui.tickets.TicketOptionSuggestBlock
import app.ui.tickets.TicketsRecentBlock
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.PclTicketRow
import com.miletor.urbi.online.RequestCardHolder
import com.miletor.urbi.online.TeasingCardHolder
import com.miletor.urbi.online.TicketRow
import com.miletor.urbi.online.TicketViewBlock
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.daysBetween
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.forEachChild
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.fragment.DynamicHeighViewPager
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.removeDelayedRunnable
import com.miletor.urbi.online.setGone
import common.IconIds
import app.ids.IdConstants
import app.ids.ProfileListener
import app.ids.ViewIds
import app.ticket.TicketPclDetailsFragment
import app.ticket.TicketDetailsFragment
import kotlinx.coroutines.launch
import profile.LoginFragment
import app.model.Network2
import app.model.Ticket2
import app.model.TicketDetail
import app.model.UserProfile
import app.model.Charge
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class TicketsFragment : TicketChoiceBase(), ProfileListener {

    /**
     * Wraps tickets into pager items and appends the trailing tease item; it keeps no state, so
     * one instance serves both pagers.
     */
    private val ticketItemFactory = TicketItemFactory()

    /**
     * Orders tickets that are not expired before expired ones, then valid before invalid, then
     * newest purchase first. For example, two valid, unexpired tickets bought at 1000 and 5000 ms
     * sort as 5000 then 1000.
     */
    private val jclSortComparator: Comparator<Ticket2> = Comparator { o1, o2 ->
        if (o1.isExpired() != o2.isExpired()) return@Comparator if (o1.isExpired()) +1 else -1
        if (o1.isValid != o2.isValid) return@Comparator if (!o1.isValid) +1 else -1
        val a = o1.purchasedMillis
        val b = o2.purchasedMillis
        // descending order
        b.compareTo(a)
    }
    /**
     * Each rule puts the ticket with the true flag first, checked in this order: valid now, active
     * storno, scheduled, not yet valid. Only when all four flags match does the newer purchase
     * come first.
     */
    private val pclSortComparator: Comparator<Ticket2> =
        object : Comparator<Ticket2> {
            override fun compare(o1: Ticket2, o2: Ticket2): Int {
                val ticket1NotExpired = o1.isValidNow()
                val ticket2NotExpired = o2.isValidNow()

                if (ticket1NotExpired != ticket2NotExpired) return if (o1.isValidNow()) -1 else 1
                if (o1.isStornoActive() != o2.isStornoActive()) return if (o1.isStornoActive()) -1 else 1
                if (o1.isScheduled() != o2.isScheduled()) return if (o1.isScheduled()) -1 else 1
                if (o1.isNotYetValid() != o2.isNotYetValid()) return if (o1.isNotYetValid()) -1 else 1

                return o2.purchasedMillis.compareTo(o1.purchasedMillis)
            }
        }

    /**
     * Set in onCreate and read by onCreateView for loadStations, so it must not be touched before
     * onCreate.
     */
    private lateinit var city: Network2
    /**
     * Falls back to 0 when the city has no first agency. It keys the cached ticket model, the
     * network request and the wallet lookup.
     */
    private var cityId: Int = 0
    /**
     * Stays null until the cached load or the network answer arrives. Every use is guarded with
     * let, so blocks are bound only once a model exists.
     */
    private var ticketModel: TicketDetail? = null
    /**
     * Refreshed from the profile on each profile update and showing of the screen. Null gives the
     * "€" and "EUR" fallbacks in the charge flow.
     */
    private var wallet: Charge? = null
    private lateinit var ticketCreditLayout: LinearLayout
    private lateinit var ticketOptionsLayout: LinearLayout
    private lateinit var ticketsRecentLayout: LinearLayout
    private lateinit var blockPurchased: ViewGroup
    private lateinit var jclTicketViewPager: DynamicHeighViewPager
    private lateinit var pclTicketViewPager: DynamicHeighViewPager

    /**
     * Both adapters are replaced whenever the filtered and sorted ticket list changes. The
     * runnable re-posts itself only while both are non-null.
     */
    private var jclAdapter: JclTicketAdapter? = null
    private var pclAdapter: PclTicketAdapter? = null
    /**
     * Only one of ticketCreditBlock and walletBlock is non-null at a time. updateCreditLayout
     * swaps them when the logged-in state changes.
     */
    private var ticketCreditBlock: TicketCreditBlock? = null
    private var walletBlock: WalletBlock? = null
    private var ticketOptionsBlock: TicketOptionSuggestBlock? = null
    private var ticketsRecentBlock: TicketsRecentBlock? = null
    /**
     * The last purchase sheet opened by openTicketPurchase, kept so that later ticket-model
     * updates rebind it.
     */
    private var categoryBlock: TicketBottomSheet? = null

    private val analyticsName = "Tickets"
    private val title = App.getTranslation("tickets")
    private val showsNavigation = true
    override val screenName get() = analyticsName
    override val fragmentId get() = analyticsName

    /**
     * Filled from the app.loadStations callback and exposed through getTickets.
     */
    private var tickets: List<Any> = emptyList()

    // Re-reads the purchased tickets and keeps polling every second while any ticket is shown
    private val refreshRunnable = object : Runnable {
        // Removing any pending post before running keeps a single one-second chain, even when
        // updateData and onShowAgain both call this during one showing.
        fun cancelAndRun() {
            removeDelayedRunnable(this)
            run()
        }

        override fun run() {
            val userProfile = app.userProfile
            if (userProfile != null) {
                updatePurchasedBlock(userProfile.tickets)

                val currentJclAdapter = jclAdapter
                if (currentJclAdapter != null) {
                    val currentPclAdapter = pclAdapter
                    // withTease always adds one item, so each adapter's count is at least one.
                    // Once both adapters exist the runnable therefore re-posts every 1000 ms until
                    // removeDelayedRunnable stops it.
                    if (currentPclAdapter != null && (currentJclAdapter.count != 0 || currentPclAdapter.count != 0))
                        postDelayedRunnable(1000, this)
                }
            }
        }
    }
    /**
     * A sync error is treated like a logged-out profile: null clears the purchased tickets and the
     * wallet.
     */
    override fun onProfileError(errorMessage: String?) {
        App.logInfo("TicketsFragment: onProfileSyncError")
        App.logError("Profile sync error")
        onProfileUpdated(null)
    }

    //***********************************************************************************************
    // BLOCK: Fragment Lifecycle
    //***********************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        app.logEvent("screen_tickets")
        App.logInfo("StabilityCheck: TicketFragment - onCreate - start")

        // The cached load is started before startPendingJob so that, if its callback has already
        // run, the request can send the cached model's cacheKey.
        city = app.currentCity
        cityId = city.firstAgency?.typeCode ?: 0
        app.database.loadTickets(cityId, null) { cached ->
            val it = cached as TicketDetail
            for (zone in it.zones) {
                App.logInfo("TicketModel: Zone: ${zone.zoneName}")
            }
            ticketModel = it
        }

        startPendingJob()
        getMainActivity()?.setScreenLocked(false)
        App.logInfo("StabilityCheck: TicketFragment - onCreate - end")
    }

    override val screenTitle get() = title

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        App.logInfo("StabilityCheck: TicketFragment - onCreateView - start")
        // The pagers and layouts must be assigned before onProfileUpdated below, because
        // updatePurchasedBlock sets adapters on these lateinit views.
        val rootView = CustomResources.Companion.inflateBinding(li, IdConstants.fragment_200_tickets, parent, false) as ViewGroup
        App.logInfo("FragmentTest - TicketFragment - onCreateView")
        ticketCreditLayout = rootView.findViewById(ViewIds.header_layout)
        ticketOptionsLayout = rootView.findViewById(ViewIds.extra_layout)
        ticketsRecentLayout = rootView.findViewById(ViewIds.footer_layout)
        blockPurchased = rootView.findViewById(ViewIds.tickets_layout)
        setBottomSheetContainer(rootView.findViewById(ViewIds.bottom_sheet_frame))
        jclTicketViewPager = (blockPurchased.findChildViewChecked(ViewIds.first_pager) as DynamicHeighViewPager).apply {
            clipToPadding = false
            pageMargin = 0
        }
        pclTicketViewPager = (blockPurchased.findChildViewChecked(ViewIds.second_pager) as DynamicHeighViewPager).apply {
            clipToPadding = false
            pageMargin = 0
        }
        val profile = app.userProfile
        onProfileUpdated(profile)
        // Registered here and removed only in onDestroy, so profile callbacks can still arrive
        // between onDestroyView and onDestroy.
        app.profileListeners.add(this)
        app.loadStations(city.typeCode) { onCityResult(it) }
        setupOptionsLayout()
        App.logInfo("StabilityCheck: TicketFragment - onCreateView - end")
        return rootView
    }

    /**
     * Stores the loaded list and refreshes the pager rows that are already attached so they can
     * use it.
     */
    private fun onCityResult(it: List<Any>) {
        tickets = it
        updatePclRows()
        rebindPclPurchasedTickets()
    }

    override fun onDestroy() {
        super.onDestroy()
        app.profileListeners.remove(this)
    }

    fun getTickets() = tickets


    override fun onPause() {
        super.onPause()
        // Pausing stops the one-second polling through isInitialized.
        isInitialized()
    }

    override fun shouldShowToolbar() = showsNavigation

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips the refresh. onShowAgain runs it when the fragment becomes
        // visible.
        if (!isHidden) onShowAgain()
    }

    override fun onStart() {
        super.onStart()
        getMainActivity()?.refreshTopGradient()
    }

    override fun isInitialized() {
        super.isInitialized()
        // Stops the one-second refresh chain. It is started again by onShowAgain or by a profile
        // update while the fragment is visible.
        removeDelayedRunnable(refreshRunnable)
    }

    /**
     * Rebuilds the purchased and credit blocks from the current profile, restarts polling and
     * rebinds the recent tickets and the open purchase sheet.
     */
    override fun onShowAgain() {
        super.onShowAgain()
        updateData()
        getMainActivity()?.refreshTopGradient()
        refreshRunnable.cancelAndRun()
        ticketModel?.let {
            ticketsRecentBlock?.addRecentTickets(it)
            categoryBlock?.bind(it)
        }
    }

    private fun startPendingJob() {
        // Cancels any earlier request so that only one answer can call applyTicketModel.
        getPendingJob()?.cancel()
        setPendingJob(createBackgroundTask({ apiClient.getTicket(cityId, ticketModel?.cacheKey) }, threadName = "Get tickets") { r ->
            val result = r as TicketDetail.TicketDetailItem?
            if (result != null) {
                for (zone in result.zones) {
                    App.logInfo("TicketModel: Zone: ${zone.zoneName}")
                }
                // An answer saying the cached key is still valid leaves the stored model in use.
                if (!result.isCacheValid) applyTicketModel(result)
            }
        })
    }

    /**
     * Saves the model's JSON under cityId so the next onCreate can load it from the cache, then
     * rebinds the recent block and the open purchase sheet.
     */
    private fun applyTicketModel(model: TicketDetail) {
        app.database.saveTickets(cityId, model.json.toString())
        ticketModel = model
        App.logInfo("TicketModel: ${model.json}")
        ticketModel?.let {
            for (zone in it.zones) {
                App.logInfo("TicketModel: Zone: ${zone.zoneName}")
            }
            ticketsRecentBlock?.addRecentTickets(it)
            categoryBlock?.bind(it)
        }
    }

    /**
     * Clears both layouts and builds fresh suggestion and recent blocks. They are bound now only
     * if a model is already loaded; otherwise a later model update binds them.
     */
    private fun setupOptionsLayout() {
        updateCreditLayout()
        ticketOptionsLayout.removeAllViews()
        ticketsRecentLayout.removeAllViews()
        val optionsBlock = TicketOptionSuggestBlock(ticketOptionsLayout, app, this) {
            openTicketPurchase(TicketOption.TICKET_TYPE_OPTION)
        }
        ticketModel?.let { optionsBlock.bindSuggestions(it) }
        ticketOptionsBlock = optionsBlock
        val recentBlock = TicketsRecentBlock(ticketsRecentLayout, app, this)
        ticketModel?.let { recentBlock.addRecentTickets(it) }
        ticketsRecentBlock = recentBlock
    }

    /**
     * A null profile gives an empty ticket list and a null wallet. The credit layout, however,
     * follows app.hasUserProfile() rather than this parameter.
     */
    override fun onProfileUpdated(profile: UserProfile?) {
        val userExists = profile != null
        App.logInfo("TicketsFragment: onProfileSynced: isLoggedIn: $userExists")
        App.logInfo("TicketsFragment: onProfileSynced: tickets: ${profile?.tickets?.size}")
        val userTickets = profile?.tickets ?: emptyList()

        updatePurchasedBlock(userTickets)
        wallet = profile?.findWalletById(cityId)
        updateCreditLayout()
        App.logInfo("TicketsFragment: onProfileSynced: wallet: ${wallet?.value}")
        ticketModel?.let {
            ticketsRecentBlock?.addRecentTickets(it)
            ticketOptionsBlock?.bindSuggestions(it)
        }
        if (!isHidden) refreshRunnable.cancelAndRun()
    }

    /**
     * Does the same as onProfileUpdated, but reads the profile from the app instead of a callback
     * argument.
     */
    private fun updateData() {
        val profile = app.userProfile
        val userTickets = profile?.tickets ?: emptyList()

        updatePurchasedBlock(userTickets)
        wallet = app.userProfile?.findWalletById(cityId)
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

    class UserTicketItem(val ticket: Ticket2): TicketItem()
    /**
     * Trailing placeholder page: a buy card in the first pager and a request card in the second.
     */
    class BuyTeaseItem: TicketItem()
    abstract class TicketItem()

    private class TicketItemFactory {
        /**
         * Keeps the input order. Two tickets give two UserTicketItems, and withTease then makes
         * the list three long with the tease at index 2.
         */
        fun toItems(userTickets: List<Ticket2>): List<Any> {
            val items: MutableList<Any> = ArrayList(userTickets.size)
            userTickets.forEach {
                items.add(UserTicketItem(it))
            }
            return items
        }

        /**
         * Returns a new list with the tease last, leaving the input unchanged.
         */
        fun withTease(items: List<Any>, tease: TicketItem): List<Any> {
            val result: MutableList<Any> = ArrayList()
            result.addAll(items)
            result.add(tease)
            return result
        }
    }

    private fun updatePurchasedBlock(userTickets: List<Ticket2>) {
        App.logInfo("TicketsFragment: updatePurchasedBlock: ${userTickets.size}, ${app.userProfile != null}")
        // Tickets are split on isMultiZoneTicket (the pass types). JCL tickets go to the first pager
        // and PCL tickets to the second.
        val jclTickets = userTickets.filter { !it.ticket.isMultiZoneTicket }
        val pclTickets = userTickets.filter { it.ticket.isMultiZoneTicket }
        App.logInfo("TicketsFragment: updatePurchasedBlock: pclTickets: ${pclTickets.size}")

        // Drops tickets that ran out more than 12 hours ago
        val sortedJclTickets = jclTickets.filterNot {
            val remaining = it.remainingTime
            // remaining is in milliseconds, and integer division truncates toward zero.
            // -50,000,000 ms gives -833 minutes and is dropped, while -43,259,999 ms gives -720
            // and is kept.
            remaining != null && remaining / 60000 < -720L
        }.sortedWith(jclSortComparator)

        // Only the first ticket in sorted order is checked. TimeUnit conversion truncates, so any
        // remaining value from 1000 to 1999 ms gives 1 second and triggers onTicketExpiring.
        sortedJclTickets.firstOrNull()?.remainingTime?.let { remaining ->
            val remTimeInSeconds = TimeUnit.SECONDS.convert(remaining, TimeUnit.MILLISECONDS).toInt()
            App.logInfo("TicketsFragment: RemTimeInSeconds: $remTimeInSeconds")
            if (remTimeInSeconds == 1) {
                getMainActivity()?.onTicketExpiring()
            }
        }

        App.logInfo("PCLTICKETSSIZE: ${pclTickets.size}")
        // Drops tickets that expired more than 7 days ago
        val sortedPclTickets = pclTickets.filterNot {
            val validUntil = it.validToDate
            if (validUntil != null) {
                App.logInfo("TicketExpired: ${validUntil.daysBetween(Date())}")
                // A ticket is dropped only if its end date has passed and more than 7 days
                // separate it from now. Tickets without an end date are always kept. take(5) then
                // keeps at most the first five in sort order.
                Date().after(validUntil) && validUntil.daysBetween(Date()) > 7
            } else {
                false
            }
        }.sortedWith(pclSortComparator).take(5)

        App.logInfo("TicketsFragment: updatePurchasedBlock: jclTickets: ${sortedJclTickets.size}, pclTickets: ${sortedPclTickets.size}")
        pclTickets.forEach { App.logInfo("PclTicketSort: ticketId: ${it.ticket.typeCode}, " +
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
        // When the list of tickets already shown equals the new list (element by element and in
        // order), the existing views are refreshed in place. This avoids rebuilding the pager
        // every second during polling.
        if (currentJclAdapter != null && currentJclAdapter.userTickets() == sortedJclTickets) {
            updatePclRows()
        } else {
            jclAdapter = JclTicketAdapter(
                ticketItemFactory.withTease(ticketItemFactory.toItems(sortedJclTickets), BuyTeaseItem()),
                { onTicketSelected(it) },
                { openPurchaseOptions() }
            )
            jclTicketViewPager.adapter = jclAdapter
            // Setting the limit to the page count keeps every page instantiated; the count is at
            // least one because of the tease.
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

    /**
     * Builds the first pager's pages: a TicketRow for each ticket and a TeasingCardHolder for the
     * tease.
     */
    private inner class JclTicketAdapter(
        ticketItems: List<Any>,
        private val onTicketClicked: (userTicket: Ticket2) -> Unit,
        private val onTicketBuyClicked: () -> Unit
    ): TicketAdapterBase(ticketItems) {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A block taken from the pool is returned as it is. The invoked lambda, which builds
            // and binds a new block for items[position], runs only when the pool is empty.
            val view = pool.poll() ?: {
                val item = items[position]
                App.logInfo("JclTicketAdapter: instantiateItem: $item")

                when (item) {
                    is UserTicketItem -> {
                        App.logInfo("JclTicketAdapter: instantiateItem: $item is UserTicketItem")
                        TicketRow(app, container, layoutInflater)
                            .apply {
                                bind(this@TicketsFragment, item) {
                                    // Tapping a page that is not centred first scrolls to it. Only
                                    // a tap on the current page opens the ticket.
                                    if (jclTicketViewPager.currentItem != position) {
                                        jclTicketViewPager.setCurrentItem(position, true)
                                    } else {
                                        onTicketClicked(it)
                                    }
                                }
                                container.addView(this.container)
                            }
                    }
                    is BuyTeaseItem -> {
                        App.logInfo("JclTicketAdapter: instantiateItem: $item is BuyTeaseItem")
                        TeasingCardHolder(container, layoutInflater)
                            .apply {
                                bindTeasing(this@TicketsFragment) {
                                    // The buy card behaves the same way: the first tap scrolls to
                                    // it, and a tap on it while current opens the purchase
                                    // options.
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

    /**
     * Builds the second pager's pages: a PclTicketRow for each ticket and a RequestCardHolder for
     * the tease.
     */
    private inner class PclTicketAdapter(
        ticketItems: List<Any>,
        private val onTicketClicked: (userTicket: Ticket2) -> Unit
    ): TicketAdapterBase(ticketItems) {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            App.logInfo("PclTicketAdapter: instantiateItem")
            val view = pool.poll() ?: {
                val item = items[position]
                App.logInfo("PclTicketAdapter: instantiateItem: $item")
                when (item) {
                    is UserTicketItem -> {
                        App.logInfo("PclTicketAdapter: instantiateItem: $item is UserTicketItem")
                        PclTicketRow(app, container, layoutInflater)
                            .apply {
                                bind(this@TicketsFragment, item) {
                                    if (pclTicketViewPager.currentItem != position) {
                                        pclTicketViewPager.setCurrentItem(position, true)
                                    } else {
                                        onTicketClicked(it)
                                    }
                                }
                                container.addView(this.container)
                            }

                    }
                    is BuyTeaseItem -> {
                        App.logInfo("PclTicketAdapter: instantiateItem: $item is BuyTeaseItem")
                        RequestCardHolder(app, container, layoutInflater)
                            .apply {
                                bindRequest(this@TicketsFragment) {
                                    // A tap on the request card only scrolls to it. When it is
                                    // already current, the tap does nothing here.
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

    /**
     * Shared pager logic. Views removed by destroyItem are unbound and kept in pool for
     * instantiateItem to reuse.
     */
    abstract class TicketAdapterBase(val items: List<Any>): PagerAdapter() {
        init {
            App.logInfo("TicketAdapterBase: items: ${items.size}")
        }

        /**
         * push adds at the head and poll takes from the head, so the most recently destroyed block
         * is reused first.
         */
        protected val pool: LinkedList<TicketViewBlock> = LinkedList()
        /**
         * Starts at -1 so that the first setPrimaryItem call always sets the main view.
         */
        private var currentPosition = -1

        override fun destroyItem(container: ViewGroup, position: Int, tvb: Any) {
            val view = (tvb as TicketViewBlock).container
            container.removeView(view);
            tvb.unbind()
            pool.push(tvb)
        }

        override fun getCount() = items.size

        override fun isViewFromObject(view: View, tvb: Any): Boolean {
            // A page matches only if its holder's container is exactly this view.
            return view == (tvb as TicketViewBlock).container
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // Only a change of page calls setMainView on the DynamicHeighViewPager, so repeated
            // calls for the same position do nothing.
            if (position != currentPosition) {
                val viewPager: DynamicHeighViewPager = container as DynamicHeighViewPager
                val holder: TicketViewBlock = obj as TicketViewBlock
                currentPosition = position
                viewPager.setMainView(holder.container)
            }
        }

        /**
         * Drops the tease item. The result is what updatePurchasedBlock compares with the newly
         * sorted list.
         */
        open fun userTickets() = items.filterIsInstance<UserTicketItem>().map{ it.ticket }
    }

    /**
     * Refreshes the TicketRow holders in the first pager.
     */
    private fun updatePclRows() {
        updateTicketCategories(jclTicketViewPager)
    }

    /**
     * Every child's tag must hold a TicketViewBlock or the cast throws. Only TicketRow holders are
     * refreshed.
     */
    private fun updateTicketCategories(viewPager: ViewPager) {
        viewPager.forEachChild { view ->
            val holder = view.tag as TicketViewBlock
            when(holder) {
                is TicketRow -> holder.updateViews(this)
                else -> {}
            }
        }
    }

    /**
     * Refreshes the PclTicketRow holders in the second pager without rebuilding the adapter. Every
     * child's tag must be a TicketViewBlock.
     */
    private fun rebindPclPurchasedTickets() {
        App.logInfo("TicketsFragment: rebindPclPurchasedTickets")
        pclTicketViewPager.forEachChild { view ->
            val holder = view.tag as TicketViewBlock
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
        // Each credit block is built when its profile state begins and then only rebound. removeAllViews clears the other
        // block's views when the profile state changes.
        when {
            app.hasUserProfile() -> {
                if(ticketCreditBlock != null) ticketCreditBlock?.bindWallet(wallet)
                else{
                    ticketCreditLayout.removeAllViews()
                    walletBlock = null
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
                // The logged-off block is built once and not rebound while the user stays logged
                // off.
                if(walletBlock == null){
                    ticketCreditLayout.removeAllViews()
                    ticketCreditBlock = null
                    walletBlock = ticketCreditLayout.run { WalletBlock(this, this@TicketsFragment) }
                }
            }
        }
    }

    /**
     * For a ticket with type code 2 that has no activation date, the activation prompt is shown
     * instead of the details.
     */
    private fun onTicketSelected(ticket: Ticket2) {
        if (ticket.ticket.ticketType == 2) {
            if (ticket.activatedDate == null) {
                onExpiredTicket(ticket)
            } else {
                handleTicketTap(ticket)
            }
        } else {
            handleTicketTap(ticket)
        }
    }

    private fun handleTicketTap(ticket: Ticket2) {
        // Multi-zone tickets open only when a profile with a validPcl is present; otherwise the
        // tap does nothing.
        if (ticket.ticket.isMultiZoneTicket) {
            app.userProfile?.let { profile ->
                profile.validPcl?.let { pclRequest ->
                    startFragment(TicketPclDetailsFragment(ticket, pclRequest))
                }
            }
        } else {
            startFragment(TicketDetailsFragment(ticket))
        }
    }

    private fun openTicketPurchase(purchaseType: TicketOption) {
        // The sheet is shown before it is bound. Without a loaded model it stays unbound until
        // applyTicketModel or onShowAgain binds it through categoryBlock.
        val purchaseFragmentOptions = TicketBottomSheet(this, app, purchaseType)
        showBottomSheet(purchaseFragmentOptions)
        ticketModel?.let{ purchaseFragmentOptions.bind(it) }
        categoryBlock = purchaseFragmentOptions
    }

    private fun openPurchaseOptions() {
        if (!app.hasUserProfile()) {
            LoggedOffDialog(this)
        } else {
            openTicketPurchase(TicketOption.TICKET_BASE_CATEGORY_OPTION)
        }
    }

    private fun onExpiredTicket(userTicket: Ticket2) {
        // Without a main activity no dialog is shown. The negative button only closes the dialog.
        val activity = getMainActivity() ?: return
        ToolbarDialog(activity).apply {
            setTitle(userTicket.ticket.getDisplayName(App.language))
            setMessage(App.getTranslation("ask_to_activate_ticket"))
            setPositiveButton {
                startFragment(TicketActivateFragment(userTicket))
            }
            setNegativeButton { }
        }.show()
    }


    fun showChargeWalletDialog() {
        // Logged-out users are sent to login instead of the charge dialog.
        if (!app.hasUserProfile()) {
            startFragment(LoginFragment())
        } else getMainActivity()?.let{ activity ->
            val dialog = ToolbarDialog(activity)
            dialog.setTitle(App.getTranslation("choose_charge_amount"))
            App.logInfo("PurchaseRequestOneClick: chargeWallet")
            val li = dialog.layoutInflater
            val w = (CustomResources.Companion.inflate2(li, IdConstants.wallet_charge_dialog, null) as ViewGroup).apply {
                dialog.setView(this)
            }

            val remRow = w.findChildView(ViewIds.remember_card_row).apply {
                findTextView(ViewIds.card_body).setGone()
                findTextView(ViewIds.card_title).text = App.getTranslation("remember_card")
                findTextView(ViewIds.card_hint).text = App.getTranslation("remember_card_hlp")
            }
            val checkbox = (remRow.findChildViewChecked(ViewIds.toggle) as CompoundButton).apply {
                isChecked = app.database.getPreferenceBoolean("oneClick", false)
            }
            remRow.onClick(App.getTranslation("remember_card"), { checkbox.toggle() }, false)
            val currency = wallet?.let{ it.currencySymbol ?: "€"} ?: "€"
            val balance = wallet?.let{ it.value.roundToInt() } ?: 0
            // The cap keeps balance plus charge at or below 150. A balance of 42.6 rounds to 43,
            // so max is 107 and the hint reads from "5 €" to "107 €". A balance above 145 makes
            // max smaller than the minimum of 5.
            val max = 150 - balance
            w.findTextView(ViewIds.charge_hint).text = String
                    .format(App.getTranslation("charge_min_max"), "5 $currency", "$max $currency")
            val editText = w.findViewById<EditText>(ViewIds.input)
            val card = SwitchRow(w, ViewIds.card_pay_row, IconIds.card_icon, App.getTranslation("using_card")) {
                payWithCard(checkbox, editText, dialog)
            }
            // Amount handlers
            val minChargeAmount = 5
            // Only the card row is gated by the amount range.
            val buts = listOf(card)

            launch {
                updateAmountLabels(editText, buts)
            }
            dialog.setNegativeButton {
                cancelCharge()
            }
            dialog.setOnCancelListener {
                cancelCharge()
            }
            dialog.show()

            // The listener is added before setText so that the initial amount already passes
            // through filterAmount, which enables the row and sets its label.
            editText.addAfterTextChangedListener {
                filterAmount(minChargeAmount, max, buts, editText, it ?: "")
            }
            // The stored amount defaults to 10 and is capped at max. A stored 120 with max 107
            // fills in 107.
            editText.setText(app.database.getPreferenceInt("chargeAmount", 10).coerceAtMost(max).toString())
            editText.setSelection(editText.length())
            app.logEvent("screen_tickets_charge_wallet")
            getMainActivity()?.setScreenLocked(false)
        }
    }

    private fun payWithCard(checkbox: CompoundButton, editText: EditText, dialog: ToolbarDialog) {
        app.saveMessage("Clicked Card")
        // Checked sends true. Unchecked while the preference is on sends false to turn it off.
        // Unchecked with the preference already off sends null.
        val oneClickValue = when {
            checkbox.isChecked -> true
            app.database.getPreferenceBoolean("oneClick", false) -> false
            else -> null
        }
        chargeFromField(editText, 8, oneClickValue = oneClickValue, dialog = dialog)
    }

    private fun chargeFromField(editText: EditText, paymentType: Int, bestPrice: Int? = null, oneClickValue: Boolean? = null, dialog: ToolbarDialog) {
        // The amount is read when the card row is tapped, not when the dialog opens.
        val amount = parseAmount(editText.text)
        // The first lambda runs on confirmation, and the second dismisses the dialog and logs the
        // cancel.
        confirmSecureTransaction ({
            chargeWalletNow (amount, paymentType, bestPrice, oneClickValue, dialog)
        }, {
            dialog.dismiss()
            cancelCharge()
        })
    }

    private fun cancelCharge() {
        app.logEvent("screen_wallet_cancelled")
    }

    private fun chargeWalletNow(amount: Double, paymentType: Int, bestPrice: Int? = null, oneClickValue: Boolean? = null, dialog: ToolbarDialog) {
        // toLong truncates, so 12.9 is stored as 12 for the next dialog's default.
        app.database.setPreferenceLong("chargeAmount", amount.toLong())
        dialog.dismiss()
        chargeWallet(amount, paymentType, bestPrice, oneClickValue)
    }

    private fun chargeWallet(amount: Double, paymentType: Int, bestPrice: Int? = null, oneClickValue: Boolean? = null) {
        app.saveMessage("doChargeWallet ($amount)")
        val userCityId = cityId
        val currency = wallet?.let{ it.currency ?: "EUR"} ?: "EUR"

        startFragment(PurchaseFragment(paymentType, userCityId, amount, currency, null, bestPrice, oneClickValue))
    }

    /**
     * Accepts a comma as the decimal separator, so "12,5" gives 12.5. Empty or malformed text
     * gives 0.0, which is below the minimum and disables the row.
     */
    private fun parseAmount(s: CharSequence): Double = try {
        s.toString().replace(",", ".").toDouble()
    } catch (e: NumberFormatException) {
        0.0 }


    private fun filterAmount(min: Int, max: Int, buts: List<SwitchRow>, editText: EditText, s: CharSequence) {
        val amount = parseAmount(s)
        // Both bounds are inclusive. With max 107, the amounts 5 and 107 enable the row, while
        // 4.99 and 107.5 disable it.
        val enabled = amount >= min && amount <= max
        for (it in buts) {
            it.setRowEnabled(enabled)
        }
        updateAmountLabels(editText, buts)
    }

    /**
     * Labels show the parsed amount with the euro sign, whatever currency the wallet holds.
     */
    private fun updateAmountLabels(editText: EditText, buts: List<SwitchRow>) {
        val amount = parseAmount(editText.text)
        buts.forEach {
            it.getSubtitleView().text = formatPriceWithCurrency(amount, "€")
        }
    }
}
