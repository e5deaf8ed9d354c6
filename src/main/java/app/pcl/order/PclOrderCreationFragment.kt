/*
 * Lets the user set up a prepaid travel pass order from a request passed in as JSON: tariff group,
 * validity period, start date and zones, with a live price and a continue button. onCreate parses
 * the request and optional existing ticket. onCreateView binds the views and calls loadTickets,
 * which reads cached ticket data from the database, may refresh it from the API, and then builds
 * the pickers in onTicketsLoaded. Every picker callback stores its selection and calls
 * updatePrice, which matches one catalog ticket by type, zone count, duration and allowed tariffs.
 * Continue checks the user's profile and zone continuity before opening the summary. The ticket
 * download and the continuity request share one pending-job slot, so starting either cancels the
 * other.
 */
package app.pcl.order

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.location.BaseFragment.ResultCallback
import app.location.ErrorHandlingFragment
import app.model.Classifiers
import app.model.PclRequest
import app.model.Ticket2
import app.model.RequestStatus
import app.model.Ticket3
import app.model.Ticket
import app.model.TicketDetail
import app.model.ValidityPeriod
import app.model.ZoneInfo
import app.pcl.approval.PclApprovalFragment
import app.resources.R
import app.tariff.TariffDialog
import app.zonepicker.ZoneFieldPicker
import app.zonepicker.ZoneNetworkField
import app.zonepicker.ZonePickerFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.ToolbarDialog.ActionDialog
import com.miletor.urbi.online.ToolbarDialog.ButtonOrientation
import com.miletor.urbi.online.ToolbarDialog.DialogButton
import com.miletor.urbi.online.addDays
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.daysToMinutes
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.daysBetween
import com.miletor.urbi.online.setVisibleOrGone
import org.json.JSONObject
import pickers.ValuePickerField
import profile.ProfileUpdateFragment
import cyrirex.ValidFromFieldPicker
import java.util.Date

class PclOrderCreationFragment() : ErrorHandlingFragment() {

    private lateinit var continueBtn: Button
    private lateinit var tariffGroupContainer: ViewGroup
    private lateinit var zoneContainer: ViewGroup
    private lateinit var scrollParent: ScrollView
    private lateinit var validityContainer: ViewGroup
    private lateinit var validToContainer: ViewGroup
    private lateinit var seniorPasContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var priceText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var parentActivity: Activity
    /**
     * Parsed in onCreate from the "pcl_request" argument; setupPickers, the price logic and the
     * permission checks all read it, so it must be set before onCreateView runs.
     */
    private lateinit var pclRequest: PclRequest
    /**
     * Existing ticket from the optional "pcl_ticket" argument; when present it seeds the validity
     * period, the preselected zones and the valid-from picker.
     */
    private var pclTicket: Ticket2? = null
    private var ticketModel: TicketDetail? = null
    private var tariffGroupPicker: ValuePickerField? = null
    private var validityPicker: TariffDialog? = null
    private var validFromPicker: ValidFromFieldPicker? = null
    private var zonePicker: ZoneFieldPicker? = null
    private var seniorPasPicker: ZoneNetworkField? = null
    /**
     * Becomes true after the first date pick and is passed to the valid-from picker whenever the
     * validity period changes.
     */
    private var validToChanged: Boolean = false
    private var selectedTariff: Ticket? = null
    private var selectedPclType: ValidityPeriod? = null
    /**
     * Holds the date picked in the valid-from field; refreshZoneTickets and startOrderSummary
     * treat its start of day as the pass start.
     */
    private var validToDate: Date? = null
    /**
     * Result of the last updatePrice; shown in priceText and handed to the summary screen.
     */
    private var totalPrice: Double = 0.0
    /**
     * Catalog ticket whose price is subtracted when the bonus discount applies; set only when the
     * matched ticket's type allows a bonus, otherwise null.
     */
    private var bonusDiscountTicket: Ticket3? = null

    val isModal: Boolean = false

    override fun isToolbarHidden(): Boolean = true

    override val fragmentId: String = "Predplatený cestovný lístok"
    override val screenName: String = App.getTranslation("pcl_purchase_screen_title")

    /**
     * Every single zone from the ticket data, with combined entries removed; used as the base set
     * for the picker and the senior pass, and as the "all zones" case in checkZoneContinuity.
     */
    private var allZones: List<ZoneInfo> = emptyList()
    private var selectedZones: MutableList<ZoneInfo> = mutableListOf()
    /**
     * Catalog tickets matching the current selection, sorted by type code; only the first one is
     * priced and ordered.
     */
    private var validTickets: MutableList<Ticket3> = mutableListOf()
    /**
     * Starts true and is updated by checkZoneContinuity; when false, the summary is opened only
     * after the continuity dialog is confirmed.
     */
    private var zoneContinuous: Boolean = true
    private lateinit var pclClassifiersModel: Classifiers

