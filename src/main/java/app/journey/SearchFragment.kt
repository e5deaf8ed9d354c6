/*
 * Runs the journey-search screen: two LocationSelector blocks choose origin and destination, a
 * time control chooses a departure or arrival moment, and resultsContainer shows either a
 * SearchHistoryFragment for the selected tab or a SearchResultFragment with found journeys.
 * Station picks, swaps, option changes and chosen history entries all go through
 * updateSearchButton, which enables the button or, in a layout without one, starts doSearch
 * itself. doSearch records the pair as a recent search, runs searchJourneys on a background task
 * and hands the list to processSearchResults, which retries once when nothing is found. One
 * pending-job slot is shared by the station load and the search, so while either is running no new
 * search can start.
 */
package app.journey

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findChildViewGroup
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.toCalendar
import com.google.android.material.tabs.TabLayout
import app.ids.ColorRes
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.StyleRes
import app.ids.ViewIds
import app.location.BaseFragment
import app.location.ErrorHandlingFragment
import app.location.LocationPickerFragment
import app.location.LocationSelector
import app.location.StationListLocation
import app.location.StationLocation
import app.location.TimeInputView
import app.model.Journey
import app.model.SearchDuo
import app.model.Station
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Station loading begins in onCreate, before any view exists. Views and selectors are built in
 * onCreateView, and onViewCreated may start a search and then selects a tab.
 */
class SearchFragment : ErrorHandlingFragment() {

    companion object

    /**
     * Assigned only in onCreateView, so showSelectedSearch, updateSearchButton and doSearch throw
     * UninitializedPropertyAccessException if they are called before the view is built.
     */
    private lateinit var blockFrom: LocationSelector
    private lateinit var blockTo: LocationSelector
    /**
     * onCreateView sets exactly one of datePickerBlock and departureLabel, depending on whether
     * the layout contains timeInputContainer.
     */
    private var datePickerBlock: TimeInputView? = null
    private var departureLabel: Button? = null
    private var progressView: View? = null
    private var searchButton: Button? = null
    /**
     * Null means "now". departureTimeNow decides whether doSearch sends it as the start or the end
     * of the range.
     */
    private var pickedDate: Date? = null
    private var selectedSearch: SearchDuo? = null
    /**
     * Filled by showSelectedSearch and reapplied to the selectors each time the view is rebuilt.
     * When both are set, onViewCreated starts a search.
     */
    private var fromPlace: StationLocation? = null
    private var toPlace: StationLocation? = null
    private lateinit var tabs: TabLayout
    /**
     * True only while the single follow-up search after an empty result is running.
     * processSearchResults checks it so that an empty retry does not retry again.
     */
    private var futureSearchPending = false
    private var journeysFragment: SearchResultFragment? = null
    private var searchFormFragment: SearchHistoryFragment? = null
    private val title: String = "Search"
    private val planJourneyLabel = App.getTranslation("plan_journey")
    /**
     * True means departure mode. The title view, modeLabel and doSearch all read it.
     */
    private var departureTimeNow = true
    /**
     * Stays empty until onStationsLoaded runs. Until then, findStation returns null for every
     * lookup.
     */
    private var cityStations: List<Station> = emptyList()
    /**
     * Lets resetBlock tell a station load apart from a search when both use the pending-job slot.
     */
    private var stationsLoading = false
    /**
     * -1 means no tab has been chosen yet, and activateTabs then selects tab 0.
     */
    private var tabIndex = -1
    /**
     * Captured by deactivateTabs so that activateTabs re-enables exactly the views it disabled. It
     * is empty before the first deactivation.
     */
    private var tabTouchables: List<View> = emptyList()

    // Extra hours added to the search range when retrying after an empty result
    private var searchHours = 3

    override val fragmentId: String get() = title

    /**
     * loadCityStations claims the pending-job slot here, so the search button stays disabled until
     * the station list arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.logInfo("SearchFragment: onCreate")
        // Writes 10 and 5 only where no value is stored yet, keeping earlier values. The fallbacks
        // in doSearch use the same numbers.
        saveDefaults()
        loadCityStations(app.currentCity.typeCode, null)
    }

    /**
     * Reads each key with getPreferenceInt and writes it back with setPreferenceLong. doSearch
     * later reads the same keys with getPreferenceInt.
     */
    private fun saveDefaults() {
        val db = app.database
        db.setPreferenceLong("max_walk_time", db.getPreferenceInt("max_walk_time", 10).toLong())
        db.setPreferenceLong("max_transfers", db.getPreferenceInt("max_transfers", 5).toLong())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root is cast to ViewGroup, which the findChildView helpers below search.
        val root = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_300_search, container, false) as ViewGroup

