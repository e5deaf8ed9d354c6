/*
 * Runs a ticket basket screen. Tickets of one organization are built from the arguments, and the
 * user sets a quantity for each ticket, picks a start station and a validity duration, then pays
 * by card or wallet. onCreate fills tickets and ticketQuantities. onCreateView builds one row per
 * ticket, applies a passed station or starts automatic station picking, and sets up the duration
 * slider. Each quantity, station or switch change ends in refreshSummary. refreshSummary goes
 * through computeSum, which for journeys from search may ask the server for a PCL price, and then
 * updates the card and wallet rows. Paying needs a start station; it builds a JSON order from
 * ticketQuantities, recomputes the sum, confirms, checks ISIC for discounted tickets and opens
 * PurchaseFragment for a result.
 */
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
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.ToolbarDialog.ActionDialog
import com.miletor.urbi.online.ToolbarDialog.ButtonOrientation
import com.miletor.urbi.online.ToolbarDialog.DialogButton
import com.miletor.urbi.online.ToolbarDialog.LoadingDialog
import com.miletor.urbi.online.addDays
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewGroup
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.optStringOrNull
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.removeDelayedRunnable
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisibleOrGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.Charge
import app.model.GpsLocation
import app.model.Network2
import app.model.Organization
import app.model.Station
import app.model.Ticket3
import app.model.TicketDetail
import app.model.TicketPrice
import org.json.JSONArray
import org.json.JSONObject
import app.timeslider.TimeSliderBlock
import tickets.TicketsFragment
import java.util.ArrayList
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The no-argument constructor must stay, because the secondary constructor only packs its
 * parameters into arguments, and onCreate and onCreateView read everything back from there.
 */
class BasketFragment() : ErrorHandlingFragment() {

    override val fragmentId: String = "Basket"
    /**
     * Translated once, when the fragment object is created.
     */
    override val screenName: String = App.getTranslation("ticket_purchase")
    private val toolbarHidden: Boolean = true
    /**
     * Maps a ticket type code to its quantity. changeQuantity deletes a key when it reaches zero,
     * so size() counts only tickets with a positive quantity, which isBasketEmpty relies on.
     * SparseIntArray.get returns 0 for a missing key.
     */
    private val ticketQuantities: SparseIntArray = SparseIntArray()
    /**
     * The tickets shown as rows, in ticketOrder. onCreate fills it, and computeSum,
     * fetchPclTicketResult and purchaseBasket read it.
     */
    private var tickets: MutableList<Ticket3> = mutableListOf()

    private lateinit var city: Network2
    /**
     * 0 means no station has been chosen yet; payBasket refuses to go on until this is non-zero.
     */
    private var startStationId: Int = 0
    private var fromSearch: Boolean = false
    private var journeyId: String? = null
    private lateinit var org: Organization
    private var walletBalance: Charge? = null
    /**
     * Written by applySum and applySumToButtons on each summary refresh; onWalletClick reads it to
     * choose between paying from the wallet and topping it up.
     */
    private var walletCoversTotal: Boolean = false
    /**
     * Set when the PCL warning dialog is built, so onPclClick offers it at most once for this
     * fragment instance.
     */
    private var pclWarningShown: Boolean = false
    private var endStationId: Int? = null
    /**
     * Last slider value; it stays 0 until the slider callback fires. onCardClick and onWalletClick
     * send pickedMinutes - defaultMinutes as the duration, e.g. default 20 and picked 50 give 30.
     */
    private var pickedMinutes: Int = 0
    private var defaultMinutes: Int = 0
    /**
     * Departure time from the arguments, moved to now if it is already past; it becomes the
     * activation time at payment.
     */
    private var intentTime: Date? = null
    private var userLocation: GpsLocation? = null
    /**
     * True when the last location fix was the first one or moved more than 100 m; only then are
     * stations searched again.
     */
    private var locationChanged: Boolean = false
    /**
     * Non-null while the start-station button is blinking, which keeps payBasket from starting a
     * second blink over the first.
     */
    private var stationBlinker: Runnable? = null
    private var loadingDialog: LoadingDialog? = null
    private var durationSlider: TimeSliderBlock? = null
    /**
     * Cancelled when a station is passed in or picked by hand, and in onDestroyView, so the
     * automatic pick never overrides the user's choice.
     */
    private var timerJob: Job? = null // Holds the current coroutine

    private lateinit var butStartStation: Button
    private lateinit var butWallet: SwitchRow
    private lateinit var butCard: SwitchRow
    private lateinit var butRememberCard: CompoundButton
    private lateinit var scrollParent: ScrollView
    private lateinit var sliderContainer: ViewGroup
    private lateinit var blockTickets: ViewGroup
    private lateinit var butUsePcl: CompoundButton
    private lateinit var butUsePclParent: View