    /**
     * A validity of 0 is treated by setupPickers as "not given", so the period falls back to the
     * one derived from the existing ticket.
     */
    constructor(request: String, validity: Int) : this() {
        arguments = bundleOf("pcl_request" to request, "validity" to validity)
    }

    constructor(request: String) : this() {
        arguments = bundleOf("pcl_request" to request)
    }

    constructor(request: String, pcl: String) : this() {
        arguments = bundleOf("pcl_request" to request, "pcl_ticket" to pcl)
    }

    private companion object;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The inflated root is cast to ViewGroup so the findViewById lookups below can run on it.
        val bind = CustomResources.Companion.inflateBinding(inflater, R.layout.fragment_pcl_order_creation, container, false) as ViewGroup

        scrollParent = bind.findViewById(R.id.scroll_parent)
        tariffGroupContainer = bind.findViewById(R.id.tariff_group_container)
        validityContainer = bind.findViewById(R.id.validity_container)
        validToContainer = bind.findViewById(R.id.valid_to_container)
        zoneContainer = bind.findViewById(R.id.zone_container)
        seniorPasContainer = bind.findViewById(R.id.senior_pas_container)

        bottomContainer = bind.findViewById(R.id.bottom_container)
        priceText = bind.findTextView(R.id.price_text)
        continueBtn = bind.findViewById(R.id.continue_button)
        continueBtn.bindClick {
            onContinueButton()
        }

        progressBar = bind.findViewById(R.id.progress_bar)

        val bottomContainerDialog: FrameLayout = bind.findViewById(R.id.bottom_sheet_container)
        // Gives the base fragment a container for bottom sheets; mergeZones closes the sheet after
        // a zone pick.
        setBottomSheetContainer(bottomContainerDialog)