        App.logInfo("StabilityCheck: SearchFragment - onCreateView - start")
        val city = app.currentCity

        // The themed vector icon from getDrawableDest is used when it can be created. A null from
        // that call falls back to the plain drawable.
        blockFrom = LocationSelector(
            root.findChildViewGroup(ViewIds.fromBlock),
            App.getTranslation("from_where"),
            App.getTranslation("from_where"),
            0,
            getDrawableDest(IconType.ICO_FROM) ?: ContextCompat.getDrawable(root.context, DrawableRes.icFrom)
        )

        blockFrom.setCity(city)

        // A location chosen earlier through showSelectedSearch survives a view rebuild because it
        // is kept in the field and reapplied here.
        fromPlace?.let { blockFrom.setStationLocation(it) }

        blockFrom.setEditTextClick { pickFromStation(blockFrom) }
        blockFrom.setClearAction { resetBlock(blockFrom) }

        blockTo = LocationSelector(
            root.findChildViewGroup(ViewIds.toBlock),
            App.getTranslation("to_where"),
            App.getTranslation("to_where"),
            0,
            getDrawableDest(IconType.ICO_TO) ?: ContextCompat.getDrawable(root.context, DrawableRes.icTo)
        )
        blockTo.setCity(city)
        toPlace?.let { blockTo.setStationLocation(it) }

        blockTo.setEditTextClick { pickToStation(blockTo) }
        blockTo.setClearAction { resetBlock(blockTo) }

        // This is the layout with an editable time field. The else branch below handles layouts
        // that only have a time button.
        val dateInputContainer = root.findViewById<ViewGroup>(ViewIds.timeInputContainer)
        if (dateInputContainer != null) {
            datePickerBlock = TimeInputView(
                dateInputContainer,
                App.getTranslation("when"),
                App.getTranslation("time")
            )
            // The initial text matches departureTimeNow starting as true.
            datePickerBlock?.getTitleView()?.text = App.getTranslation("departure")
            datePickerBlock?.getTitleView()?.setOnClickListener {
                // The toggle and the picker set the same mode; departureTimeNow decides which end of
                // the range pickedDate fills.
                departureTimeNow = !departureTimeNow
                datePickerBlock?.getTitleView()?.text = modeLabel()
            }
            datePickerBlock?.setEditTextClick(::showDatePicker)
            datePickerBlock?.getEditText()?.setText(App.getTranslation("now"))

        } else {
            // findChildViewChecked is used here, while the TimeInputView branch above is optional.
            departureLabel =
                root.findChildViewChecked(ViewIds.timeButton) as Button
            departureLabel?.let { label ->
                updateTimeLabel()
                label.setOnClickListener { showDatePicker() }
            }
        }

        // The progress view stays hidden until doSearch shows it, and the search's onFinished
        // hides it again.
        progressView = root.findChildViewChecked(ViewIds.progressBar)
        progressView!!.setGone()

        root.findChildView(ViewIds.swapButton).setOnClickListener { swapStations() }

        searchButton = root.findViewById(ViewIds.searchButton)
        // findViewById may return null. With no button, updateSearchButton starts searches itself
        // when forced.
        searchButton?.setOnClickListener { searchAgain() }
        updateSearchButton()

        val optionsView = root.findChildView(ViewIds.optionsButton)
        optionsView.setOnClickListener { openOptions() }