    /**
     * Values are stored only when they carry information: a stationId or endStationId of 0 and
     * null zones or departureDate are left out, so the later getInt calls fall back to 0.
     */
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
        // The organization travels as its JSON text; onCreate rebuilds it with
        // Organization(JSONObject(...)) and throws if this key is missing.
        val bundle = bundleOf(
            "city" to cityId,
            "org" to org.getJson().toString(),
            "ticket" to ticketId,
            "from_search" to fromSearch,
            "ticket_id_calculated" to ticketIdCalculated,
            "dis_ticket_id" to disTicketId,
            "journey_id" to journeyId
        )
        if (stationId != 0) {
            bundle.putInt("station", stationId)
        }
        if (zones != null) {
            bundle.putIntegerArrayList("zones", ArrayList(zones))
        }
        if (departureDate != null) {
            // Written with DateFormats.format so that setupDurationSlider can read it back with
            // DateFormats.parseDateOrNull.
            bundle.putString("departure_date", DateFormats.format(departureDate))
        }
        if (endStationId != 0) {
            bundle.putInt("end_station_id", endStationId)
        }
        arguments = bundle
    }

    override fun isToolbarHidden(): Boolean = toolbarHidden

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cast to ViewGroup because the layout root is later searched with findChildView and
        // findChildViewGroup.
        val root = CustomResources.Companion.inflateBinding(li, R.layout.fragment_basket, container, false) as ViewGroup

        scrollParent = root.findViewById(R.id.scroll2)
        blockTickets = root.findViewById(R.id.tickets3)
        sliderContainer = root.findViewById(R.id.sliderContainer)

        // tickets was filled in onCreate; with an empty list the city and zone headings keep their
        // layout text.
        val firstTicket = tickets.firstOrNull()
        if (firstTicket != null) {
            root.findTextView(R.id.cityTv).text = firstTicket.getDescription()
            val zonesStr: String =
                String.format(App.getTranslation("zones_"), firstTicket.getZonesLabelValue())
            root.findTextView(R.id.zonesTv).text = zonesStr
        }
        App.logInfo("BasketZones: $")

        butStartStation = root.findViewById(R.id.start_stationButton)
        // For a journey from search the start station is fixed, so the picker button is disabled.
        butStartStation.isEnabled = !fromSearch
        butStartStation.setOnClickListener { openStationPicker() }

        butWallet = SwitchRow(
            root,
            R.id.walletButton,
            R.drawable.ic_wallet,
            App.getTranslation("using_wallet")
        ) { onWalletClick() }

        butCard = SwitchRow(
            root,
            R.id.cardButton,
            R.drawable.ic_card,
            App.getTranslation("using_card")
        ) { onCardClick() }

        val rememberCardContainer = root.findChildView(R.id.rememberCardContainer)
        rememberCardContainer.findTextView(R.id.alertTv).setGone()
        rememberCardContainer.findTextView(R.id.buttonTv).text = App.getTranslation("remember_card")
        rememberCardContainer.findTextView(R.id.introTv).text = App.getTranslation("remember_card_hlp")
        butRememberCard = rememberCardContainer.findViewById<CompoundButton>(R.id.slide)
        // The switch starts from the stored "oneClick" preference; it only matters when
        // onCardClick turns it into saveCard.
        butRememberCard.isChecked = app.database.getPreferenceBoolean("oneClick", false)
        rememberCardContainer.setOnClickListener { butRememberCard.toggle() }

        // PCL
        val pclView = root.findChildView(R.id.pclContainer)
        // The PCL row is visible only for a journey from search while the user holds at least one
        // valid ticket.
        pclView.setVisibleOrGone(hasPclTickets() && fromSearch)
        pclView.findTextView(R.id.alertTv).setGone()
        pclView.findTextView(R.id.buttonTv).text = App.getTranslation("jcl_basket_pcl_switch_title")
        pclView.findTextView(R.id.introTv).text = App.getTranslation("jcl_basket_pcl_switch_desc")
        butUsePcl = pclView.findViewById<CompoundButton>(R.id.slide)
        // The switch starts off. When valid tickets exist, the click below toggles it on and runs
        // refreshSummary, even if the row is hidden. For a journey from search whose zones pass
        // canUsePcl, the same click also brings up the warning dialog.
        butUsePcl.isChecked = false
        pclView.setOnClickListener { onPclClick() }
        if (hasPclTickets()) {
            pclView.callOnClick()
        }
        butUsePclParent = pclView

        val block = blockTickets.findChildViewGroup(R.id.tickets2)
        // Clearing first keeps a rebuilt view from showing every ticket row twice.
        block.removeAllViews()

        for (ticket in tickets) {
            // A separator goes between rows, never before the first one.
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
            // Stops any earlier location loop before the passed station is applied.
            timerJob?.cancel()
            app.loadStations(city.getTypeCode(), tickets.firstOrNull()?.getTariffName()) { stations ->
                val station = stations.firstOrNull { it.getStationId() == stationId }
                if (station != null) {
                    selectStartStation(StationLocation(city, station))
                }
            }
        } else {
            App.logInfo("Picked Station - pick closest station automatically")
            autoPickStation()
        }

        // The slider comes last because setupDurationSlider needs sliderContainer, which is found
        // above.
        setupDurationSlider()

        return root
    }

    // Every 10 seconds, refreshes the location and auto-picks a nearby start station when it changed
    private fun autoPickStation() {
        // Loops until timerJob is cancelled; each pass reads the location, possibly searches
        // stations, then waits 10 s.
        timerJob = launch {
            while (isActive) {
                // Without an attached MainActivity or a location fix, this pass only waits.
                val location = (activity as? MainActivity)?.getLocation()
                if (location != null) {
                    App.logInfo("StationRefresh -> getLocation")
                    // The first fix always counts as a change because userLocation is still null;
                    // later, e.g. a move of 80 m triggers nothing and a move of 150 m starts a new
                    // station search.
                    locationChanged = userLocation?.let { it.distanceKm(location) > 0.1 } ?: true
                    userLocation = location
                    if (locationChanged) {
                        findStations(city.getTypeCode(), tickets.firstOrNull()?.getTariffName()) {
                            chooseClosestStation(location, it)
                        }
                    }
                }
                delay(10000L) // Wait for 10 seconds
            }
        }
    }

    private fun chooseClosestStation(
        location: GpsLocation,
        stations: List<Station>
    ) {
        // A linear scan that keeps the station with the smallest distance in km.
        var closestStation: Station? = null
        var closestDistance = Double.MAX_VALUE
        stations.forEach {
            // Stations without a location get Double.MAX_VALUE, so they are never picked
            // automatically.
            val distance = it.getGps()?.distanceKm(location) ?: Double.MAX_VALUE
            // The null check makes the first station the initial candidate even when its distance
            // is Double.MAX_VALUE.
            if (closestStation == null || distance < closestDistance) {
                closestStation = it
                closestDistance = distance
            }
        }
        closestStation?.let { station ->
            val distance = closestDistance
            // Only a station under 0.3 km is taken. At 250 m it is selected; at 420 m the log
            // reads "420m away" and the button keeps its current text.
            if (distance < 0.3) {
                App.logInfo("StationRefresh -> station autopicked")
                selectStartStation(StationLocation(city, station))
            } else {
                App.logInfo("Closest stop is ${station.getLabel()}, ${(distance * 1000).roundToInt()}m away, too far for auto-choose")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The blinker and the location loop both touch views, so both are stopped when the view
        // goes away.
        stationBlinker?.let { removeDelayedRunnable(it) }
        timerJob?.cancel()
    }

    private fun setupDurationSlider() {
        try {
            // Without arguments or an attached MainActivity the slider is never created;
            // durationSlider stays null and every later use goes through a safe call.
            val bundle = arguments ?: return
            val activity = getMainActivity() ?: return
            // A departure already in the past is replaced by now, so minutesUntil gives 0 for it;
            // an unparsable string gives null.
            val departureDate = bundle.getString("departure_date", null)?.let { dateStr ->
                val parsed = DateFormats.parseDateOrNull(dateStr)
                if (parsed != null && parsed.before(Date())) {
                    Date()
                } else {
                    parsed
                }
            }
            intentTime = departureDate
            App.logInfo("BaskedFragment: departureDate: $departureDate")
            // Minutes from now to departure, 0 when there is none. The value is both the slider's
            // start value and the offset from which maxDurationFromNow counts.
            val minutes = intentTime?.let { minutesUntil(it) } ?: 0
            defaultMinutes = minutes
            val maxMinutes = maxDurationFromNow(minutes)
            // The range runs from 1 to the minutes left before midnight, capped by maxMinutes();
            // the callback only stores the value.
            durationSlider = TimeSliderBlock(
                activity,
                sliderContainer,
                1,
                maxMinutes,
                minutes
            ) { value ->
                pickedMinutes = value
            }
            durationSlider?.setBlockEnabled(!fromSearch)
        } catch (e: Exception) {
            return
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses a pending loading dialog so that it does not stay over the next screen.
        showLoadingDialog(false)
    }

    override fun onDismissed() {
        super.onDismissed()
        app.logEvent("screen_cart_cancelled")
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the total and the row states each time the screen comes back, e.g. after
        // returning from PurchaseFragment.
        updateCardState()
    }

    override fun onShowAgain() {
        super.onShowAgain()
        updateCardState()
    }

    /**
     * Whole minutes from now to the given date, rounded up; 0 when the date is now or past.
     */
    private fun minutesUntil(date: Date): Int {
        val now = Date()
        val millisDiff = date.time - now.time
        if (millisDiff <= 0L) {
            // Se a data já passou ou é agora, não há "minutes until"
            return 0
        }
        // Converte millisDiff para minutos
        val minutes = millisDiff / 60000.0
        // Rounded up to whole minutes: 150 000 ms gives 3.
        return ceil(minutes).toInt()
    }

    private fun maxMinutes(): Int {
        // A journey from search may run up to 180 minutes, any other basket up to 90.
        return if (fromSearch) 180 else 90
    }

    /**
     * Counts the minutes from (now + minutes) to the next midnight and caps them with
     * maxMinutes(). Example: at 22:00 with minutes = 30 the start is 22:30, which leaves 90
     * minutes, so the result is 90. At 23:00 with minutes = 0 the result is 60.
     */
    private fun maxDurationFromNow(minutes: Int): Int {
        val now = Date().addTime(minutes = minutes)
        // Start of today plus one day is the next midnight, as DateFormats.startOfDay computes it.
        val midnight = DateFormats.startOfDay(Date()).let {
            it.addDays(1) // trata como fim do dia
        }

        App.logInfo("BasketFragment: getMaxDurationFromNow: \nnow: $now\nmidnight: $midnight")

        val midnightDurationToMillis = midnight.time - now.time
        // The Long division already truncates to whole minutes, so 89 min 30 s gives 89.
        val midnightDurationToMinutes = ceil((midnightDurationToMillis / 1000 / 60).toDouble()).toInt()

        var maxDuration = midnightDurationToMinutes

        if (maxDuration >= maxMinutes()) {
            maxDuration = maxMinutes()
        }

        App.logInfo("BasketFragment: getMaxDurationFromNow: midnightDurationToMinutes: $midnightDurationToMinutes")
        App.logInfo("BasketFragment: getMaxDurationFromNow: maxDuration: $maxDuration")

        return maxDuration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The current city serves as network for station searches until a pick from the station
        // picker replaces it.
        city = app.currentCity

        app.logEvent("screen_cart")

        arguments?.let { bundle ->
            org = Organization(JSONObject(bundle.getString("org")!!))
            val baseTicketId = bundle.getInt("ticket")
            app.logEvent("ticket_cart_clicked",
                bundleOf("ticket_id" to baseTicketId.toLong())
            )
            fromSearch = bundle.getBoolean("from_search")
            journeyId = bundle.getString("journey_id")

            // From search, a missing journey id means no price can be computed, so the screen asks
            // to close; the rest of onCreate still runs.
            if (fromSearch && journeyId == null) {
                removeThis()
            }

            // Tickets are sorted by ascending priority before any search, so find returns the
            // first match in that order.
            app.database.loadTickets(org.getTypeCode(), null) { response ->
                val ticketList = (response as TicketDetail).getTickets().sortedBy { it.getPriority() }
                val baseTicket = ticketList.find {
                    it.getTypeCode() == baseTicketId
                }

                App.logInfo("BasketFragment - onCreate - allTickets: ${ticketList.size}")
                ticketList.forEach {
                    App.logInfo("BasketFragment - onCreate - ticket(allTickets): ${it.getJson()}")
                }
                App.logInfo("BasketFragment - onCreate - mainTicket: ${baseTicket?.getTypeCode() ?: "null"}, category: ${baseTicket?.getCategoryId()}")
                if (baseTicket != null) {
                    app.logEvent("add_to_cart", bundleOf(
                        "item_id" to baseTicketId.toLong(),
                        "item_name" to baseTicket.getDisplayName(App.language) + " " + baseTicket.getPrice() + baseTicket.getCurrency(),
                        "price" to baseTicket.getPrice()
                    ))
                    var mainTicket: Ticket3 = baseTicket
                    // The candidate group is, for a special category, only that category; for any
                    // other ticket it is every category except 500 and 501.
                    val ticketsFromSameGroup = if (baseTicket.isSpecialCategory()) {
                        ticketList.filter { it.getCategoryId() == baseTicket.getCategoryId() }.toMutableList()
                    } else {
                        ticketList.filter { it.getCategoryId() != 500 && it.getCategoryId() != 501 }.toMutableList()
                    }
                    val isCalculated = bundle.getBoolean("ticket_id_calculated")
                    // A precalculated choice holds exactly the base ticket plus the ticket named
                    // by dis_ticket_id, if that ticket is found in the group.
                    if (isCalculated) {
                        tickets.add(baseTicket)
                        val disTicketId = bundle.getInt("dis_ticket_id")
                        val disTicket = ticketsFromSameGroup.find {
                            it.getTypeCode() == disTicketId
                        }
                        if (disTicket != null) {
                            tickets.add(disTicket)
                        }
                    } else {
                        // A non-luggage base ticket brings the matching tickets of its group
                        if (!baseTicket.isDayPass()) {
                            // The group filter keeps tickets with the base ticket's type and
                            // duration; when the base ticket is itself in the group, it is kept as
                            // well.
                            tickets.addAll(ticketsFromSameGroup.filter {
                                it.getTicketType() == baseTicket.getTicketType() && it.getTimeDuration() == baseTicket.getTimeDuration()
                            })
                        } else {
                            // Otherwise, just include base
                            tickets.add(baseTicket)
                        }
                        App.logInfo("Tickets loaded : ${tickets.size}")
                    }

                    // From search, the profile setting prefered_discount_ticket moves the starting
                    // quantity to the first discounted ticket in the list.
                    if (bundle.getBoolean("from_search")) {
                        app.userProfile?.let { profile ->
                            if (profile.getSettings()?.optBoolean("prefered_discount_ticket") == true) {
                                tickets.find { it.getDiscounted() ?: false }
                                    ?.let {
                                        mainTicket = it
                                    }
                            }
                        }
                    }
                    // Only this ticket starts with quantity 1; every other row starts at 0.
                    ticketQuantities.put(mainTicket.getTypeCode(), 1)
                    // When no type-3 ticket is in the list yet, every type-3 ticket of the
                    // organization except mainTicket is added.
                    if (!tickets.any { it.getTicketType() == 3 }) {
                        tickets.addAll(ticketList.filter { it != mainTicket && it.getTicketType() == 3 })
                    }

                    // The final list keeps only tickets whose getDiscounted() is non-null and
                    // whose type is not 9, ordered by ticketOrder.
                    val mainTickets = tickets.filter { it.getDiscounted() != null && it.getTicketType() != 9 }
                    tickets.clear()
                    tickets.addAll(mainTickets.sortedWith(ticketOrder))
                }
            }

            // A null wallet counts as a balance of 0 in applySum.
            walletBalance = app.userProfile?.findWalletById(org.getTypeCode())
        }

        App.logInfo("BasketFragment - onCreate - ticketSize(after): ${tickets.size}, ${ticketQuantities.size()}")
        tickets.forEach {
            App.logInfo(
                "TicketCheck: BasketFragment - onCreate - ticket(after):\n" +
                        "isBasic: ${it.isUnpaidType()}\n" +
                        "isDiscounted: ${it.isDiscountedType()}\n" +
                        "isLuggage: ${it.isDayPass()}\n${it.getJson()}"
            )
        }

        // With no arguments org is never set; in that case, or with no tickets, the screen shows a
        // toast and closes.
        if (!::org.isInitialized || tickets.isEmpty()) {
            app.showToast("Can't get tickets")
            removeThis()
        }

        loadEndStation()
        checkTransactionStatus()
    }

    private fun loadEndStation() {
        if (fromSearch) {
            // Only a journey from search carries an end station; 0 stands for a missing key. In
            // the other case endStationId stays null, and JSONObject.put with a null value leaves
            // the key out of the pay order.
            endStationId = arguments?.getInt("end_station_id", 0)
        }
    }

    /**
     * Collects the zone ids of every valid ticket in the profile and checks whether they cover the
     * zones in the arguments. Example: valid zones [1, 2, 3] with requested [2, 3] give true, and
     * requested [2, 4] give false. An empty request gives true. When the valid tickets have no
     * zones, a valid type-8 ticket alone gives true.
     */
    private fun canUsePcl(): Boolean {
        val zones = mutableListOf<Int>()
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - validPcls: ${app.userProfile?.getTickets()?.filter { it.isValid() }?.size}")
        val pclIsSet = app.userProfile?.getTickets()?.filter { it.isValid() && it.getTicket().getTicketType() == 8 }?.isNotEmpty() == true
        app.userProfile?.getTickets()?.filter { it.isValid() }?.forEach {
            App.logInfo("BasketFragment: PCL_CHECK_SEARCH - validPclZones: ${it.getZoneObjects().size}")
            zones.addAll(it.getZoneObjects().map { zone -> zone.getZoneId() })
        }
        val validZones = zones.toList()
        val jclZones = arguments?.getIntegerArrayList("zones")?.toList() ?: listOf()
        val areZonesOk = validZones.containsAll(jclZones)
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - areZonesOk: ${areZonesOk}")
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - pclZones: ${validZones}")
        App.logInfo("BasketFragment: PCL_CHECK_SEARCH - jclZones: ${jclZones}")

        return if (validZones.isEmpty() && pclIsSet) true else areZonesOk
    }

    /**
     * Any valid ticket counts here, of whatever type; canUsePcl does the zone check.
     */
    private fun hasPclTickets(): Boolean {
        val profile = app.userProfile
        val validPcls = profile?.getTickets()?.filter { it.isValid() }
        return !validPcls.isNullOrEmpty()
    }

    private fun buildTicketRow(ticket: Ticket3, parent: ViewGroup): ViewGroup {
        // The row is only inflated here; the caller adds it to the block.
        val row = CustomResources.Companion.inflate2(layoutInflater, R.layout.item_basket_ticket, parent) as ViewGroup
        val tvTitle = row.findTextView(R.id.textTitle)
        tvTitle.text = ticket.getDisplayName(App.language)
        val tvPrice = row.findTextView(R.id.priceTv)
        tvPrice.text = formatPriceWithCurrency(ticket.getPrice(), ticket.getCurrency())
        val addBut = row.findChildView(R.id.buttonPlus)
        val removeBut = row.findChildView(R.id.buttonMinus)
        val tvAmount = row.findTextView(R.id.tvAmount)
        val allTexts = listOf(tvTitle, tvAmount, tvPrice)
        // The row starts from its stored quantity, and the click handlers capture this row's views
        // so that each row updates only itself.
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
        // The analytics event name follows the ticket kind: a discounted ticket is checked first,
        // then a day pass, and anything else counts as basic.
        if (ticket.isDiscountedType()) {
            app.logEvent("basket_discounted_plus_clicked")
            app.saveMessage("basket_discounted_plus_clicked")
        } else if (ticket.isDayPass()) {
            app.logEvent("basket_luggage_plus_clicked")
            app.saveMessage("basket_luggage_plus_clicked")
        } else {
            app.logEvent("basket_basic_plus_clicked")
            app.saveMessage("basket_basic_plus_clicked")
        }
        // changeQuantity returns the clamped value, which the row then shows.
        updateTicketRow(tvAmount, allTexts, removeBut, row, addBut, changeQuantity(ticket.getTypeCode(), +1))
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
        if (ticket.isDiscountedType()) {
            app.logEvent("basket_discounted_minus_clicked")
            app.saveMessage("basket_discounted_minus_clicked")
        } else if (ticket.isDayPass()) {
            app.logEvent("basket_luggage_minus_clicked")
            app.saveMessage("basket_luggage_minus_clicked")
        } else {
            app.logEvent("basket_basic_minus_clicked")
            app.saveMessage("basket_basic_minus_clicked")
        }
        updateTicketRow(tvAmount, allTexts, removeBut, row, addBut, changeQuantity(ticket.getTypeCode(), -1))
        refreshSummary()
    }

    /**
     * An empty row is clickable as a whole and acts like its plus button; once it holds a ticket,
     * only the plus and minus buttons react.
     */
    private fun setRowClickable(container: ViewGroup, addBut: View, count: Int) {
        if (count == 0) {
            container.setOnClickListener { clickAddIfEnabled(addBut, it) }
        } else {
            container.setOnClickListener(null)
            container.isClickable = false
        }
    }

    private fun clickAddIfEnabled(addBut: View, view: View) {
        // The plus button's enabled state decides whether a click on the row adds a ticket.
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
        // E.g. "2x"; at 0 the title, amount and price fade to half opacity and the minus button is
        // disabled.
        tvAmount.text = "${count}x"
        val alpha = if (count > 0) 1f else 0.5f
        for (text in allTexts) {
            text.alpha = alpha
        }
        removeBut.isEnabled = count > 0
        setRowClickable(row, addBut, count)
        // Every quantity change also refreshes the card row and the total through updateCardState.
        updateCardState()
    }

    private fun selectStartStation(stationLocation: StationLocation) {
        // The id goes into each order line as start_station_id; the label replaces the button
        // text.
        startStationId = stationLocation.getStation().getStationId()
        butStartStation.text = stationLocation.getStation().getLabel()
        updateCardState()
    }

    private fun getTicketQuantity(ticket: Ticket3): Int {
        // 0 for any ticket that is not in the map.
        return ticketQuantities.get(ticket.getTypeCode())
    }

    private fun changeQuantity(ticketId: Int, delta: Int): Int {
        val current = ticketQuantities.get(ticketId)
        // Clamped to the range 0 to 30. For example, 30 + 1 stays 30 and 1 - 1 becomes 0, and a
        // quantity of 0 removes the key.
        val updated = max(0, min(30, current + delta))
        if (updated == 0) ticketQuantities.delete(ticketId) else ticketQuantities.put(ticketId, updated)
        return updated
    }

    private fun isBasketEmpty(): Boolean = ticketQuantities.size() == 0

    private fun updateCardState() {
        // With an empty basket the card row is disabled here; applySum then sets it again from the
        // total.
        butCard.setRowEnabled(!isBasketEmpty())
        refreshSummary()
        // Re-enables the slider after startPurchase disabled it, except for journeys from search,
        // where it stays off.
        durationSlider?.setBlockEnabled(fromSearch.not())
    }

    private fun updateRememberCard() {
        // The purchase may have changed the stored preference, so the switch is read from it
        // again.
        butRememberCard.isChecked = app.database.getPreferenceBoolean("oneClick", false)
        App.logInfo("PurchaseRequestOneClick: maybeChangeRememberCardBtnState - ${butRememberCard.isChecked}")
    }

    private fun showLoadingDialog(show: Boolean) {
        App.logInfo("BasketFragment: showLoadingDialog: $show")
        // At most one dialog exists. Asking to show while one is open, or to hide while none is
        // open, does nothing; without an activity nothing is shown.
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
        val view = CustomResources.Companion.inflate2(
            layoutInflater,
            R.layout.dialog_pcl_warning,
            null
        )
        // The custom layout becomes the body of an ActionDialog with two vertically stacked
        // buttons.
        val container = view as ViewGroup
        val msgTitle = container.findTextView(R.id.textTitle)
        msgTitle.text = App.getTranslation("jcl_basket_pcl_warning_dialog_desc")
        fun confirmPclBuy() {
            onOkClicked()
        }
        // The buy button runs onOkClicked; the cancel button has no action of its own.
        val buttons = listOf(
            DialogButton(R.layout.base_dialog_button_full, App.getTranslation("jcl_basket_pcl_warning_dialog_button_buy")) { confirmPclBuy() },
            DialogButton(R.layout.base_dialog_button_outline, App.getTranslation("jcl_basket_pcl_warning_dialog_button_cancel")) {}
        )
        getMainActivity()?.let {
            // Marked as shown before the dialog is built, so a second switch-on does not offer it
            // again.
            pclWarningShown = true
            ActionDialog(
                it,
                App.getTranslation("jcl_basket_pcl_warning_dialog_title"),
                R.color.icon_blue_train,
                container,
                ButtonOrientation.VERTICAL,
                buttons,
                false
            )
        }
    }

    private fun onPclClick() {
        // The switch is toggled before the total is recomputed, so computeSum sees the new state.
        butUsePcl.toggle()
        refreshSummary()
        if (fromSearch) {
            // The warning comes up only when the switch was just turned on and canUsePcl passes.
            // Confirming clicks the row again, which toggles the switch back and recomputes; the
            // flag keeps the dialog from returning.
            if (butUsePcl.isChecked && canUsePcl() && !pclWarningShown) {
                showPclWarningDialog { butUsePclParent.callOnClick() }
            }
        }
    }

    private fun getPaymentButtons(): Array<SwitchRow> {
        return arrayOf(
            butCard,
            butWallet
        )
    }

    private fun refreshSummary(showLoading: Boolean = true) {
        // The dialog is hidden again at the end of applySum or applySumToButtons.
        showLoadingDialog(showLoading)
        // applySumToButtons handles a computed total and applySum a failure; both run the same
        // updates.
        computeSum(::applySumToButtons, ::applySum)
    }

    private fun applySumToButtons(sum: Pair<Double, String>, status: String?) {
        getPaymentButtons().forEach { button ->
            val sumValue = sum.first.toDouble()
            val statusText = formatPriceWithCurrency(sumValue, sum.second)
            button.getSubtitleView().text = statusText
            button.setRowEnabled(sumValue != 0.0)
        }
        val sumValue = sum.first.toDouble()
        // The wallet covers the total when the sum is at most the balance. With a balance of 20, a
        // sum of 15 keeps "using_wallet" and the subtitle, and a sum of 25 switches the title to
        // "charge_wallet" and clears the subtitle.
        val usingWallet = (sumValue <= (walletBalance?.getValue() ?: 0.0))
        walletCoversTotal = usingWallet

        // With a sum of 0 the wallet row is disabled, so a wallet that is missing (balance 0)
        // never offers a payment of 0.
        butWallet.setRowEnabled(!isBasketEmpty() && sumValue != 0.0)
        butWallet.getTitleView().text = App.getTranslation(if (usingWallet) "using_wallet" else "charge_wallet")
        if (!usingWallet) {
            butWallet.getSubtitleView().text = null
        }
        showLoadingDialog(false)
    }

    private fun applySum(sum: Pair<Double, String>) {
        // On failure the sum is 0.0. Both rows are then disabled, and walletCoversTotal becomes
        // true because 0 is never above the balance.
        getPaymentButtons().forEach { button ->
            val sumValue = sum.first.toDouble()
            val statusText = formatPriceWithCurrency(sumValue, sum.second)
            button.getSubtitleView().text = statusText
            button.setRowEnabled(sumValue != 0.0)
        }
        val sumValue = sum.first.toDouble()
        val usingWallet = (sumValue <= (walletBalance?.getValue() ?: 0.0))
        walletCoversTotal = usingWallet

        butWallet.setRowEnabled(!isBasketEmpty() && sumValue != 0.0)
        butWallet.getTitleView().text = App.getTranslation(if (usingWallet) "using_wallet" else "charge_wallet")
        if (!usingWallet) {
            butWallet.getSubtitleView().text = null
        }
        showLoadingDialog(false)
    }

    private fun computeSum(
        onDone: (Pair<Double, String>, String?) -> Unit,
        onFailure: (Pair<Double, String>) -> Unit
    ) {
        // The currency of the first ticket stands for the whole basket; an empty list gives an
        // empty currency.
        val currency: String = tickets.firstOrNull()?.getCurrency() ?: ""

        // Outside search the total is local. From search it is 0 or local when canUsePcl passes,
        // and otherwise it comes from the server.
        if (fromSearch) {
            val journeyId = journeyId
            if (journeyId != null) {
                if (canUsePcl()) {
                    // E.g. 2 × 1.20 + 1 × 0.60 = 3.00; with the PCL switch on, the total becomes
                    // 0.0 instead.
                    var sum = 0.0
                    tickets.forEach { ticket: Ticket3 ->
                        sum += ticket.getPrice() * getTicketQuantity(ticket)
                    }
                    onDone((if (butUsePcl.isChecked) 0.0 else sum) to currency, null)
                } else {
                    // The server quote gives the final price with the switch on and the standard
                    // price with it off. Its recalc guid is passed on only with the switch on, and
                    // reaches PurchaseFragment as priceGuid.
                    fetchPclTicketResult(journeyId) { price ->
                        if (price != null) {
                            App.logInfo("BasketFragment: computeSum: getDiscountedTickets - onDone")
                            App.logInfo("SUM_TEST: BasketFragment: computeSum: getDiscountedTickets - usePcl: ${butUsePcl.isChecked}, finalPrice: ${price.getFinalPrice()}, standardPrice: ${price.getStandardPrice()}")
                            val sum = (if (butUsePcl.isChecked) price.getFinalPrice() else price.getStandardPrice()) to currency
                            onDone(sum, if (butUsePcl.isChecked) price.getRecalcGuid() else null)
                        } else {
                            App.logInfo("BasketFragment: computeSum: getDiscountedTickets - onFailed")
                            onFailure(0.0 to currency)
                        }
                    }
                }
            } else {
                // From search without a journey id only the failure path can run.
                onFailure(0.0 to currency)
            }
        } else {
            var sum = 0.0
            // Quantities come from ticketQuantities, so rows at 0 add nothing.
            tickets.forEach { ticket: Ticket3 ->
                sum += ticket.getPrice() * getTicketQuantity(ticket)
            }
            onDone(sum to currency, null)
        }
    }

    private fun findStations(networkId: Int, stationType: String?, onReturn: (List<Station>) -> Unit) {
        // Station searches and PCL price requests share one pending-job slot, so starting either
        // cancels whichever one is still running.
        getPendingJob()?.cancel()
        setPendingJob(
            createBackgroundTask(
                {
                    // The result is cast to a list of stations; null becomes an empty list, for
                    // which chooseClosestStation selects nothing.
                    apiClient.getStations(networkId, stationType)
                },
                threadName = "Find stations",
            ) { @Suppress("UNCHECKED_CAST") onReturn(it as List<Station>? ?: emptyList()) }
        )
    }

    private fun fetchPclTicketResult(
        journeyId: String,
        onDone: (TicketPrice?) -> Unit
    ) {
        // Builds the same order lines as payBasket, minus end_station_id: one entry per ticket
        // with a positive quantity, e.g. {"ticket_id": 12, "qty": 2, "start_station_id": 34,
        // "zones": [1, 2]}.
        val basket = Ticket3.TicketOrder(JSONObject())

        val tickets = JSONArray().apply {
            ticketQuantities.forEach { ticketId, quantity ->
                put(JSONObject().apply {
                    put("ticket_id", ticketId)
                    put("qty", quantity)
                    put("start_station_id", startStationId)
                    // Zones from the arguments are copied into every line; without them the key is
                    // left out.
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

        getPendingJob()?.cancel()
        setPendingJob(
            createBackgroundTask(
                {
                    apiClient.getDiscountedTickets(
                        journeyId,
                        basket
                    )
                },
                threadName = "cancelPclTicket",
            ) { onDone(it as TicketPrice?) }
        )
    }

    private fun openStationPicker(autoClose: Boolean = false) {
        // autoClose defaults to false, so true is passed as the fourth argument.
        val picker = LocationPickerFragment(
            app.currentCity,
            null,
            App.getTranslation("station"),
            !autoClose,
            App.getTranslation("from_where"),
            ticketCode = tickets.firstOrNull()?.getTariffName()
        )
        startFragmentForResult(picker, object : BaseFragment.ResultCallback() {
            override fun onResult(result: Any?) {
                // The result must be a StationLocation; the cast throws otherwise.
                result as StationLocation
                // A manual pick stops the location loop and also replaces city with the picked
                // station's city.
                timerJob?.cancel()
                city = result.getCity()
                selectStartStation(result)
            }
        })
    }

    private fun onCardClick() {
        // true when the switch is on. false when it is off but the preference was on, so the
        // stored card setting is turned off. null when both are off.
        val saveCard: Boolean? = if (butRememberCard.isChecked) {
            true
        } else if (app.database.getPreferenceBoolean("oneClick", false)) {
            false
        } else {
            null
        }
        // The departure time wins. Without it, "now" is sent once the slider has been moved
        // (pickedMinutes > 0); otherwise no activation time is sent.
        val activationTime: String? = intentTime?.let { DateFormats.format(it) }
            ?: if (pickedMinutes > 0) DateFormats.format(Date()) else null
        App.logInfo("PurchaseFragment: pickedActivationTime: $pickedMinutes, defaultMinutes: $defaultMinutes")
        val duration: Int? = pickedMinutes - defaultMinutes

        // Source 8 marks the card payment; the wallet path uses 0.
        payBasket(
            source = 8,
            saveCard = saveCard,
            activationTime = activationTime,
            duration = duration
        )
    }

    private fun onWalletClick() {
        // Decided by the last applySum, i.e. the total compared with the wallet balance at that
        // time.
        if (walletCoversTotal) {
            val activationTime: String? = intentTime?.let { DateFormats.format(it) }
                ?: if (pickedMinutes > 0) DateFormats.format(Date()) else null
            App.logInfo("PurchaseFragment: pickedActivationTime: $pickedMinutes, defaultMinutes: $defaultMinutes")
            val duration: Int? = pickedMinutes - defaultMinutes

            // A wallet payment sends no saveCard value.
            payBasket(
                source = 0,
                activationTime = activationTime,
                duration = duration
            )
        } else {
            // When the wallet cannot cover the total, this screen closes and the wallet top-up
            // opens on the tickets screen, if that is the current screen.
            // The activity is taken now: the callback runs after this screen is detached.
            val activity = getMainActivity()
            removeThis {
                (activity?.getTopFragment() as? TicketsFragment)?.showChargeWalletDialog()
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
        app.logEvent("screen_cart_buy_button_pressed", bundleOf(
            "has_station" to (startStationId != 0).toString(),
            "provider" to source.toLong()
        ))
        app.saveMessage("Basket - pay")

        // Without a start station no order is built. The screen scrolls to the top, shows a toast
        // and blinks the station button; the blink does not restart while one is running.
        if (startStationId == 0) {
            if (stationBlinker == null) {
                scrollParent.smoothScrollTo(0, 0)
                app.showToast(App.getTranslation("select_startup_station"))
                // Blinks the start station button to point the user at it
                val blinker = object : Runnable {
                    private var blinkCount: Int = 0
                    override fun run() {
                        // Even steps are orange and odd steps black. With six steps 100 ms apart,
                        // the blink ends on black.
                        butStartStation.setTextColor(
                            ContextCompat.getColor(
                                getMainActivity()!!,
                                if (blinkCount % 2 == 0) R.color.urbiOrange else R.color.black
                            )
                        )
                        // After the sixth step the field is cleared, which allows a later blink.
                        if (++blinkCount < 6) postDelayedRunnable(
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
        // Each order line also carries end_station_id, which is left out when endStationId is
        // null.
        val basket = Ticket3.TicketOrder(JSONObject())
        val tickets = JSONArray().apply {
            ticketQuantities.forEach { ticketId, quantity ->
                put(JSONObject().apply {
                    put("ticket_id", ticketId)
                    put("qty", quantity)
                    put("start_station_id", startStationId)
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
        // Both payment rows are disabled at once, so a second tap cannot start another payment
        // while the sum is computed.
        getPaymentButtons().forEach {
            it.setRowEnabled(false)
        }
        // The sum is computed again just before paying, so the amount and recalc guid match the
        // current basket and switch. This call shows no loading dialog, and on failure it does
        // nothing.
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
        basket: Ticket3.TicketOrder,
        prePurchaseId: Int?,
        saveCard: Boolean?,
        activationTime: String?,
        duration: Int?,
        sum: Pair<Double, String>,
        status: String?
    ) {
        App.logInfo("PurchaseDis: BasketFragment - pay - verifyTransaction")
        // startPurchase is passed as the first callback; the second callback does nothing.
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
        basket: Ticket3.TicketOrder,
        prePurchaseId: Int?,
        saveCard: Boolean?,
        activationTime: String?,
        duration: Int?,
        sum: Pair<Double, String>,
        status: String?
    ) {
        // The slider stays disabled while the purchase runs; updateCardState enables it again for
        // baskets not from search.
        durationSlider?.setBlockEnabled(false)
        // purchaseBasket suspends for the ISIC request and the confirmation dialog, so it runs in
        // a coroutine.
        launch {
            purchaseBasket(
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

    /**
     * The pay step: a basket with a discounted ticket checks the user's ISIC first (no ISIC counts
     * as valid; an invalid one asks whether to go on), then PurchaseFragment opens for a result.
     */
    private suspend fun purchaseBasket(
        sum: Pair<Double, String>,
        priceGuid: String?,
        provider: Int,
        basket: Ticket3.TicketOrder?,
        prePurchaseId: Int?,
        saveCard: Boolean?,
        activationTime: String?,
        duration: Int?
    ) {
        App.logInfo("PurchaseDis: BasketFragment - pay - verify - check discounted - ticketSize: ${tickets.size}")
        for (ticket in tickets) {
            App.logInfo("PurchaseDis: BasketFragment - pay - ticket: ${ticket.getDisplayName(App.language)}")
        }

        val discountedTickets = tickets.filter { it.isDiscountedType() }
        if (discountedTickets.isNotEmpty()) {
            // A discounted ticket at quantity 0 triggers no ISIC check.
            val anyDiscountedWithQuantity = discountedTickets.any { ticket ->
                ticketQuantities[ticket.getTypeCode()] > 0
            }

            if (anyDiscountedWithQuantity) {
                App.logInfo("PurchaseDis: BasketFragment - pay - verify - check discounted - filter")

                val valid = withIsicCheck()
                // The purchase goes on when the ISIC passes or when the user confirms in the
                // dialog; otherwise the rows are refreshed and nothing is bought.
                if (!valid && !checkValidation()) {
                    updateCardState()
                    return
                }
                updateCardState()
            }
        }

        App.logInfo("PurchaseDis: BasketFragment - pay - startResult")
        App.logInfo("SUM_TEST: PurchaseDis: BasketFragment - pay - sum: ${sum.first} ${sum.second}, guid: " + (priceGuid ?: "null"))

        // The amount and guid are the ones computed in payBasket, not recomputed here.
        val purchaseFragment = PurchaseFragment(provider, org.getTypeCode(), sum.first, sum.second, basket, prePurchaseId, saveCard, activationTime, duration, priceGuid)

        startFragmentForResult(purchaseFragment, object : BaseFragment.ResultCallback() {
            // Back from the purchase screen (a cancelled or unpaid payment sends false): back is
            // enabled again and the remember-card switch refreshed; the basket stays.
            override fun onResult(result: Any?) {
                App.logInfo("PurchaseDis: BasketFragment - onFragmentResult - enable back")
                getMainActivity()?.setBackEnabled(true)
                updateRememberCard()
                if (result == true) {
                    val activity = getMainActivity()
                    // The activity is taken before removeThis, and the tickets tab is selected
                    // once this screen is gone.
                    removeThis { activity?.selectTicketsTab() }
                }
            }
        })
    }

    // Asks the user whether to continue the purchase; resumes with true to continue
    private suspend fun checkValidation(): Boolean = suspendCoroutine { continuation ->
        val dialog = ToolbarDialog(getMainActivity()!!)
        // The dialog requires an attached MainActivity; getMainActivity()!! throws otherwise.
        dialog.setTitle(App.getTranslation("validation"))
        dialog.setMessage(App.getTranslation("validation_info"))
        dialog.setNegativeButton { continuation.resume(false) }
        dialog.setPositiveButton(App.getTranslation("continue_purchase")) { continuation.resume(true) }
        dialog.setOnCancelListener { continuation.resume(false) }
        // Touches outside are ignored, so only a button or a cancel answers the question.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    // Without loaded user data or an ISIC number there is nothing to check
    private suspend fun withIsicCheck(): Boolean {
        // The network call runs on the IO dispatcher; a response without JSON counts as valid.
        val response = withContext(Dispatchers.IO) { apiClient.getIsic() }
        val data = response.json ?: return true
        val isic = data.optStringOrNull("isic") ?: return true
        // A missing profile makes the last name an empty string for the check.
        val lastName = app.userProfile?.getLastName() ?: ""
        // The ISIC is valid when validateIsic returns null.
        return withContext(Dispatchers.IO) { validateIsic(isic, lastName) == null }
    }

    companion object {
        // Basic tickets first, then discounted, then luggage; ties by descending priority
        private val ticketOrder = Comparator<Ticket3> { first, second ->
            if (first.isUnpaidType() != second.isUnpaidType()) {
                if (first.isUnpaidType()) -1 else 1
            } else if (first.isDiscountedType() != second.isDiscountedType()) {
                if (first.isDiscountedType()) -1 else 1
            } else if (first.isDayPass() != second.isDayPass()) {
                if (first.isDayPass()) -1 else 1
            } else {
                // Ties go to higher priority, e.g. priority 5 comes before priority 3.
                second.getPriority().compareTo(first.getPriority())
            }
        }
    }
}