        // Loading starts here, once every view field has been assigned, because the loading
        // callbacks toggle these views.
        loadTickets()
        return bind
    }

    fun loadTickets() {
        App.logInfo("PclOrderCreationFragment: loadTickets - start")
        // Passing false hides the form containers and shows the progress bar; syncTicketModel and
        // onTicketsLoaded pass true to reverse this.
        setLoading(false)
        // Falls back to type code 0 when the current city has no agency.
        val typeCode = app.currentCity.firstAgency?.typeCode ?: 0
        // Cached ticket data from the database is applied first, so the form can show stored zones
        // before any network response arrives.
        app.database.loadTickets(typeCode, null) {
            ticketModel = it as TicketDetail?
            syncTicketModel(ticketModel)
        }

        // When the app is ready the API refresh ends in onTicketsLoaded; otherwise the pickers are
        // built at once from whatever the cache provided.
        if (isAppReady()) downloadTickets(typeCode)
        else onTicketsLoaded()
    }

    fun syncTicketModel(ticketModel: TicketDetail?) {
        App.logInfo("PclOrderCreationFragment: syncTicketModel")
        this.ticketModel = ticketModel
        if (ticketModel != null) {
            App.logInfo("PclOrderCreationFragment: syncTicketModel - exists")
            App.logInfo("getTickets: saved-dbpull: ${ticketModel.tickets.size}")
            // This filtered list is only counted for the log line below; allZones is built from
            // the full model.
            val tickets = ticketModel.tickets.filter { it.tariffName == "564" }
            App.logInfo("getTickets: tariffTickets: ${tickets.size}")
            allZones = filterSimpleZones(ticketModel)
            // The picker may still be null on the first sync, before setupPickers runs;
            // setupPickers then applies the same base zones itself.
            zonePicker?.setBaseZones(allZones)
        }
        setLoading(true)
    }

    fun onTicketsLoaded() {
        // Any exception while building the pickers, for example a null tariff lookup, shows a
        // generic error toast and closes the fragment.
        try {
            setLoading(true)
            setupPickers()
            updateContinueButton()
            App.logInfo("PclOrderCreationFragment: onTicketsLoaded - done")
        } catch (e: Exception) {
            App.logInfo("PclOrderCreationFragment: onTicketsLoaded: $e")
            app.showToast(App.getTranslation("apicall_unknown_err"))
            removeThis()
        }
    }

    fun setupPickers() {
        App.logInfo("PclOrderCreationFragment: tariffs: ${pclRequest.tariffs}")
        App.logInfo("PclOrderCreationFragment: tariffGroup: ${pclRequest.tariffGroup}")
        // Looks up the request's tariff group in the classifiers; a null result skips the senior
        // pass setup at the end of this method.
        val ticket = pclClassifiersModel.tariffSet.findById(pclRequest.tariffGroup)

        tariffGroupPicker = ValuePickerField(
            tariffGroupContainer, this, app,
            App.getTranslation("pcl_purchase_screen_field_tariff_group_label"), ticket
        ) {
            onTariffChanged(it)
        }

        // This picker lives in the valid-to container, but its picks go to onValidToChanged and
        // set the start date.
        validFromPicker = ValidFromFieldPicker(
            validToContainer,
            this,
            app,
            App.getTranslation("pcl_purchase_screen_field_valid_from_label"),
            onPick = {
                onValidToChanged(it)
            }
        )
        // Bundle.getInt returns 0 for a missing key, so a request opened without a validity
        // argument also takes the ticket-derived period.
        validityPicker = TariffDialog(
            validityContainer, this, App.getTranslation("pcl_purchase_screen_field_validity_label"),
            // A validity passed in the arguments wins over the one derived from the existing ticket
            arguments?.getInt("validity")?.let { validity ->
                if (validity != 0) ValidityPeriod(validity)
                else maybeGetValidityFromTicket()
            },
            onPick = { onPclTypeChanged(it) },
        )
        zonePicker = ZoneFieldPicker(
            zoneContainer, scrollParent, this, app,
            App.getTranslation("pcl_purchase_screen_field_zonepicker_label"),
            { onZonesChanged(it as List<ZoneInfo>) },
            { chooseZones() }
        )
        // Repeats the base-zone setup because syncTicketModel may have run before zonePicker
        // existed.
        ticketModel?.let { zonePicker?.setBaseZones(filterSimpleZones(it)) }
        pclTicket?.let { zonePicker?.preselectZones(it.zoneObjects) }
        // Computes the initial price from whatever selection exists; with no period, date or zones
        // it ends at 0.0.
        updatePrice()
        ticket?.let { setupSeniorPas(it) }
    }

    fun maybeGetValidityFromTicket(): ValidityPeriod? {
        // Derives the period from the existing ticket's date span; returns null if there is no
        // ticket, if either date is missing, or if findByDays has no period for that day count.
        return pclTicket?.let {
            val validFrom = it.validFromDate
            val validTo = it.validToDate
            if (validFrom != null && validTo != null) {
                val days = validFrom.daysBetween(validTo)
                App.logInfo("MaybeGetValidityFromTicket: $days")
                ValidityPeriod.Companion(null).findByDays(days)
            } else null
        }
    }

    private fun onTariffChanged(ticket: Ticket?) {
        App.logInfo("PclOrderCreationFragment: updateTariff: ${ticket?.text}")
        selectedTariff = ticket
        updatePrice()
    }

    // Tariff group "590" covers the whole network for a year
    private fun setupSeniorPas(ticket: Ticket) {
        // Matches only when the group's tariff codes are exactly the single code "590". The year
        // validity is forced, the zone picker is locked, and every base zone is selected.
        if (ticket.tariffCodes == listOf("590")) {
            validityPicker?.selectYearValidity()
            zonePicker?.lockPicker()
            seniorPasPicker = ZoneNetworkField(
                seniorPasContainer, this, app,
                App.getTranslation("pcl_purchase_screen_field_zonepicker_label"))
            // selectedZones is refilled in place rather than replaced, so any other holder of this
            // list sees the full zone set.
            selectedZones.clear()
            selectedZones.addAll(allZones)
            updatePrice()
        }
    }

    private fun onValidToChanged(date: Date) {
        App.logInfo("PclOrderCreationFragment: updateValidTo: ${date}")
        validToDate = date
        validToChanged = true
        // Reapplies validity on the valid-from picker with the existing ticket, which may be null
        // here.
        validFromPicker?.applyValidity(true, pclTicket, false)
        updatePrice()
    }

    private fun onPclTypeChanged(type: ValidityPeriod) {
        App.logInfo("PclOrderCreationFragment: updatePclType: ${type.days}")
        selectedPclType = type
        validFromPicker?.let {
            // Changing the period clears the picked date, so the continue button stays disabled
            // until a new date is chosen.
            it.clear()
            validToDate = null
            it.setValidity(type)
            // Validity is only reapplied from the existing ticket when one was passed in.
            pclTicket?.let { tic ->
                it.applyValidity(validToChanged, tic, tic != null)
            }
        }
        updatePrice()
    }

    private fun onZonesChanged(zones: List<ZoneInfo>) {
        App.logInfo("PclOrderCreationFragment: updateZones: ${zones.size}")
        // The incoming list is copied so that later in-place changes to selectedZones do not touch
        // the picker's list.
        selectedZones = zones.toMutableList()
        updatePrice()
        // Price is updated before the continuity check, and the check then disables the continue
        // button until it finishes.
        checkZoneContinuity()
    }

    fun updatePrice() {
        // refreshZoneTickets may replace validTickets and bonusDiscountTicket through a database
        // callback; the price below reads them as they stand when that call returns.
        refreshZoneTickets()
        val validFrom = validToDate
        // Example: a matched ticket at 30.0 with a bonus ticket at 40.0 and a valid bonus gives
        // -10.0, which is clamped to 0.0. With no bonus ticket the full price is used, and with no
        // matched ticket the price is 0.0.
        totalPrice = validTickets.firstOrNull()?.let { ticket ->
            bonusDiscountTicket?.let { discountTicket ->
                val bonusValid = validFrom != null && pclRequest.hasBonusDiscount() && isBonusDiscountValid()
                var price: Double = ticket.price
                if (bonusValid){
                    price = ticket.price - discountTicket.price
                }
                return@let clampNonNegative(price)
            } ?: ticket.price
        } ?: 0.0

        App.logInfo("PclOrderCreationFragment: updatePrice: ${formatPrice()}")

        priceText.text = formatPrice()
        updateContinueButton()
    }

    fun downloadTickets(typeCode: Int) {
        // Any running job in the shared slot is cancelled first, including a pending continuity
        // check.
        getPendingJob()?.cancel()
        App.logInfo("PclOrderCreationFragment: downloadTickets - apicall: cacheKey: ${ticketModel?.cacheKey}")
        // The fetch runs on a background task, and the lambda below handles its result.
        setPendingJob(createBackgroundTask(
            { fetchTickets(typeCode) },
            threadName = "Get tickets"
        ) { r ->
                val it = r as TicketDetail.TicketDetailItem?
                App.logInfo("PclOrderCreationFragment: downloadTickets - response")
                App.logInfo("getTickets: saved: ${it?.tickets?.size}")
                it?.let {
                    App.logInfo("PclOrderCreationFragment: downloadTickets - response - isCacheValid: ${it.isCacheValid}")
                    // A stale cache is overwritten with the response JSON and the form is
                    // resynced; a valid cache keeps the data already loaded from the database.
                    if (!it.isCacheValid) {
                        App.logInfo("PclOrderCreationFragment: downloadTickets - response - updateCachedTickets")
                        app.database.saveTickets(typeCode, it.json.toString())
                        syncTicketModel(it)
                    } else {
                        App.logInfo("PclOrderCreationFragment: downloadTickets - response - cacheTicketValid")
                    }
                } ?: app.showToast(App.getTranslation("pcl_purchase_screen_ticket_data_err"))
                App.logInfo("getTickets: saved: ${it?.tickets?.size}")
                App.logInfo("PclOrderCreationFragment: onTicketsLoaded - ${it?.json ?: "null"}")
                // Always called, whether the response was null, fresh or cached.
                onTicketsLoaded()
        })
    }

    fun fetchTickets(typeCode: Int): TicketDetail.TicketDetailItem? {
        // Sends the stored cache key so the API can report whether the cached ticket data is still
        // valid.
        return apiClient.getTicket(typeCode, ticketModel?.cacheKey)
    }

    fun checkZoneContinuity() {
        // Disabled until the local or server check finishes; both paths end in
        // updateContinueButton, which re-enables it from period and date alone.
        continueBtn.isEnabled = false
        val zonesWithContinuityDialog = selectedZones.size
        when {
            // Selecting every zone or exactly one zone is resolved locally. An empty selection
            // with a non-empty allZones goes to the server with an empty zone string.
            zonesWithContinuityDialog == allZones.size -> setZoneContinuity()
            zonesWithContinuityDialog == 1 -> setZoneContinuity()
            else -> {
                val zoneString = selectedZones.joinToString(",") { it.zoneName }
                App.logInfo("PclOrderCreationFragment: checkZoneContinuity: $zoneString")
                // Cancels the shared pending job, which may be an unfinished ticket download.
                getPendingJob()?.cancel()
                setPendingJob(createBackgroundTask(
                    { apiClient.getZoneContinuity(zoneString) },
                    threadName = "zoneContinuity"
                ) { r ->
                        val it = r as UrbiApi.ApiResult
                        App.logInfo("PclOrderCreationFragment: checkZoneContinuity: ${it.code}")
                        when (it.code) {
                            200 -> {
                                val isContinuousData = it.json
                                if (isContinuousData != null) {
                                    // A missing "is_continuous" field counts as not continuous.
                                    // The picker's loading state is switched on whenever the zones
                                    // are not continuous.
                                    zoneContinuous = isContinuousData.optBoolean("is_continuous", false)
                                    App.logInfo("PclOrderCreationFragment: checkZoneContinuity: $zoneContinuous")
                                    zonePicker?.setLoadingState(!zoneContinuous)
                                }
                            }
                            else -> {
                                App.logInfo("PclOrderCreationFragment: checkZoneContinuity(apiErr): $zoneContinuous")
                                // Any non-200 code marks the zones as not continuous, so the
                                // summary step then shows the continuity dialog.
                                zoneContinuous = false
                            }
                        }
                        updateContinueButton()
                })
            }
        }
    }

    // A single zone or all zones are continuous without asking the server
    private fun setZoneContinuity() {
        zoneContinuous = true
        App.logInfo("PclOrderCreationFragment: checkZoneContinuity(setZoneContinuity): $zoneContinuous")
        zonePicker?.setLoadingState(!zoneContinuous)
        updateContinueButton()
    }

    private fun mergeZones(newZones: List<ZoneInfo>) {
        // Appends the new zones after the current ones and drops duplicates by ZoneInfo equality,
        // keeping the first occurrence.
        val mergedZones = mutableListOf<ZoneInfo>().apply {
            addAll(selectedZones)
            addAll(newZones)
        }.distinct()

        selectedZones.clear()
        selectedZones.addAll(mergedZones)
        zonePicker?.setPickedZones(selectedZones)
        zonePicker?.showPickedZones()
        closeBottomSheet()
    }

    fun chooseZones() {
        // The picker screen gets the full zone list and the current selection, and its result is
        // merged rather than replacing the selection.
        val data = ZonePickerFragment(allZones, selectedZones)
        startFragmentForResult(data, object : ResultCallback() {
            override fun onResult(result: Any?) {
                mergeZones(result as List<ZoneInfo>)
            }
        })
    }

    fun setLoading(loading: Boolean) {
        // true shows the form containers and hides the progress bar; false does the reverse.
        tariffGroupContainer.setVisibleOrGone(loading)
        validityContainer.setVisibleOrGone(loading)
        validToContainer.setVisibleOrGone(loading)
        zoneContainer.setVisibleOrGone(loading)
        bottomContainer.setVisibleOrGone(loading)
        progressBar.setVisibleOrGone(!loading)
    }

    fun formatPrice(): String {
        return "${totalPrice.formatPrice()}€"
    }

    private fun clampNonNegative(value: Double): Double {
        return if (value < 0.0) 0.0 else value
    }

    private fun updateContinueButton() {
        // Only the period and the picked date decide this; zone continuity and the matched ticket
        // are checked later, in onSummaryRequested and startOrderSummary.
        val ready = selectedPclType != null && validToDate != null
        continueBtn.isEnabled = ready
    }

    private fun onContinueButton() {
        // Exactly one callback is chosen from the user's profile and the date checks; only
        // onSuccess goes on toward the summary.
        checkContinuePermission(
            onProlongValidRequest = { showValidityExceededDialog(true) },
            onNotValidForApproval = { showValidityExceededDialog(false) },
            onUseBonusTicketDialog = { showBonusInfoDialog() },
            onUseDiscountDialog = { showRequestInfoDialog() },
            onSuccess = { onSummaryRequested() },
        )
    }

    private fun onSummaryRequested() {
        // Non-continuous zones still lead to the summary, but only after the user confirms the
        // continuity dialog.
        if (zoneContinuous) {
            startOrderSummary()
        } else {
            showContinuityDialog { startOrderSummary() }
        }
    }

    private fun startOrderSummary() {
        val validity = selectedPclType
        val validFrom = validToDate?.let { DateFormats.startOfDay(it) }
        // When the selection exceeds the zone limit, the summary gets an empty zone list, matching
        // the 0 zone count used to match the ticket.
        val zones = if (hasTooManyZones(selectedZones)) emptyList() else selectedZones
        val pickedTicket = validTickets.firstOrNull()
        App.logInfo("PclOrderCreationFragment: startOrderSummary:\nvalidity: ${validity}\nvalidFrom: ${validFrom}\nzones: ${zones.size}\nticket: ${pickedTicket ?: "null"}")
        if (pickedTicket != null && validity != null && validFrom != null) {
            // Example: a 30-day period starting at midnight on the picked date ends 30×1440
            // minutes later.
            val validTo = validFrom.addTime(minutes = validity.days.daysToMinutes())
            App.logInfo("PclOrderCreationFragment: startOrderSummary ticket: id: ${pickedTicket.typeCode} price: ${pickedTicket.price}")
            App.logInfo("PclOrderCreationFragment: startOrderSummary ticket: ${pickedTicket.text}")
            startFragment(PclOrderSummaryFragment(
                pclRequest, pickedTicket, validity, zones,
                validFrom, validTo,
                bonusDiscountTicket?.price,
                totalPrice
            ))
        } else {
            // Reached when no catalog ticket matched, or when the period or date is missing.
            app.showToast(App.getTranslation("pcl_purchase_screen_err"))
        }
    }

    // Ticket type code derived from the picked zones (5 and 8 allow a bonus discount)
    private fun resolveTicketType(zones: List<ZoneInfo>): Int {
        // Examples: [100,101,A,B] has both paired zones and 2 other zones, giving 5; [101] alone
        // gives 6; [A,B,C] without 100 or 101 gives 6; [100,A] matches none of the branches and
        // gives 8.
        val zonesNormalized = zones.filterNot { it.zoneName == "100" || it.zoneName == "101" }
        val hasZone100 = zones.any { it.zoneName == "100" }
        val hasZone101 = zones.any { it.zoneName == "101" }
        val has101Only = hasZone101 && zones.size == 1
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams zonesNormalized: ${zonesNormalized.size}")
        return when {
            hasPairedZones(zones) && zonesNormalized.size <= 7 -> 5
            !hasZone100 && hasZone101 && (has101Only || zonesNormalized.isNotEmpty()) && zonesNormalized.size <= 9 -> 6
            !hasZone100 && !hasZone101 && zonesNormalized.isNotEmpty() && zonesNormalized.size <= 10 -> 6
            else -> 8
        }
    }

    private fun countZones(zones: List<ZoneInfo>): Int {
        zones.forEach { App.logInfo("PclOrderCreationFragment: filterTicketsByParams zones: ${it.zoneName}") }
        // Example: [100,101,190,A,B] counts 2; without zone 100, [101,A] counts 2 because every
        // zone is counted.
        return if (zones.any { it.zoneName == "100" }) {
            zones.filterNot { it.zoneName == "100" || it.zoneName == "101" || it.zoneName == "190" }.size
        } else zones.size
    }

    // Drops combined zone entries such as "a,b" or "a-b"
    private fun filterSimpleZones(model: TicketDetail): List<ZoneInfo> {
        return model.zones.filter { !it.zoneName.contains(",") && !it.zoneName.contains("-") }
    }

    private fun hasPairedZones(zones: List<ZoneInfo>): Boolean {
        // True only when both zone 100 and zone 101 are in the list.
        return zones.any { it.zoneName == "100" } && zones.any { it.zoneName == "101" }
    }

    private fun refreshZoneTickets() {
        val city = app.currentCity
        val validity = selectedPclType
        // Tickets are matched on the start of the picked day, so the time of day plays no part.
        val validFrom = validToDate?.let { DateFormats.startOfDay(it) }
        val zones = selectedZones

        App.logInfo("PclOrderCreationFragment: validFrom: $validFrom")

        // A missing period, date or zone selection empties the matches, so updatePrice yields 0.0.
        if (validity == null || validFrom == null || zones.isEmpty()) {
            validTickets.clear()
            bonusDiscountTicket = null
            return
        }

        val agency = city.firstAgency
        if (agency == null) {
            validTickets.clear()
            bonusDiscountTicket = null
            return
        }
        // Reads cached tickets for the current agency; filterTickets then replaces validTickets
        // from that data.
        app.database.loadTickets(agency.typeCode, null) {
            filterTickets(zones, validity, it as TicketDetail)
        }
    }

    private fun filterTickets(zones: List<ZoneInfo>, validity: ValidityPeriod, model: TicketDetail) {
        val foundTickets = mutableListOf<Ticket3>()
        // Sorting by type code makes validTickets.firstOrNull the lowest-coded match.
        val sortedTickets = model.tickets.sortedBy { it.typeCode }

        // Looked up only for the log line below.
        val hasSenior = sortedTickets.find { it.typeCode == 1000380 }
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams: senior: ${hasSenior != null}")

        val type = resolveTicketType(zones)
        val is190 = zones.any { it.zoneName == "190" }
        // Over the zone limit the ticket is matched with a zone count of 0; otherwise countZones
        // sets the count.
        val zoneCount = if (hasTooManyZones(zones)) { 0} else { countZones(zones) }
        // Catalog durations are compared in minutes, so the period's days are converted the same
        // way.
        val duration = validity.days.daysToMinutes()

        App.logInfo("PclOrderCreationFragment: filterTicketsByParams typeByZones: $type")
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams zoneCount: $zoneCount")
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams timeDuration: $duration")
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams validTariffs: ${pclRequest.tariffs}")


        sortedTickets.forEach {
            // A ticket must match the type, zone count, duration and allowed tariffs. When zone
            // 190 is picked, it must also be a 590 tariff or have category 1003.
            if (
                it.ticketType == type &&
                it.zonesCount == zoneCount &&
                it.timeDuration == duration &&
                it.isInTariffs(pclRequest.tariffs) &&
                (it.isTariff590 || !is190 || (is190 && it.categoryId == 1003))
            ) foundTickets.add(it)
        }
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams foundTickets: ${foundTickets.size}")

        // Only the first match decides the bonus ticket; if nothing matched, any earlier bonus
        // ticket is cleared.
        foundTickets.firstOrNull()?.let { ticket ->
            if (isBonusTicketType(ticket.ticketType)) {
                App.logInfo("PclOrderCreationFragment: filterTicketsByParams isTicketTypeBonusValid: true")
                // The bonus ticket is searched in the whole sorted catalog, not just the matches,
                // and is null when no ticket has that code.
                bonusDiscountTicket = sortedTickets.find { it.typeCode == ticket.bonusDiscountTicketId }.also {
                    App.logInfo("PclOrderCreationFragment: filterTicketsByParams isTicketTypeBonusValid - discounted: ${it != null}")
                }
            } else {
                App.logInfo("PclOrderCreationFragment: filterTicketsByParams isTicketTypeBonusValid: false")
                bonusDiscountTicket = null
            }
            App.logInfo("PclOrderCreationFragment: filterTicketsByParams bonusDiscountTicketId: ${ticket.bonusDiscountTicketId}")
            App.logInfo("PclOrderCreationFragment: filterTicketsByParams discountedBonusTicket: ${bonusDiscountTicket?.typeCode ?: "null"}")
        } ?: run {
            bonusDiscountTicket = null
        }

        // Cleared and refilled in place, so this list object stays the same.
        validTickets.clear()
        validTickets.addAll(foundTickets)
    }

    private fun isBonusTicketType(type: Int): Boolean {
        return type == 5 || type == 8
    }

    private fun hasTooManyZones(zones: List<ZoneInfo>): Boolean {
        App.logInfo("PclOrderCreationFragment: filterTicketsByParams - Picked: ${zones.size}, All: ${allZones.size}")
        val hasZone100 = zones.any { it.zoneName == "100" }
        // Limit is 10 zones without zone 100 and 9 with it; for example 11 plain zones, or 10
        // zones including 100, count as too many.
        return if (!hasZone100) zones.size > 10 else zones.size > 9
    }

    private fun isBonusDiscountValid(): Boolean {
        val pclType = selectedPclType ?: return false
        // The checked end date is the picked date plus the period's days; with no date or period
        // the bonus is not valid.
        val pickedValidTo = validToDate?.let { date ->
            date.addDays(pclType.days)
        }
        return pickedValidTo?.let { date ->
            pclRequest.isBonusValidAt(date)
        } ?: false
    }

    private fun isRequestDiscountValid(): Boolean {
        val pclType = selectedPclType ?: return false
        // With no end date on the request, any picked period counts as within it.
        val discountValidTo = pclRequest.validToDate
        val pickedValidTo = validToDate?.let { date ->
            date.addDays(pclType.days)
        }
        return pickedValidTo?.let { date ->
            discountValidTo?.let {
                App.logInfo(
                    "isRequestValid:\npickedValidTo: ${pickedValidTo}\ndiscountValidTo: ${discountValidTo}\nisvalid: ${pickedValidTo.before(discountValidTo)}"
                )
                // Strict comparison: a period ending exactly at the request's end date does not
                // pass.
                pickedValidTo.before(discountValidTo)
            } ?: true
        } ?: false
    }

    private fun showValidityExceededDialog(canProlong: Boolean) {
        // Needs parentActivity, which onCreate assigns from the hosting activity.
        val toolbarDialog = ToolbarDialog(parentActivity)
        toolbarDialog.setTitle(App.getTranslation("warning"))
        toolbarDialog.setMessage(App.getTranslation("pcl_purchase_request_validity_exceeded"))
        // The confirm button branches on canProlong: the approval flow when true, the profile
        // update when false.
        toolbarDialog.setPositiveButton(App.getTranslation("pcl_purchase_request_validity_validate_button"),
            { onValidityDialogConfirm(canProlong, toolbarDialog) })
        toolbarDialog.setNegativeButton(App.getTranslation("cancel"), {
            toolbarDialog.dismiss()
        })
        toolbarDialog.show()
    }

    fun checkContinuePermission(
        onProlongValidRequest: (validRequest: PclRequest) -> Unit,
        onNotValidForApproval: () -> Unit,
        onUseBonusTicketDialog: () -> Unit,
        onUseDiscountDialog: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        // With no profile or no valid PCL on it, this returns without calling any callback, so
        // pressing continue has no visible effect.
        val profile = app.userProfile?: return
        val validPcl = profile.validPcl?: return
        val prolongedPcl = profile.requestedPcl
        // True only when the requested PCL extends this valid one and has been approved.
        val wasProlonged = prolongedPcl?.let { it.parentRequestId == validPcl.requestId && it.status == RequestStatus.APPROVED } ?: false
        when {

            // The bonus is checked only when the picked period fits inside the request; an invalid
            // bonus shows the bonus info dialog instead of continuing.
            isRequestDiscountValid() -> {
                App.logInfo("PclOrderCreationFragment: canContinueWithPcl: isRequestDiscountValid - true")
                if (validPcl.hasBonusDiscount()) {
                    App.logInfo("PclOrderCreationFragment: canContinueWithPcl: hasBonusDiscount - true")
                    if (isBonusDiscountValid()) {
                        App.logInfo("PclOrderCreationFragment: canContinueWithPcl: isBonusDiscountValid - true")
                        onSuccess()
                    } else {
                        App.logInfo("PclOrderCreationFragment: canContinueWithPcl: isBonusDiscountValid - false")
                        onUseBonusTicketDialog()
                    }
                } else {
                    App.logInfo("PclOrderCreationFragment: canContinueWithPcl: hasBonusDiscount - false")
                    onSuccess()
                }
            }

            else -> {
                App.logInfo("PclOrderCreationFragment: canContinueWithPcl: isRequestDiscountValid - false")
                when {
                    // Order matters: a discounted PCL is always sent to the not-valid-for-approval
                    // dialog before usability is checked.
                    validPcl.isDiscounted -> {
                        App.logInfo("PclOrderCreationFragment: canContinueWithPcl: invalidForApproval - true")
                        onNotValidForApproval()
                    }
                    validPcl.isUsable -> {
                        App.logInfo("PclOrderCreationFragment: canContinueWithPcl: canProlong - true")
                        App.logInfo("PclOrderCreationFragment: canContinueWithPcl: wasProlonged: $wasProlonged")
                        when {
                            // A usable PCL that already has an approved extension continues
                            // directly; otherwise the user is asked to extend it.
                            wasProlonged -> onSuccess()
                            else -> onProlongValidRequest(validPcl)
                        }
                    }
                    else -> {
                        App.logInfo("PclOrderCreationFragment: canContinueWithPcl: canProlong - false")
                        onUseDiscountDialog()
                    }
                }
            }
        }
    }

    private fun onValidityDialogConfirm(canProlongRequest: Boolean, toolbarDialog: ToolbarDialog) {
        // After a successful approval, signalled by a result of true, this screen closes itself;
        // any other result leaves it open.
        if (canProlongRequest) startFragmentForResult(
            PclApprovalFragment(pclRequest),
            object : ResultCallback() {
                override fun onResult(result: Any?) {
                    if (result == true) removeThis()
                }
            }
        )
        else startFragment(ProfileUpdateFragment())
        // The dialog is dismissed right away, without waiting for the started fragment to finish.
        toolbarDialog.dismiss()
    }

    private fun showBonusInfoDialog() {
        val bind = CustomResources.Companion.inflateBinding(this.layoutInflater, R.layout.dialog_text_content, null, false) as ViewGroup
        val resultText = bind.findTextView(R.id.dialog_text)
        resultText.text = App.getTranslation("pcl_purchase_screen_bonus_dialog_text")
        // The OK button does nothing else, so this dialog blocks continuing until the user changes
        // the selection.
        val button = listOf(DialogButton(R.layout.dialog_button_primary, App.getTranslation("ok"), onClick = {}))
        ActionDialog(parentActivity, App.getTranslation("pcl_purchase_screen_bonus_dialog_title"), R.drawable.ic_information, bind, ButtonOrientation.VERTICAL, button, false)
    }

    private fun showRequestInfoDialog() {
        val bind = CustomResources.Companion.inflateBinding(this.layoutInflater, R.layout.dialog_text_content, null, false) as ViewGroup
        val resultText = bind.findTextView(R.id.dialog_text)
        resultText.text = App.getTranslation("pcl_purchase_screen_request_dialog_text")
        // Shown when no valid request discount covers the picked period and the PCL cannot be
        // extended; OK only closes the dialog.
        val button = listOf(DialogButton(R.layout.dialog_button_primary, App.getTranslation("ok"), onClick = {}))
        ActionDialog(parentActivity, App.getTranslation("pcl_purchase_screen_request_dialog_title"), R.drawable.ic_information, bind, ButtonOrientation.VERTICAL, button, false)
    }

    private fun showContinuityDialog(onAction: () -> Unit) {
        val bind = CustomResources.Companion.inflateBinding(this.layoutInflater, R.layout.dialog_text_content, null, false) as ViewGroup
        val resultText = bind.findTextView(R.id.dialog_text)
        resultText.text = App.getTranslation("pcl_purchase_screen_continuity_dialog_desc")
        // Only the primary button goes on to the summary; the secondary button returns to the form
        // so the zones can be changed.
        val buttons = listOf(DialogButton(R.layout.dialog_button_primary, App.getTranslation("pcl_purchase_screen_continuity_dialog_button_understand"), onClick = { onAction() }),
            DialogButton(R.layout.dialog_button_secondary, App.getTranslation("pcl_purchase_screen_continuity_dialog_button_check"), onClick = {}))
        ActionDialog(parentActivity, App.getTranslation("pcl_purchase_screen_continuity_dialog_title"), R.drawable.ic_information, bind, ButtonOrientation.VERTICAL, buttons, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, onCreate returns before any argument is parsed.
        parentActivity = this.activity ?: return
        // A missing request argument logs and closes the fragment; a request present in the
        // arguments is parsed from its JSON.
        arguments?.getString("pcl_request")?.let { pclRequest = PclRequest(JSONObject(it)) }?: run {
            App.logInfo("PclOrderCreationFragment: PCL request not found")
            removeThis()
        }
        // The existing ticket is optional, and without it pclTicket stays null.
        arguments?.getString("pcl_ticket")?.let { pclTicket = Ticket2(JSONObject(it)) }
        // pclClassifiersModel stays unassigned if the app has no classifiers; setupPickers reads
        // it.
        app.classifiers?.let { pclClassifiersModel = it }
        App.logInfo("PclOrderCreationFragment: pclRequest: ${pclRequest.json}")
    }

    override fun onDismissed() {
        super.onDismissed()
    }
}