        tabs = root.findViewById(ViewIds.tabs)
        tabs.getTabAt(0)?.text = App.getTranslation("search_tab_history")
        tabs.getTabAt(1)?.text = App.getTranslation("search_tab_favorite")
        // Selecting a tab removes whatever occupies resultsContainer, including journey results,
        // and shows that tab's history list.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabIndex = tab.position
                App.logInfo("queryJson: onTabSelected")
                showSearchForm(tabIndex)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // After activateTabs(false) the tabs show inactive colours. Tapping the
            // already-selected tab fires only this callback, so it restores the colours and
            // rebuilds the list itself.
            override fun onTabReselected(tab: TabLayout.Tab) {
                updateTabColors(true)
                tabIndex = tab.position
                App.logInfo("queryJson: onTabSelected")
                showSearchForm(tabIndex)
            }
        })
        App.logInfo("StabilityCheck: SearchFragment - onCreateView - end")
        return root
    }

    override val screenName: String get() = planJourneyLabel

    /**
     * Compares day of year and year. For example, a 9:05 journey today gives the translated
     * "today" followed by " 9:05".
     */
    private fun formatDateTime(date: Date): String {
        val journeyCal = date.toCalendar()
        val nowCal = Date().toCalendar()
        val jDay = journeyCal.get(Calendar.DAY_OF_YEAR)
        val today = nowCal.get(Calendar.DAY_OF_YEAR)
        val jYear = journeyCal.get(Calendar.YEAR)
        // A clone is used so that adding a day leaves nowCal unchanged. On 31 December, tomorrow
        // is day 1 of the next year and is compared with that year.
        val tomorrowCal = (nowCal.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        val locale = Locale.getDefault()

        val datePart = when {
            // Comparison uses day of year and year. Two days ahead prints as "d.M.", e.g. 5 March →
            // "5.3.", with the time as "H:mm", e.g. "9:05".
            jDay == today && jYear == nowCal.get(Calendar.YEAR) -> App.getTranslation("today")
            jDay == tomorrowCal.get(Calendar.DAY_OF_YEAR) && jYear == tomorrowCal.get(Calendar.YEAR) -> App.getTranslation("tomorrow")
            else -> SimpleDateFormat("d.M.", locale).format(date)
        }

        val timePart = SimpleDateFormat("H:mm", locale).format(date)
        return "$datePart $timePart"
    }

    /**
     * Any exception while building the themed vector yields null, so onCreateView falls back to
     * ContextCompat.getDrawable.
     */
    private fun getDrawableDest(type: IconType): Drawable? {
        return try {
            when (type) {
                IconType.ICO_FROM ->
                    VectorDrawableCompat.create(
                        resources,
                        DrawableRes.icFromVector,
                        ContextThemeWrapper(
                            requireContext(),
                            StyleRes.iconTheme
                        ).theme
                    )
                IconType.ICO_TO ->
                    VectorDrawableCompat.create(
                        resources,
                        DrawableRes.icToVector,
                        ContextThemeWrapper(
                            requireContext(),
                            StyleRes.iconTheme
                        ).theme
                    )
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each station in the search is resolved against cityStations by id or search key, so the
     * selectors receive the city's own Station object. When a station is not found, the previous
     * fromPlace or toPlace stays. updateSearchButton(true) then enables the button or, in a layout
     * without a button, starts the search.
     */
    fun showSelectedSearch(search: SearchDuo) {
        selectedSearch = search

        if (search != null) {
            App.logInfo("SearchFragment: manageSelectedSearch: ${search.getJson()}")

            val found = search.getFromStation()?.let { findStation(it) }
            if (search.getFromStation() != null && found != null) {
                fromPlace = StationLocation(app.currentCity, found)
            }

            val found2 = search.getToStation()?.let { findStation(it) }
            if (search.getToStation() != null && found2 != null) {
                toPlace = StationLocation(app.currentCity, found2)
            }

            fromPlace?.let {
                blockFrom.setStationLocation(it)
            }

            toPlace?.let {
                blockTo.setStationLocation(it)
            }

            updateSearchButton(true)
        } else {
            App.logInfo("SearchFragment: manageSelectedSearch: searchduo null")
        }
    }

    /**
     * Swapping changes which ids doSearch sends, so the button state is checked again with force.
     */
    private fun swapStations() {
        blockFrom.swapLocations(blockTo)
        updateSearchButton(true)
    }

    private fun searchAgain() {
        doSearch()
    }

    /**
     * The check runs on both result and cancel, so changes made in the options screen are picked
     * up either way.
     */
    private fun openOptions() {
        openForResultThen(SearchOptionsFragment()) { updateSearchButton(true) }
    }

    /**
     * The picker returns either a single station or a station list. Any other result type throws
     * IllegalArgumentException.
     */
    private fun pickFromStation(blockSelector: LocationSelector) {
        val city = blockSelector.getCity()
        val picker = LocationPickerFragment(
            city ?: app.currentCity,
            null,
            titleString = App.getTranslation("from_where"),
            openPickerAfterSelect = true, openSearchTab = true
        )
        startFragmentForResult(picker, object : BaseFragment.ResultCallback() {
            override fun onResult(result: Any?) {
                when (result) {
                    is StationLocation -> blockFrom.setStationLocation(result)
                    is StationListLocation -> blockFrom.setStationListLocation(result)
                    else -> throw IllegalArgumentException()
                }
                updateSearchButton(true)
            }
        })
    }

    /**
     * Mirrors pickFromStation for the destination block.
     */
    private fun pickToStation(blockSelector: LocationSelector) {
        val city = blockSelector.getCity()
        val picker = LocationPickerFragment(
            city ?: app.currentCity,
            null,
            titleString = App.getTranslation("to_where"),
            openPickerAfterSelect = true, openSearchTab = true
        )
        startFragmentForResult(picker, object : BaseFragment.ResultCallback() {
            override fun onResult(result: Any?) {
                when (result) {
                    is StationLocation -> blockTo.setStationLocation(result)
                    is StationListLocation -> blockTo.setStationListLocation(result)
                    else -> throw IllegalArgumentException()
                }
                updateSearchButton(true)
            }
        })
    }

    /**
     * Does nothing when getMainActivity returns null. The dialog receives the current pickedDate,
     * the negated departureTimeNow and the callback.
     */
    private fun showDatePicker() {
        val mainActivity = getMainActivity()
        if (mainActivity != null) {
            // Declared lateinit so the lambda can refer to itself inside the clear action it
            // installs.
            lateinit var datePicked: (Date?, Boolean) -> Unit
            datePicked = { date, isNow ->
                pickedDate = date
                departureTimeNow = isNow
                datePickerBlock?.let { block ->
                    block.getTitleView()?.text = modeLabel()
                    val label = block.getEditText()
                    if (date == null) {
                        label.setText(App.getTranslation("now"))
                        block.setClearAction(null)
                    } else {
                        label.setText(formatDateTime(date))
                        // Clearing calls the same callback with (null, true). This returns to
                        // "now" in departure mode and removes the clear action again.
                        block.setClearAction { datePicked(null, true) }
                    }
                }

                if (isAdded) {
                    // Skipped when the fragment is no longer added, because the dialog can report
                    // back after the fragment has been detached.
                    updateTimeLabel()
                    updateSearchButton(true)
                }
            }
            DateTimePickerDialog(
                mainActivity,
                pickedDate,
                !departureTimeNow,
                datePicked
            )
        }
    }

    /**
     * Acts only in the button layout. The label has two lines: the mode first, then either
     * formatDateTime of pickedDate or the translated "now".
     */
    private fun updateTimeLabel() {
        val label = departureLabel ?: return
        val date = pickedDate
        val dateStr = if (date != null) {
            formatDateTime(date)
        } else {
            App.getTranslation("now")
        }
        label.text = modeLabel() + "\n" + dateStr
    }

    private fun modeLabel(): String {
        return App.getTranslation(if (departureTimeNow) "departure" else "arrival")
    }

    /**
     * Runs onClose both when the sheet returns a result and when it is cancelled. The result value
     * itself is ignored.
     */
    private fun openForResultThen(sheet: BaseFragment, onClose: () -> Unit) {
        startFragmentForResult(sheet, object : BaseFragment.ResultCallback() {
            override fun onResult(result: Any?) {
                onClose()
            }

            override fun onCancel() {
                onClose()
            }
        })
    }

    /**
     * Both child fragments are removed first, so resultsContainer never holds more than one of
     * them. Each removal and the add are committed as separate transactions.
     */
    private fun showSearchForm(tabIndex: Int) {
        removeSearchForm()
        removeJourneys()
        val trn = childFragmentManager.beginTransaction()
        searchFormFragment = SearchHistoryFragment(tabIndex)
        trn.add(ViewIds.resultsContainer, searchFormFragment!!)
        trn.commit()
    }

    /**
     * The current tab index is passed along with the journeys, so the result list belongs to the
     * tab that was active.
     */
    private fun showJourneyResults(tabIndex: Int, data: List<Journey>) {
        removeSearchForm()
        removeJourneys()
        val trn = childFragmentManager.beginTransaction()
        App.logInfo("StartSearchResult: ${pickedDate == null}")
        journeysFragment = SearchResultFragment(tabIndex, data, true)
        trn.add(ViewIds.resultsContainer, journeysFragment!!)
        trn.commit()
    }

    /**
     * Does nothing when the current city has no agency. The journey is serialised with the
     * transferWalk flag, and the detail screen receives it as a string.
     */
    fun openJourneyDetail(journey: Journey, originWalk: Boolean, transferWalk: Boolean) {
        val agency = app.currentCity.getFirstAgency() ?: return
        val json = journey.toJson(transferWalk)
        App.logInfo("SearchFragment: openJourneyDetail: $transferWalk")
        startFragment(SearchResultDetailFragment(agency.typeCode, json.toString(), originWalk))
    }

    /**
     * A search is possible only when both blocks have a selection and the pending-job slot is
     * empty. Calls without force never start a search, so the unforced call in onFinished cannot
     * loop into another search. Example: in a layout without a button, picking a destination while
     * an origin is set and no job runs leads to doSearch.
     */
    private fun updateSearchButton(force: Boolean = false) {
        val canSearch =
            blockFrom.hasSelection() && blockTo.hasSelection() && getPendingJob() == null
        App.logInfo("SearchFragment: manageSearchButton: canSearch: $canSearch")
        searchButton?.let { button ->
            button.isEnabled = canSearch
        } ?: run {
            if (canSearch && isVisible && force) doSearch()
        }
    }

    /**
     * When both places were set before the view existed, the search starts here. activateTabs then
     * selects a tab.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hasFrom = fromPlace != null
        val hasTo = toPlace != null
        if (hasFrom && hasTo) {
            updateSearchButton(true)
        }
        activateTabs()
    }

    /**
     * Re-enables the views captured by deactivateTabs. With doReselectTab, the stored tab (or tab
     * 0) is selected, which shows its history list through the tab listener. Without it, the
     * selection is cleared and the tabs show inactive colours, which is the state used just before
     * an empty-result retry.
     */
    fun activateTabs(doReselectTab: Boolean = true) {
        App.logInfo("TabsState: activate")
        tabs.let {
            for (t in tabTouchables) {
                t.isEnabled = true
                t.alpha = 1.0f
            }
            if (doReselectTab) {
                updateTabColors(true)
                if (tabIndex == -1) {
                    App.logInfo("queryJson: selectingDefault")
                    it.getTabAt(0)?.select()
                } else {
                    it.getTabAt(tabIndex)?.select()
                }
            } else {
                it.selectTab(null)
                updateTabColors(false)
            }
        }
    }

    /**
     * The touchables are read at call time and dimmed to half opacity. They stay disabled until
     * activateTabs runs.
     */
    private fun deactivateTabs() {
        App.logInfo("TabsState: deactivate")
        tabs.let {
            tabTouchables = it.touchables
            for (t in tabTouchables) {
                t.isEnabled = false
                t.alpha = 0.5f
            }
            updateTabColors(false)
        }
    }

    /**
     * The flag is set before doSearch, so an empty result from this attempt is shown instead of
     * being retried.
     */
    private fun retryFutureSearch() {
        App.logInfo("SearchFragment: search: doFutureSearchAttempt")
        App.logInfo("FutureAttemptSearch: doFutureSearchAttempt()")
        futureSearchPending = true
        doSearch(true)
    }

    /**
     * Disables the tabs, records the pair as a recent search, clears resultsContainer and starts
     * the background search. The result arrives in processSearchResults, or in the error branch
     * when it is null.
     */
    private fun doSearch(isFutureAttempt: Boolean = false) {
        App.logInfo("srch: doSearch - start")
        val picked = pickedDate
        val now = Date()
        App.logInfo("FutureAttemptSearch: doSearch: picked: $picked\nnow: $now")
        deactivateTabs()
        @Suppress("UNCHECKED_CAST")
        val fromIds = blockFrom.getStationIds() as List<Number>
        @Suppress("UNCHECKED_CAST")
        val toIds = blockTo.getStationIds() as List<Number>
        val fromSt = blockFrom.getStation()
        val toSt = blockTo.getStation()

        App.logInfo("doSearch() - fromSt: ${fromSt?.getSearchKey()}, toSt: ${toSt?.getSearchKey()}")

        // The pair is recorded only when both blocks return a single station from getStation.
        if (fromSt != null && toSt != null) {
            launch(Dispatchers.IO) {
                manageSearchInDb(
                    SearchDuo(
                        SearchDuo.FACTORY.buildJson(
                            fromSt,
                            toSt,
                            false,
                            null
                        )
                    )
                )
            }
        }
        // Without an agency, the tabs are re-enabled and no search runs. The history save above
        // has already been launched by this point.
        val agency = app.currentCity.getFirstAgency() ?: run { activateTabs(); return }
        progressView!!.setVisible()
        val db = app.database
        // These fallbacks are the same numbers that saveDefaults writes.
        val maxWalkTime = db.getPreferenceInt("max_walk_time", 10)
        val maxTransfers = db.getPreferenceInt("max_transfers", 5)
        removeSearchForm()
        removeJourneys()
        // Example: departure mode with a date picked at 9:05 gives dateFrom 9:05 and dateTo null.
        // Arrival mode with no date gives dateTo as the current time. Departure mode with no date
        // sends both as null.
        val dateFrom = if (departureTimeNow) pickedDate else null
        val dateTo = if (!departureTimeNow) pickedDate ?: Date() else null
        val searchFromHrs = 2
        // The first attempt uses 2. A retry in departure mode uses searchHours + 2, which is 3 + 2
        // = 5. Arrival mode keeps 2 even on a retry.
        val searchTo =
            if (isFutureAttempt && departureTimeNow) (searchHours + 2) else 2

        App.logInfo("FutureAttemptSearch: searchReq: \nsearchFromHrs: $searchFromHrs\nsearchTo: $searchTo")
        App.logInfo("SearchFragment: search: start")
        // onFinished hides the progress view, frees the job slot and re-checks the button without
        // force. A null result shows a toast, resets the retry flag and re-enables the tabs.
        setPendingJob(createBackgroundTask(
            doInBackground = {
                searchJourneys(
                    agency.typeCode,
                    dateFrom,
                    dateTo,
                    fromIds,
                    toIds,
                    maxWalkTime,
                    maxTransfers,
                    searchFromHrs,
                    searchTo
                )
            },
            onFinished = {
                App.logInfo("SearchFragment: search: onDone")
                progressView!!.setGone()
                setPendingJob(null)
                updateSearchButton()
            },
            threadName = "Search",
            onPostExecute = { result ->
                if (result != null) {
                    @Suppress("UNCHECKED_CAST")
                    processSearchResults(agency.typeCode, result as List<Journey>)
                } else {
                    app.showToast("Search error")
                    futureSearchPending = false
                    activateTabs()
                }
            }
        ))
        // The job is already stored at this point, so this call disables the button while the
        // search runs.
        updateSearchButton()
    }

    /**
     * An empty first result leads to one widened retry. A non-empty result, or an empty one from
     * the retry, is shown in the results list.
     */
    private fun processSearchResults(typeCode: Int, data: List<Journey>) {
        App.logInfo("SearchFragment: search: processSearchResults")

        if (data.isEmpty() && !futureSearchPending) {
            activateTabs(false)
            retryFutureSearch()
        } else {
            futureSearchPending = false
            for (i in data) App.logInfo("JourneysBeforeResultStart: ${i.getJson()}")
            showJourneyResults(tabIndex, data)
        }
    }

    /**
     * Setting the field to null makes repeated calls no-ops.
     */
    private fun removeJourneys() {
        journeysFragment?.let { fragment ->
            val trn = childFragmentManager.beginTransaction()
            trn.remove(fragment)
            trn.commit()
            journeysFragment = null
        }
    }

    /**
     * Same pattern as removeJourneys, applied to the history list.
     */
    private fun removeSearchForm() {
        searchFormFragment?.let { fragment ->
            val trn = childFragmentManager.beginTransaction()
            trn.remove(fragment)
            trn.commit()
            searchFormFragment = null
        }
    }

    /**
     * Runs on Dispatchers.IO from doSearch. An existing entry with the same label passes its
     * favourite flag to the new one, so searching again for a favourite keeps it a favourite. The
     * entry is rebuilt with the current time in milliseconds and saved under the label as its key.
     */
    private fun manageSearchInDb(newDuo: SearchDuo) {
        // Manage recents
        val oldSearch = app.database.getSearches().filterIsInstance<SearchDuo>().find {
            it.label == newDuo.label
        }
        if (oldSearch != null) {
            newDuo.setFavourite(oldSearch.isFavourite)
        }
        if (newDuo.getFromStation() != null && newDuo.getToStation() != null) {
            launch(Dispatchers.IO) {
                val db = app.database
                val key = newDuo.label
                val newJson = SearchDuo(
                    SearchDuo.FACTORY.buildJson(
                        newDuo.getFromStation()!!,
                        newDuo.getToStation()!!,
                        newDuo.isFavourite,
                        System.currentTimeMillis()
                    )
                ).getJson().toString()
                db.saveSearch(key, newJson)
            }
        }
    }

    /**
     * Runs on the background task's thread, and any null from the API client reaches onPostExecute
     * unchanged.
     */
    private fun searchJourneys(
        typeCode: Int,
        dateFrom: Date?,
        dateTo: Date?,
        fromIds: List<Number>,
        toIds: List<Number>,
        maxWalkTime: Int,
        maxTransfers: Int,
        searchFromHrs: Int,
        searchTo: Int
    ): List<Journey>? {
        return apiClient.searchJourneys(
            typeCode, dateFrom, dateTo, fromIds, toIds, maxWalkTime, maxTransfers, searchFromHrs, searchTo
        )
    }

    /**
     * The first station that matches either the id or the search key wins. An empty cityStations
     * always gives null.
     */
    private fun findStation(station: Station): Station? {
        App.logInfo("SearchFragment: getStationByNameOrId: amount: ${cityStations.size}")
        val found = cityStations.firstOrNull {
            it.getStationId() == station.getStationId() || it.getSearchKey() == station.getSearchKey()
        }
        App.logInfo("SearchFragment: getStationByNameOrId: ${station.getStationId()}, ${station.getSearchKey()}, found: ${found?.getJson() ?: "null"}")
        return found
    }

    /**
     * Cancels whatever job holds the slot, a running search included, before loading stations.
     * stationsLoading stops resetBlock from cancelling this load.
     */
    private fun loadCityStations(cityTypeCode: Int, searchKey: String?) {
        getPendingJob()?.cancel()
        stationsLoading = true
        App.logInfo("SearchFragment: getCityStations: $cityTypeCode, ${searchKey ?: "null"}")
        setPendingJob(createBackgroundTask(
            { lookupStations(cityTypeCode, searchKey) },
            threadName = "Find stations"
        ) { onStationsLoaded(it as List<Station>?) })
    }

    private fun lookupStations(cityTypeCode: Int, searchKey: String?): List<Station>? {
        return apiClient.getStations(cityTypeCode, searchKey)
    }

    /**
     * A null result keeps the previous list. Clearing the slot allows searching again, though the
     * button is only re-evaluated at the next updateSearchButton call.
     */
    private fun onStationsLoaded(list: List<Station>?) {
        setPendingJob(null)
        stationsLoading = false
        list?.let { cityStations = it }
    }

    /**
     * In the unselected state both text colours are the same and the indicator is inactive, so no
     * tab looks selected.
     */
    private fun updateTabColors(selected: Boolean) {
        val t = tabs
        if (selected) {
            t.setSelectedTabIndicatorColor(ContextCompat.getColor(t.context, ColorRes.tabIndicatorActive))
            t.setTabTextColors(
                ContextCompat.getColor(t.context, ColorRes.tabText),
                ContextCompat.getColor(t.context, ColorRes.tabTextSelected)
            )
        } else {
            t.setSelectedTabIndicatorColor(
                ContextCompat.getColor(t.context, ColorRes.tabIndicatorInactive)
            )
            t.setTabTextColors(
                ContextCompat.getColor(t.context, ColorRes.tabText),
                ContextCompat.getColor(t.context, ColorRes.tabText)
            )
        }
    }

    /**
     * Clears both city and station of the block, then cancels any running job other than a
     * station load.
     */
    private fun resetBlock(block: LocationSelector) {
        block.setCityOnly(null)
        block.setStationOnly(null)
        block.clearEdit()
        // A running station load is left alone because findStation depends on it. Any other job is
        // cancelled and the slot is cleared, so updateSearchButton sees no pending job.
        if (!stationsLoading) {
            getPendingJob()?.cancel()
            setPendingJob(null)
        }
        updateSearchButton()
    }

    /**
     * Chooses which vector icon getDrawableDest builds.
     */
    private enum class IconType { ICO_FROM, ICO_TO }
}
