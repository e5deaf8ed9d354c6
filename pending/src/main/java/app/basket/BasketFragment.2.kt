package app.basket

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.util.forEach
import app.location.BaseFragment
import app.location.ErrorHandlingFragment
import app.location.LocationPickerFragment
import app.location.StationLocation
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.R
import com.miletor.urbi.online.TicketStatusText
import com.miletor.urbi.online.addDays
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.cancelDelayed
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.ActionDialog
import com.miletor.urbi.online.ButtonOrientation
import com.miletor.urbi.online.DialogButton
import com.miletor.urbi.online.LoadingDialog
import com.miletor.urbi.online.findById
import com.miletor.urbi.online.findGroup
import com.miletor.urbi.online.findText
import com.miletor.urbi.online.findView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.gone
import com.miletor.urbi.online.runDelayed
import com.miletor.urbi.online.setVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.model.Charge
import app.model.GpsLocation
import app.model.Network2
import app.model.Organization
import app.model.Station
import app.model.Ticket3
import app.model.TicketPrice
import org.json.JSONArray
import org.json.JSONObject
import app.timeslider.TimeSliderBlock
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BasketFragment() : ErrorHandlingFragment() {

    private val fragmentId: String = "Basket"
    private val screenTitle: String = App.getString("ticket_purchase")
    private val toolbarHidden: Boolean = true
    private val ticketQuantities: SparseIntArray = SparseIntArray()
    private var tickets: MutableList<Ticket3> = mutableListOf()

    private lateinit var city: Network2
    private var startStationId: Int = 0
    private var fromSearch: Boolean = false
    private var journeyId: String? = null
    private lateinit var org: Organization
    private var walletBalance: Charge? = null
    private var walletCoversTotal: Boolean = false
    private var pclWarningShown: Boolean = false
    private var endStationId: Int? = null
    private var pickedMinutes: Int = 0
    private var defaultMinutes: Int = 0
    private var intentTime: Date? = null
    private var userLocation: GpsLocation? = null
    private var locationChanged: Boolean = false
    private var stationBlinker: Runnable? = null
    private var loadingDialog: LoadingDialog? = null
    private var durationSlider: TimeSliderBlock? = null
    private var timerJob: Job? = null // Holds the current coroutine

    private lateinit var butStartStation: Button
    private lateinit var butWallet: BaseFragment.SwitchRow
    private lateinit var butCard: BaseFragment.SwitchRow
    private lateinit var butRememberCard: CompoundButton
    private lateinit var scrollParent: ScrollView
    private lateinit var sliderContainer: ViewGroup
    private lateinit var blockTickets: ViewGroup
    private lateinit var butUsePcl: CompoundButton
    private lateinit var butUsePclParent: View

    constructor(
        cityId: Int,
        org: Organization,
        ticketId: Int,
        stationId: Int = 0,
        zones: List<Int>? = null,
        fromSearch: Boolean = false,
        ticketIdCalculated: Boolean = false,
        disTicketId: Int = -1,
        departureDate: Date? = null,
        journeyId: String? = null,
        endStationId: Int = 0
    ) : this() {
        // Fragments are recreated through the no-argument constructor, so every input travels in
        // arguments. The organization goes as a JSON string and is parsed back in onCreate.
        val bundle = bundleOf(
            "city" to cityId,
            "org" to org.getJson().toString(),
            "ticket" to ticketId,
            "from_search" to fromSearch,
            "ticket_id_calculated" to ticketIdCalculated,
            "dis_ticket_id" to disTicketId,
            "journey_id" to journeyId
        )
        // Optional keys are stored only when set. Readers fall back to 0 or null when a key is
        // absent.
        if (stationId != 0) {
            bundle.putInt("station", stationId)
        }
        if (zones != null) {
            bundle.putIntegerArrayList("zones", ArrayList(zones))
        }
        if (departureDate != null) {
            bundle.putString("departure_date", DateFormats.format(departureDate))
        }
        if (endStationId != 0) {
            bundle.putInt("end_station_id", endStationId)
        }
        arguments = bundle
    }

    override fun getScreenName(): String = screenTitle

    override fun getFragmentId(): String? = fragmentId

    override fun isToolbarHidden(): Boolean = toolbarHidden

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = CustomResources.inflateLayout(li, R.layout.fragment_basket, container, false) as ViewGroup

        scrollParent = root.findViewById(R.id.scroll2)
        blockTickets = root.findViewById(R.id.tickets3)
        sliderContainer = root.findViewById(R.id.sliderContainer)

        // tickets is filled in onCreate, which runs before this method.
        val firstTicket = tickets.firstOrNull()
        if (firstTicket != null) {
            root.findText(R.id.cityTv).text = firstTicket.getDescription(root.context)
            val zonesStr: String =
                String.format(App.getString("zones_"), TicketStatusText.getTicketTypeName(firstTicket))
            root.findText(R.id.zonesTv).text = zonesStr
        }
        App.logInfo("BasketZones: $")

        butStartStation = root.findViewById(R.id.start_stationButton)
        // A start station chosen by search is fixed.
        butStartStation.isEnabled = !fromSearch
        butStartStation.setOnClickListener { openStationPicker() }

        butWallet = BaseFragment.SwitchRow(
            root,
            R.id.walletButton,
            R.drawable.ic_wallet,
            App.getString("using_wallet")
        ) { onWalletClick() }

        butCard = BaseFragment.SwitchRow(
            root,
            R.id.cardButton,
            R.drawable.ic_card,
            App.getString("using_card")
        ) { onCardClick() }

        val rememberCardContainer = root.findView(R.id.rememberCardContainer)
        rememberCardContainer.findText(R.id.alertTv).gone()
        rememberCardContainer.findText(R.id.buttonTv).text = App.getString("remember_card")
        rememberCardContainer.findText(R.id.introTv).text = App.getString("remember_card_hlp")
        butRememberCard = rememberCardContainer.findById<CompoundButton>(R.id.slide)
        // The switch mirrors the stored one-click flag.
        butRememberCard.isChecked = requireApp().getStorage().getBoolean("oneClick")
        rememberCardContainer.setOnClickListener { butRememberCard.toggle() }

        // PCL
        val pclView = root.findView(R.id.pclContainer)
        // The PCL row is shown only for search purchases by users holding a valid ticket.
        pclView.setVisible(hasPclTickets() && fromSearch)
        pclView.findText(R.id.alertTv).gone()
        pclView.findText(R.id.buttonTv).text = App.getString("jcl_basket_pcl_switch_title")
        pclView.findText(R.id.introTv).text = App.getString("jcl_basket_pcl_switch_desc")
        butUsePcl = pclView.findById<CompoundButton>(R.id.slide)
        butUsePcl.isChecked = false
        pclView.setOnClickListener { onPclClick() }
        if (hasPclTickets()) {
            // The switch starts unchecked at 196, so one click turns PCL on by default for users
            // with a valid ticket and also refreshes the summary. butUsePclParent is assigned only
            // afterwards, but it is read only when the warning dialog's buy button is pressed,
            // which happens later.
            pclView.callOnClick()
        }
        butUsePclParent = pclView

        val block = blockTickets.findGroup(R.id.tickets2)
        block.removeAllViews()

        for (ticket in tickets) {
            // A divider goes between rows, never before the first row.
            if (block.childCount > 0) {
                li.inflate(R.layout.vbar, block)
            }
            val ticketRow = buildTicketRow(ticket, block)
            block.addView(ticketRow)
        }

        // Are we changing station?
        val stationId = arguments?.getInt("station") ?: 0
        if (stationId != 0) {
            App.logInfo("Picked Station - set picked station by user")
            timerJob?.cancel()
            // Stations are looked up with the first ticket's station type, and the argument's
            // station is selected once it is found.
            requireApp().fetchStationsFor(city.getId(), tickets.firstOrNull()?.getStationType()) { stations ->
                val station = stations.firstOrNull { it.getId() == stationId }
                if (station != null) {
                    selectStartStation(StationLocation(city, station))
                }
            }
        } else {
            App.logInfo("Picked Station - pick closest station automatically")
            autoPickStation()
        }

        setupDurationSlider()

        return root
    }

    // Every 10 seconds, refreshes the location and auto-picks a nearby start station when it changed
    private fun autoPickStation() {
        timerJob = launch {
            while (isActive) {
                val location = (activity as? MainActivity)?.getLocation()
                if (location != null) {
                    App.logInfo("StationRefresh -> getLocation")
                    // Distances are in kilometres (see the metre conversion at 274), so a move of
                    // more than 100 m counts as a change. The first fix, with no previous
                    // location, always counts as changed.
                    locationChanged = userLocation?.let { it.distanceTo(location) > 0.1 } ?: true
                    userLocation = location
                    if (locationChanged) {
                        findStations(city.getId(), tickets.firstOrNull()?.getStationType()) {
                            chooseClosestStation(location, it)
                        }
                    }
                }
                // The loop ends when timerJob is cancelled by a manual pick or by onDestroyView.
                delay(10000L) // Wait for 10 seconds
            }
        }
    }

    private fun chooseClosestStation(
        location: GpsLocation,
        stations: List<Station>
    ) {
        var closestStation: Station? = null
        var closestDistance = Double.MAX_VALUE
        stations.forEach {
            // Stations without a location get Double.MAX_VALUE, and the first station is taken
            // even at that distance, so a station is always chosen when the list is non-empty.
            val distance = it.getLocation()?.distanceTo(location) ?: Double.MAX_VALUE
            if (closestStation == null || distance < closestDistance) {
                closestStation = it
                closestDistance = distance
            }
        }
        closestStation?.let { station ->
            val distance = station.getLocation()!!.distanceTo(location)
            // Only stations closer than 0.3 km (300 m) are picked automatically. Farther ones are
            // only logged.
            if (distance < 0.3) {
                App.logInfo("StationRefresh -> station autopicked")
                selectStartStation(StationLocation(city, station))
            } else {
                App.logInfo("Closest stop is ${station.getName()}, ${(distance * 1000).roundToInt()}m away, too far for auto-choose")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both the blinker and the timer touch views that no longer exist after this point.
        stationBlinker?.let { cancelDelayed(it) }
        timerJob?.cancel()
    }

    private fun setupDurationSlider() {
        // Any failure while building the slider leaves durationSlider null. Its users go through
        // ?. and pickedMinutes stays 0.
        try {
            val bundle = arguments ?: return
            val activity = getMainActivity() ?: return
            val departureDate = bundle.getString("departure_date", null)?.let { dateStr ->
                val parsed = DateFormats.parse(dateStr)
                // A departure already in the past is moved to now, so the slider starts at 0
                // minutes.
                if (parsed != null && parsed.before(Date())) {
                    Date()
                } else {
                    parsed
                }
            }
            intentTime = departureDate
            App.logInfo("BaskedFragment: departureDate: $departureDate")
            val minutes = intentTime?.let { minutesUntil(it) } ?: 0
            defaultMinutes = minutes
            val maxMinutes = maxDurationFromNow(minutes)
            durationSlider = TimeSliderBlock(
                activity,
                sliderContainer,
                1,
                maxMinutes,
                minutes
            ) { value ->
                pickedMinutes = value
            }
            durationSlider?.setEditable(!fromSearch)
        } catch (e: Exception) {
            return
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any loading dialog left open by a pending calculation.
        showLoadingDialog(false)
    }

    override fun onDismissed() {
        super.onDismissed()
        requireApp().logEvent("screen_cart_cancelled")
    }

    override fun onResume() {
        super.onResume()
        // Any refresh shows the loading dialog until the sum arrives.
        updateCardState()
    }

    override fun onShowAgain() {
        super.onShowAgain()
        updateCardState()
    }

    private fun minutesUntil(date: Date): Int {
        val now = Date()
        val millisDiff = date.time - now.time
        if (millisDiff <= 0L) {
            // Se a data já passou ou é agora, não há "minutes until"
            return 0
        }
        // Converte millisDiff para minutos
        val minutes = (millisDiff / 1000 / 60).toDouble()
        // The division is done on Long values, so the result is whole minutes rounded down. For
        // example, 150 000 ms gives 2.
        return ceil(minutes).toInt()
    }

    private fun maxMinutes(): Int {
        return if (fromSearch) 180 else 90
    }

    private fun maxDurationFromNow(minutes: Int): Int {
        val now = Date().addTime(minutes = minutes)
        // The start of today plus one day is the coming midnight, which ends the allowed duration.
        val midnight = DateFormats.startOfDay(Date()).let {
            it.addDays(1) // trata como fim do dia
        }

        App.logInfo("BasketFragment: getMaxDurationFromNow: \nnow: $now\nmidnight: $midnight")

        val midnightDurationToMillis = midnight.time - now.time
        val midnightDurationToMinutes = ceil((midnightDurationToMillis / 1000 / 60).toDouble()).toInt()

        var maxDuration = midnightDurationToMinutes

        // The cap is 180 minutes from search and 90 otherwise. For example, a departure at 22:30
        // from search leaves 90 minutes to midnight, which is under the cap, so 90 is returned.
        if (maxDuration >= maxMinutes()) {
            maxDuration = maxMinutes()
        }

        App.logInfo("BasketFragment: getMaxDurationFromNow: midnightDurationToMinutes: $midnightDurationToMinutes")
        App.logInfo("BasketFragment: getMaxDurationFromNow: maxDuration: $maxDuration")

        return maxDuration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        city = requireApp().getCurrentCity()

        requireApp().logEvent("screen_cart")

        arguments?.let { bundle ->
            org = Organization(JSONObject(bundle.getString("org")!!))
            val baseTicketId = bundle.getInt("ticket")
            requireApp().trackEvent("ticket_cart_clicked",
                bundleOf("ticket_id" to baseTicketId.toLong())
            )
            fromSearch = bundle.getBoolean("from_search")
            journeyId = bundle.getString("journey_id")

            if (fromSearch && journeyId == null) {
                showBack()
            }

            requireApp().getStorage().loadTickets(org.getId()) { response ->
                val ticketList = response.getTickets().sortedBy { it.getPriority() }
                val baseTicket = ticketList.find {
                    it.getId() == baseTicketId
                }

                App.logInfo("BasketFragment - onCreate - allTickets: ${ticketList.size}")
                ticketList.forEach {
                    App.logInfo("BasketFragment - onCreate - ticket(allTickets): ${it.getData()}")
                }
                App.logInfo("BasketFragment - onCreate - mainTicket: ${baseTicket?.getId() ?: "null"}, category: ${baseTicket?.getCategory()}")
                if (baseTicket != null) {
                    requireApp().trackEvent("add_to_cart", bundleOf(
                        "item_id" to baseTicketId.toLong(),
                        "item_name" to baseTicket.getName() + " " + baseTicket.getPrice() + baseTicket.getCurrency(),
                        "price" to baseTicket.getPrice()
                    ))
                    var mainTicket: Ticket3 = baseTicket
                    // Single-category tickets group with their own category. Otherwise every
                    // ticket outside categories 500 and 501 is a candidate.
                    val ticketsFromSameGroup = if (baseTicket.isSingleCategory()) {
                        ticketList.filter { it.getCategory() == baseTicket.getCategory() }.toMutableList()
                    } else {
                        ticketList.filter { it.getCategory() != 500 && it.getCategory() != 501 }.toMutableList()
                    }
                    val isCalculated = bundle.getBoolean("ticket_id_calculated")
                    if (isCalculated) {
                        tickets.add(baseTicket)
                        val disTicketId = bundle.getInt("dis_ticket_id")
                        val disTicket = ticketsFromSameGroup.find {
                            it.getId() == disTicketId
                        }
                        if (disTicket != null) {
                            tickets.add(disTicket)
                        }
                    } else {
                        // A non-luggage base ticket brings the matching tickets of its group
                        if (!baseTicket.isLuggage()) {
                            tickets.addAll(ticketsFromSameGroup.filter {
                                it.getGroup() == baseTicket.getGroup() && it.getValidity() == baseTicket.getValidity()
                            })
                        } else {
                            // Otherwise, just include base
                            tickets.add(baseTicket)
                        }
                        App.logInfo("Tickets loaded : ${tickets.size}")
                    }

                    if (bundle.getBoolean("from_search")) {
                        requireApp().getUserProfile()?.let { profile ->
                            if (profile.getSettings()?.optBoolean("prefered_discount_ticket") == true) {
                                tickets.find { it.isPreferredDiscount() ?: false }
                                    ?.let {
                                        // From search, a user who prefers discount tickets gets
                                        // the preferred discount ticket as the one preset to 1.
                                        mainTicket = it
                                    }
                            }
                        }
                    }
                    // Only the main ticket starts with quantity 1. Every other listed ticket
                    // starts at 0 until the user adds it.
                    ticketQuantities.put(mainTicket.getId(), 1)
                    // Type 3 tickets are added only when none were selected so far, and the main
                    // ticket itself is excluded from this addition.
                    if (!tickets.any { it.getType() == 3 }) {
                        tickets.addAll(ticketList.filter { it != mainTicket && it.getType() == 3 })
                    }

                    // Tickets whose isPreferredDiscount is null and tickets of type 9 are dropped
                    // from display. The survivors are ordered by ticketOrder.
                    val mainTickets = tickets.filter { it.isPreferredDiscount() != null && it.getType() != 9 }
                    tickets.clear()
                    tickets.addAll(mainTickets.sortedWith(ticketOrder))
                }
            }

            walletBalance = requireApp().getUserProfile()?.getWallet(org.getId())
        }

        App.logInfo("BasketFragment - onCreate - ticketSize(after): ${tickets.size}, ${ticketQuantities.size()}")
        tickets.forEach {
            App.logInfo(
                "TicketCheck: BasketFragment - onCreate - ticket(after):\n" +
                        "isBasic: ${it.isBasic()}\n" +
                        "isDiscounted: ${it.isDiscounted()}\n" +
                        "isLuggage: ${it.isLuggage()}\n${it.getData()}"
            )
        }

        // org stays uninitialized when there were no arguments. Either that or an empty ticket
        // list closes the screen.
        if (!::org.isInitialized || tickets.isEmpty()) {
            requireApp().showMessage("Can't get tickets")
            showBack()
        }

        loadEndStation()
        checkTransactionStatus()
    }

    private fun loadEndStation() {
        if (fromSearch) {
            // Search baskets default to 0 when no end station was passed. Other baskets keep null.
            endStationId = arguments?.getInt("end_station_id", 0)
        }
    }

    private fun canUsePcl(): Boolean {
        val zones = mutableListOf<Int>()
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - validPcls: ${requireApp().getUserProfile()?.getUserTickets()?.filter { it.isValid() }?.size}")
        val pclIsSet = requireApp().getUserProfile()?.getUserTickets()?.filter { it.isValid() && it.getTicket().getType() == 8 } != null
        requireApp().getUserProfile()?.getUserTickets()?.filter { it.isValid() }?.forEach {
            App.logInfo("BasketFragment: PCL_CHECK_SEARCH - validPclZones: ${it.getZones().size}")
            zones.addAll(it.getZones().map { zone -> zone.getId() })
        }
        val validZones = zones.toList()
        val jclZones = arguments?.getIntegerArrayList("zones")?.toList() ?: listOf()
        val areZonesOk = validZones.containsAll(jclZones)
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - areZonesOk: ${areZonesOk}")
        // Only validZones and jclZones decide areZonesOk. The validPcls count is only logged.
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - pclZones: ${validZones}")
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - jclZones: ${jclZones}")

        // An empty "zones" argument makes areZonesOk true, because every list contains all of an
        // empty list. When the user's valid tickets carry no zones at all, the result falls back
        // to pclIsSet.
        return if (validZones.isEmpty() && pclIsSet) true else areZonesOk
    }

    private fun hasPclTickets(): Boolean {
        val profile = requireApp().getUserProfile()
        val validPcls = profile?.getUserTickets()?.filter { it.isValid() }
        return !validPcls.isNullOrEmpty()
    }

    private fun buildTicketRow(ticket: Ticket3, parent: ViewGroup): ViewGroup {
        val row = CustomResources.inflate(layoutInflater, R.layout.item_basket_ticket, parent) as ViewGroup
        val tvTitle = row.findText(R.id.textTitle)
        tvTitle.text = ticket.getTitle(getAppContext())
        val tvPrice = row.findText(R.id.priceTv)
        tvPrice.text = formatPrice(ticket.getPrice(), ticket.getCurrency())
        val addBut = row.findView(R.id.buttonPlus)
        val removeBut = row.findView(R.id.buttonMinus)
        val tvAmount = row.findText(R.id.tvAmount)
        val allTexts = listOf(tvTitle, tvAmount, tvPrice)
        updateTicketRow(tvAmount, allTexts, removeBut, row, addBut, getTicketQuantity(ticket))
        addBut.setOnClickListener { onTicketPlus(ticket, tvAmount, allTexts, removeBut, row, addBut) }
        removeBut.setOnClickListener { onTicketMinus(ticket, tvAmount, allTexts, removeBut, row, addBut) }
        return row
    }

    private fun onTicketPlus(
        ticket: Ticket3,
        tvAmount: TextView,
        allTexts: List<TextView>,
        removeBut: View,
        row: ViewGroup,
        addBut: View
    ) {
        if (ticket.isDiscounted()) {
            requireApp().logEvent("basket_discounted_plus_clicked")
            requireApp().saveMessage("basket_discounted_plus_clicked")
        } else if (ticket.isLuggage()) {
            requireApp().logEvent("basket_luggage_plus_clicked")
            requireApp().saveMessage("basket_luggage_plus_clicked")
        } else {
            requireApp().logEvent("basket_basic_plus_clicked")
            requireApp().saveMessage("basket_basic_plus_clicked")
        }
        updateTicketRow(tvAmount, allTexts, removeBut, row, addBut, changeQuantity(ticket.getId(), +1))
        refreshSummary()
    }

    private fun onTicketMinus(
        ticket: Ticket3,
        tvAmount: TextView,
        allTexts: List<TextView>,
        removeBut: View,
        row: ViewGroup,
        addBut: View
    ) {
        if (ticket.isDiscounted()) {
            requireApp().logEvent("basket_discounted_minus_clicked")
            requireApp().saveMessage("basket_discounted_minus_clicked")
        } else if (ticket.isLuggage()) {
            requireApp().logEvent("basket_luggage_minus_clicked")
            requireApp().saveMessage("basket_luggage_minus_clicked")
        } else {
            requireApp().logEvent("basket_basic_minus_clicked")
            requireApp().saveMessage("basket_basic_minus_clicked")
        }
        updateTicketRow(tvAmount, allTexts, removeBut, row, addBut, changeQuantity(ticket.getId(), -1))
        refreshSummary()
    }

    private fun setRowClickable(container: ViewGroup, addBut: View, count: Int) {
        if (count == 0) {
            container.setOnClickListener { clickAddIfEnabled(addBut, it) }
        } else {
            container.setOnClickListener(null)
            // setOnClickListener switches clickability back on even when given null, so the row
            // must be made non-clickable explicitly, or taps on a row with tickets would still be
            // consumed.
            container.isClickable = false
        }
    }

    private fun clickAddIfEnabled(addBut: View, view: View) {
        if (addBut.isEnabled) {
            addBut.callOnClick()
        }
    }

    private fun updateTicketRow(
        tvAmount: TextView,
        allTexts: List<TextView>,
        removeBut: View,
        row: ViewGroup,
        addBut: View,
        count: Int
    ) {
        // Rows at zero are dimmed to half opacity and their minus button is disabled.
        tvAmount.text = "${count}x"
        val alpha = if (count > 0) 1f else 0.5f
        for (text in allTexts) {
            text.alpha = alpha
        }
        removeBut.isEnabled = count > 0
        setRowClickable(row, addBut, count)
        updateCardState()
    }

    private fun selectStartStation(stationLocation: StationLocation) {
        startStationId = stationLocation.getStation().getId()
        butStartStation.text = stationLocation.getStation().getName()
        updateCardState()
    }

    private fun getTicketQuantity(ticket: Ticket3): Int {
        return ticketQuantities.get(ticket.getId())
    }

    private fun changeQuantity(ticketId: Int, delta: Int): Int {
        val current = ticketQuantities.get(ticketId)
        // Quantity is clamped to 0..30. For example, 30 + 1 stays 30 and 0 - 1 stays 0.
        val updated = max(0, min(30, current + delta))
        // Zero-quantity entries are removed rather than stored, so isBasketEmpty can rely on
        // size(). SparseIntArray.get returns 0 for a missing id.
        if (updated == 0) ticketQuantities.delete(ticketId) else ticketQuantities.put(ticketId, updated)
        return updated
    }

    private fun isBasketEmpty(): Boolean = ticketQuantities.size() == 0

    private fun updateCardState() {
        butCard.setActive(!isBasketEmpty())
        refreshSummary()
        durationSlider?.setEditable(fromSearch.not())
    }

    private fun updateRememberCard() {
        butRememberCard.isChecked = requireApp().getStorage().getBoolean("oneClick")
        App.logInfo("PurchaseRequestOneClick: maybeChangeRememberCardBtnState - ${butRememberCard.isChecked}")
    }

    private fun showLoadingDialog(show: Boolean) {
        App.logInfo("BasketFragment: showLoadingDialog: $show")
        // At most one loading dialog exists. Showing it again or hiding it twice does nothing.
        if (loadingDialog != null) {
            if (!show) {
                App.logInfo("BasketFragment: showLoadingDialog: dismiss")
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        } else {
            if (show) {
                getMainActivity()?.let {
                    App.logInfo("BasketFragment: showLoadingDialog: show")
                    loadingDialog = LoadingDialog(it).apply { show() }
                } ?: App.logInfo("BasketFragment: showLoadingDialog: show activity null")
            }
        }
    }

    private fun showPclWarningDialog(onOkClicked: () -> Unit) {
        val view = CustomResources.inflate(
            layoutInflater,
            R.layout.dialog_pcl_warning,
            null
        )
        val container = view as ViewGroup
        val msgTitle = container.findText(R.id.textTitle)
        msgTitle.text = App.getString("jcl_basket_pcl_warning_dialog_desc")
        fun confirmPclBuy() {
            onOkClicked()
        }
        val buttons = listOf(
            DialogButton(R.layout.dialog_button_long, App.getString("jcl_basket_pcl_warning_dialog_button_buy")) { confirmPclBuy() },
            DialogButton(R.layout.dialog_button_cancel, App.getString("jcl_basket_pcl_warning_dialog_button_cancel")) {}
        )
        getMainActivity()?.let {
            // The flag is set only when an activity is available to host the dialog.
            pclWarningShown = true
            ActionDialog(
                it,
                App.getString("jcl_basket_pcl_warning_dialog_title"),
                R.color.icon_blue_train,
                container,
                ButtonOrientation.VERTICAL,
                buttons,
                false
            )
        }
    }

    private fun onPclClick() {
        butUsePcl.toggle()
        refreshSummary()
        if (fromSearch) {
            if (butUsePcl.isChecked && canUsePcl() && !pclWarningShown) {
                // Confirming the warning clicks the PCL row again, which toggles the switch back
                // off. pclWarningShown stops the dialog from reappearing on later toggles.
                showPclWarningDialog { butUsePclParent.callOnClick() }
            }
        }
    }

    private fun getPaymentButtons(): Array<BaseFragment.SwitchRow> {
        return arrayOf(
            butCard,
            butWallet
        )
    }

    private fun refreshSummary(showLoading: Boolean = true) {
        showLoadingDialog(showLoading)
        computeSum(::applySumToButtons, ::applySum)
    }

    private fun applySumToButtons(sum: Pair<Double, String>, status: String?) {
        getPaymentButtons().forEach { button ->
            val sumValue = sum.first.toDouble()
            val statusText = formatPrice(sumValue, sum.second)
            button.getValueText().text = statusText
            button.setActive(sumValue != 0.0)
        }
        val sumValue = sum.first.toDouble()
        // Without a wallet the balance counts as 0.0, so the wallet covers only a zero sum. For
        // example, a sum of 2.50 with a balance of 3.00 is covered, and the row reads
        // "using_wallet".
        val usingWallet = (sumValue <= (walletBalance?.getAmount() ?: 0.0))
        walletCoversTotal = usingWallet

        // This overrides the wallet state set in the loop above: the wallet row also needs a
        // non-empty basket.
        butWallet.setActive(!isBasketEmpty() && sumValue != 0.0)
        butWallet.getTitleText().text = App.getString(if (usingWallet) "using_wallet" else "charge_wallet")
        if (!usingWallet) {
            // When the wallet cannot cover the sum, the row becomes a top-up action and shows no
            // amount.
            butWallet.getValueText().text = null
        }
        showLoadingDialog(false)
    }

    private fun applySum(sum: Pair<Double, String>) {
        getPaymentButtons().forEach { button ->
            val sumValue = sum.first.toDouble()
            val statusText = formatPrice(sumValue, sum.second)
            button.getValueText().text = statusText
            button.setActive(sumValue != 0.0)
        }
        val sumValue = sum.first.toDouble()
        val usingWallet = (sumValue <= (walletBalance?.getAmount() ?: 0.0))
        walletCoversTotal = usingWallet

        butWallet.setActive(!isBasketEmpty() && sumValue != 0.0)
        butWallet.getTitleText().text = App.getString(if (usingWallet) "using_wallet" else "charge_wallet")
        if (!usingWallet) {
            butWallet.getValueText().text = null
        }
        showLoadingDialog(false)
    }

    private fun computeSum(
        onDone: (Pair<Double, String>, String?) -> Unit,
        onFailure: (Pair<Double, String>) -> Unit
    ) {
        // All tickets are assumed to share the first ticket's currency.
        val currency: String = tickets.firstOrNull()?.getCurrency() ?: ""

        if (fromSearch) {
            val journeyId = journeyId
            if (journeyId != null) {
                if (canUsePcl()) {
                    var sum = 0.0
                    tickets.forEach { ticket: Ticket3 ->
                        sum += ticket.getPrice() * getTicketQuantity(ticket)
                    }
                    // The user's passes cover this journey's zones, so the price is computed
                    // locally, and it is 0 when the PCL switch is on.
                    onDone((if (butUsePcl.isChecked) 0.0 else sum) to currency, null)
                } else {
                    fetchPclTicketResult(journeyId) { price ->
                        if (price != null) {
                            App.logInfo("BasketFragment: computeSum: getDiscountedTickets - onDone")
                            App.logInfo("SUM_TEST: BasketFragment: computeSum: getDiscountedTickets - usePcl: ${butUsePcl.isChecked}, finalPrice: ${price.getFinalPrice()}, standardPrice: ${price.getStandardPrice()}")
                            // The server prices the basket. The final price applies with PCL and
                            // the standard price without, and the status is passed on only with
                            // PCL.
                            val sum = (if (butUsePcl.isChecked) price.getFinalPrice() else price.getStandardPrice()) to currency
                            onDone(sum, if (butUsePcl.isChecked) price.getStatus() else null)
                        } else {
                            App.logInfo("BasketFragment: computeSum: getDiscountedTickets - onFailed")
                            onFailure(0.0 to currency)
                        }
                    }
                }
            } else {
                onFailure(0.0 to currency)
            }
        } else {
            var sum = 0.0
            tickets.forEach { ticket: Ticket3 ->
                sum += ticket.getPrice() * getTicketQuantity(ticket)
            }
            onDone(sum to currency, null)
        }
    }

    private fun findStations(networkId: Int, stationType: String?, onReturn: (List<Station>) -> Unit) {
        // Shares the single current-task slot with fetchPclTicketResult, so starting either one
        // cancels a pending run of the other.
        getCurrentTask()?.cancel()
        setCurrentTask(
            createBackgroundTask(
                callable = {
                    getApiClient().getStations(networkId, stationType)
                },
                name = "Find stations",
                onSuccess = { onReturn(it ?: emptyList()) },
            )
        )
    }

    private fun fetchPclTicketResult(
        journeyId: String,
        onDone: (TicketPrice?) -> Unit
    ) {
        val basket = Ticket3.TicketList(JSONObject())

        val tickets = JSONArray().apply {
            ticketQuantities.forEach { ticketId, quantity ->
                put(JSONObject().apply {
                    put("ticket_id", ticketId)
                    put("qty", quantity)
                    // This pricing payload has no end station, unlike the purchase basket built in
                    // payBasket.
                    put("start_station_id", startStationId)
                    arguments?.getIntegerArrayList("zones")?.let { zones ->
                        put("zones", JSONArray().apply {
                            zones.forEach { zone ->
                                put(zone)
                            }
                        })
                    }
                })
            }
        }

        basket.getJson().put("tickets", tickets)

        getCurrentTask()?.cancel()
        setCurrentTask(
            createBackgroundTask(
                callable = {
                    getApiClient().getDiscountedTickets(
                        journeyId,
                        basket
                    )
                },
                name = "cancelPclTicket",
                onSuccess = { onDone(it) },
            )
        )
    }

    private fun openStationPicker(autoClose: Boolean = false) {
        val picker = LocationPickerFragment(
            requireApp().getCurrentCity(),
            null,
            App.getString("station"),
            !autoClose,
            App.getString("from_where"),
            stationType = tickets.firstOrNull()?.getStationType()
        )
        openForResult(picker, object : BaseFragment.Callback<StationLocation> {
            override fun onResult(result: StationLocation) {
                // The manual choice stops auto-picking, so the next location refresh cannot
                // overwrite it.
                timerJob?.cancel()
                city = result.getCity()
                selectStartStation(result)
            }
        })
    }

    private fun onCardClick() {
        // saveCard is tri-state: true when the switch is on, false to turn off a stored one-click
        // card, and null when neither applies.
        val saveCard: Boolean? = if (butRememberCard.isChecked) {
            true
        } else if (requireApp().getStorage().getBoolean("oneClick")) {
            false
        } else {
            null
        }
        val activationTime: String? = intentTime?.let { DateFormats.format(it) }
            ?: if (pickedMinutes > 0) DateFormats.format(Date()) else null
        App.logInfo("PurchaseFragment: pickedActivationTime: $pickedMinutes, defaultMinutes: $defaultMinutes")
        // Only the extra minutes beyond the default are sent. For example, default 30 and picked
        // 45 give 15.
        val duration: Int? = pickedMinutes - defaultMinutes

        payBasket(
            source = 8,
            saveCard = saveCard,
            activationTime = activationTime,
            duration = duration
        )
    }

    private fun onWalletClick() {
        if (walletCoversTotal) {
            val activationTime: String? = intentTime?.let { DateFormats.format(it) }
                ?: if (pickedMinutes > 0) DateFormats.format(Date()) else null
            App.logInfo("PurchaseFragment: pickedActivationTime: $pickedMinutes, defaultMinutes: $defaultMinutes")
            val duration: Int? = pickedMinutes - defaultMinutes

            payBasket(
                source = 0,
                activationTime = activationTime,
                duration = duration
            )
        } else {
            // When the wallet cannot cover the total, this screen closes and the wallet top-up
            // opens on the tickets screen, if that is the current screen.
            removeThis {
                (getMainActivity()?.getCurrentFragment() as? TicketsFragment)?.openWalletCharge()
            }
        }
    }

    private fun payBasket(
        source: Int,
        prePurchaseId: Int? = null,
        saveCard: Boolean? = null,
        activationTime: String? = null,
        duration: Int? = null
    ) {
        App.logInfo("PurchaseDis: BasketFragment - pay - onStart")
        requireApp().trackEvent("screen_cart_buy_button_pressed", bundleOf(
            "has_station" to (startStationId != 0).toString(),
            "provider" to source.toLong()
        ))
        requireApp().saveMessage("Basket - pay")

        if (startStationId == 0) {
            // A non-null stationBlinker means a blink is still running, so repeated taps don't
            // start overlapping ones.
            if (stationBlinker == null) {
                scrollParent.smoothScrollTo(0, 0)
                requireApp().showMessage(App.getString("select_startup_station"))
                // Blinks the start station button to point the user at it
                val blinker = object : Runnable {
                    private var blinkCount: Int = 0
                    override fun run() {
                        butStartStation.setTextColor(
                            ContextCompat.getColor(
                                getMainActivity()!!,
                                if (blinkCount % 2 == 0) R.color.urbiOrange else R.color.black
                            )
                        )
                        // Six runs 100 ms apart alternate orange and black, ending on black, then
                        // clear stationBlinker so the next tap can blink again.
                        if (++blinkCount < 6) runDelayed(
                            100,
                            this
                        ) else stationBlinker = null
                    }
                }
                blinker.run()
                stationBlinker = blinker
            }
            return
        }

        App.logInfo("PurchaseDis: BasketFragment - pay - TicketBasket JSON start")
        val basket = Ticket3.TicketList(JSONObject())
        val tickets = JSONArray().apply {
            ticketQuantities.forEach { ticketId, quantity ->
                put(JSONObject().apply {
                    put("ticket_id", ticketId)
                    put("qty", quantity)
                    put("start_station_id", startStationId)
                    // endStationId is null unless the basket came from search, and org.json's put
                    // with a null value removes the key. Other baskets therefore carry no
                    // "end_station_id"; search baskets carry 0 when the argument was absent.
                    put("end_station_id", endStationId)
                    arguments?.getIntegerArrayList("zones")?.let { zones ->
                        put("zones", JSONArray().apply {
                            zones.forEach { zone ->
                                put(zone)
                            }
                        })
                    }
                })
            }
        }
        basket.getJson().put("tickets", tickets)
        App.logInfo("PurchaseDis: BasketFragment - pay - sum")
        getPaymentButtons().forEach {
            it.setActive(false)
        }
        // Payment buttons stay inactive while the sum is computed. The failure callback is empty,
        // so only the next summary refresh sets them again.
        computeSum(
            { sum, status ->
                verifyTransaction(
                    source, basket, prePurchaseId, saveCard,
                    activationTime,
                    duration, sum, status
                )
            },
            { })
    }

    private fun verifyTransaction(
        source: Int,
        basket: Ticket3.TicketList,
        prePurchaseId: Int?,
        saveCard: Boolean?,
        activationTime: String?,
        duration: Int?,
        sum: Pair<Double, String>,
        status: String?
    ) {
        App.logInfo("PurchaseDis: BasketFragment - pay - verifyTransaction")
        // The purchase starts only after the secure confirmation succeeds. Declining it does
        // nothing.
        confirmSecureTransaction({
            startPurchase(
                source,
                basket,
                prePurchaseId,
                saveCard,
                activationTime,
                duration,
                sum,
                status
            )
        }, { })
    }

    private fun startPurchase(
        source: Int,
        basket: Ticket3.TicketList,
        prePurchaseId: Int?,
        saveCard: Boolean?,
        activationTime: String?,
        duration: Int?,
        sum: Pair<Double, String>,
        status: String?
    ) {
        // The duration is locked once a purchase starts, so the value sent cannot change
        // mid-payment.
        durationSlider?.setEditable(false)
        launch {
            purchaseBasket(
                this@BasketFragment,
                sum,
                status,
                source,
                basket,
                prePurchaseId,
                saveCard,
                activationTime,
                duration
            )
        }
    }

    companion object {
        // Basic tickets first, then discounted, then luggage; ties by descending priority
        private val ticketOrder = Comparator<Ticket3> { first, second ->
            if (first.isBasic() != second.isBasic()) {
                if (first.isBasic()) -1 else 1
            } else if (first.isDiscounted() != second.isDiscounted()) {
                if (first.isDiscounted()) -1 else 1
            } else if (first.isLuggage() != second.isLuggage()) {
                if (first.isLuggage()) -1 else 1
            } else {
                second.getPriority().compareTo(first.getPriority())
            }
        }
    }
}
