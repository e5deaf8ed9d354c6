/*
 * Lets the user pick a transit station, a typed address, the current GPS position or a point from
 * a map, and hands the choice back through sendResult. onCreate starts loading the city's stations
 * before any view exists, onCreateView builds the list and search field, and onViewCreated sets
 * the city and opens the per-city favorites table. Typing drives onQueryTyped: a blank field shows
 * the cached list, and other text starts a station search whose results replace the list. Choosing
 * an address or the current position sets userCoordinates, which locks the field and narrows the
 * list to nearby stations. All background requests share one pending-job slot, so each new request
 * cancels the previous one.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ListDiffUpdater
import app.ids.R
import app.model.Address
import app.model.GpsLocation
import app.model.Network2
import app.model.Station
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CacheDatabase
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Fragment for selecting a location or station from a search list.
 *
 * Features search filtering, favorites, the current location and a map picker.
 */
@SuppressLint("SetTextI18n")
class LocationPickerFragment() : ErrorHandlingFragment() {
    private val TAG = "LocationPicker"

    /**
     * Default screen name; the secondary constructor replaces it when a tabName is given.
     */
    override var screenName: String = App.getTranslation("station")

    /**
     * Returned by isToolbarHidden, so the toolbar is reported hidden on every call.
     */
    private val toolbarHidden0 = true
    private var reopened = false
    /**
     * Overridden as var so the secondary constructor can swap in accent colour resources when
     * vertical is true.
     */
    override var titleResId: Int = super.titleResId
    override var subtitleResId: Int = super.subtitleResId

    /**
     * Full station list of the city, filled by onStationsLoaded. Many list views fall back to it,
     * and onCreate sets it to an empty list so reads before the load completes do not fail.
     */
    private lateinit var cachedStations: List<Station>
    /**
     * Tariff code from the "ticket_tariff" argument, passed to station loading, station search and
     * the map picker.
     */
    private var ticketTariff: String? = null

    /**
     * Created with the fragment rather than in onCreateView, so the userCoordinates setter and
     * location callbacks can notify it at any time.
     */
    private val adapter = StationAdapter()

    private lateinit var list: RecyclerView
    private lateinit var locBlock: LocationSelector

    /** Favorite stations store */
    private lateinit var favMgr: CacheDatabase.FavoriteTable

    /**
     * Last GPS fix from refreshStations; it is used only for distance labels, and userCoordinates
     * takes precedence over it.
     */
    private var currentLocation: GpsLocation? = null

    // A chosen location switches the field to read-only and the list to nearby stations
    private var userCoordinates: GpsLocation? = null
        set(value) {
            field = value
            // The field is editable only while no coordinates are chosen; onSearchCleared sets
            // null and so re-enables it.
            locBlock.setInputEnabled(value == null)
            // Rebinds every row so distance labels are measured from the new reference point.
            adapter.notifyDataSetChanged()
            if (value != null) {
                // Hidden here, these two views come back only through onQueryTyped once
                // coordinates are cleared again.
                otherways.setGone()
                searchButton.setGone()
            }
        }

    /**
     * Panel offering current location and map picking; it is shown only while the query is blank.
     */
    private lateinit var otherways: View
    private lateinit var searchButton: Button

    private val screenLayout = R.layout.fragment_location_picker
    private val pickerTitle: String = App.getTranslation("station_name")

    companion object {
    }

    /**
     * Packs everything into the arguments Bundle under the keys that onCreate, onCreateView and
     * onViewCreated read back. The network is stored as its JSON text so it can be rebuilt with
     * Network2(JSONObject(...)).
     */
    constructor(
          d: Network2?,
          latlon: String?,
          titleString: String,
          vertical: Boolean = true,
          tabName: String? = null,
          openPickerAfterSelect: Boolean = false,
          openSearchTab: Boolean = false,
          ticketCode : String? = null
    ) : this(){
        val b = Bundle()
        if (d != null) b.putString("city",d.json.toString())
        if (latlon != null) b.putString("text",latlon)
        if (ticketCode != null) b.putString("ticket_tariff", ticketCode)
        b.putString("title", titleString)
        b.putBoolean("allow_list", openPickerAfterSelect)
        b.putBoolean("show_keyboard", openSearchTab)
        arguments = b
        if (tabName != null) this.screenName = tabName
        // A vertical layout replaces the inherited title and subtitle resources with the two
        // accent colours.
        if (vertical) {
            titleResId = R.color.colorAccent
            subtitleResId = R.color.colorAccent2
        }
    }

    private fun onStationsLoaded(stations: List<Station>?) {
        // A failed load delivers null and leaves the current list and cachedStations unchanged.
        if (stations == null) return
        cachedStations = stations
        // Stale favorites are pruned against the new list before anything is displayed.
        updateFavorites()
        refreshStations()
    }

    private fun searchStationsByQuery(cityId: Int, ticketCode : String?, q: String) {
        // Cancelling first means only the latest query's results reach applySearchResults.
        getPendingJob()?.cancel()
        setPendingJob(createBackgroundTask(
            { apiClient.getStation(cityId, ticketCode, q) },
            threadName = "Find stations"
        ) { api -> applySearchResults(api as Station.StationSearchResult?) })
    }

    private fun applySearchResults(api: Station.StationSearchResult?) {
        // The field is read again when results arrive: if it was emptied meanwhile, the full city
        // list is shown instead of stale results.
        val enteredText = locBlock.editText.text
        if (enteredText.isBlank()) {
            showStations(cachedStations, true, true)
            return
        }
        if (api == null) return

        // With no match at all the full city list is shown. Otherwise exact matches come before
        // similar ones, and since showStations is called without the empty flag, their API order
        // is kept apart from favorites moving up.
        if (api.exactStations.isEmpty() && api.similarStations.isEmpty())
            showStations(cachedStations, true, true)
        else {
            val stations = ArrayList<Station>()
            stations.addAll(api.exactStations)
            stations.addAll(api.similarStations)
            showStations(stations)
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showCityStations() {
        val tv = locBlock.hintView
        // The hint view shows the city's country code while the whole city list is displayed.
        tv.text = locBlock.city?.countryCode
        showStations(cachedStations, true, true)
    }

    private fun refreshStations() {
        // The city list is shown only when the adapter is empty, so an existing search result
        // survives onResume.
        if (isAppReady() && adapter.getItems().getItems().isEmpty())
            showCityStations()

        if (grantPermission(Manifest.permission.ACCESS_FINE_LOCATION, null, false))
            // The fix only updates currentLocation and rebinds rows for distance labels; unlike
            // locationTrigger it does not change the list.
            getLocation(null) { loc: GpsLocation ->
                currentLocation = loc
                adapter.notifyDataSetChanged()
            }
    }

    // Adapter for the stations list
    private inner class StationAdapter : RecyclerView.Adapter<StationViewHolder>() {

        /**
         * Holds StationItem entries for the adapter; both showStations and showNearbyStations
         * write to it.
         */
        private val items = ListDiffUpdater(this)

        fun getItems() = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder =
            StationViewHolder(
                CustomResources.Companion.inflate2(
                    layoutInflater,
                    R.layout.view_location_picker_tab,
                    parent
                ) as ViewGroup
            )

        override fun getItemCount() =
            minOf(items.getItems().size, 300)

        override fun onBindViewHolder(vh: StationViewHolder, position: Int) {
            // Every entry must be a StationItem, or this cast throws.
            val item = items.getItems()[position] as StationItem
            vh.bind(
                item,
                { onStationSelected(item.item) },
                { toggleFavorite(item) }
            )
        }
    }

    private inner class StationViewHolder(private val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        private val favoriteButton: View = root.findChildView(R.id.favorite_button)
        private val nameLabel: TextView = root.findTextView(R.id.name_label)
        private val typeIcon: ImageView =
            root.findChildViewChecked(R.id.type_icon) as ImageView
        private val trips: TextView = root.findTextView(R.id.trips)
        private val distance: TextView = root.findTextView(R.id.distance_label)

        fun bind(vh: StationItem, onClick: () -> Unit, onFavorite: () -> Unit) {
            // Listeners are reassigned on each bind because holders are reused for different
            // stations.
            root.setOnClickListener { onClick() }
            favoriteButton.isSelected = vh.favorite
            favoriteButton.setOnClickListener { onFavorite() }

            val station = vh.item
            nameLabel.text = station.searchKey
            // Station types missing from App.typeIcons get the unknown-transport icon.
            val res = App.typeIcons[station.stationType] ?: R.drawable.icon_transport_unknown
            typeIcon.setImageResource(res)
            trips.text = station.description

            // Distance is measured from the chosen coordinates if set, else from the GPS fix;
            // without either, or without station coordinates, the label is hidden.
            val otherLoc = userCoordinates ?: currentLocation
            val otherStationLatLon = station.gps

            if (otherLoc != null && otherStationLatLon != null) {
                // distanceKm is converted to metres and rounded, e.g. 0.4567 km gives 456.7 and
                // then "457m".
                val meters = otherStationLatLon.distanceKm(otherLoc) * 1000
                val farText = String.format("%dm", meters.roundToInt())
                distance.text = farText
                distance.setVisible()
            } else {
                distance.setGone()
            }
        }
    }

    /**
     * The favorite flag is mutable and is flipped in place by toggleFavorite; toString delegates
     * to the station.
     */
    private class StationItem(val item: Station, var favorite: Boolean) {
        override fun toString(): String = item.toString()
    }

    override fun onResume() {
        super.onResume()
        // Re-runs refreshStations on each resume to refill an empty list and refresh the GPS-based
        // distances.
        refreshStations()
    }

    override fun shouldHideToolbar() = reopened

    /**
     * Called from the text listener on every change, including the setText calls in newAddress and
     * useCurrentLocation.
     */
    private fun onQueryTyped(query: String) {
        val setCoords = userCoordinates

        if (setCoords != null) {
            // A location is chosen: list the stations near it; an older station search must not
            // replace them. Don't do anything if no stations there at all.
            getPendingJob()?.cancel()
            // After newAddress or useCurrentLocation, this branch runs with coordinates already
            // set, so the nearby list replaces the current one unless the list is empty.
            if (adapter.getItems().getItems().isEmpty()) return
            showNearbyStations(cachedStations, setCoords)
            return
        }

        val isBlank = query.isBlank()
        otherways.setVisibleOrGone(isBlank)
        // The address search button needs at least 3 characters: "ab" hides it, and "abc" shows it
        // labelled with the search translation, a line break and "abc".
        val isLookupRequired = query.length >= 3
        searchButton.setVisibleOrGone(isLookupRequired)
        if (isLookupRequired)
            searchButton.text = App.getTranslation("search") + "\n" + query

        if (isBlank) {
            showStations(cachedStations, true, true)
            return
        }

        // Any non-blank text, even one character, triggers a station search; without a city
        // nothing is requested.
        getPendingJob()?.cancel()
        val c = locBlock.city ?: return
        searchStationsByQuery(c.typeCode, ticketTariff, query)
    }

    private fun pronounce(et: View) {
        // Focus is requested first and the keyboard is shown in a posted action, once the focus
        // change has been applied.
        et.requestFocus()
        postDelayedAction { showSoftInputNow(et) }
    }

    private fun showSoftInputNow(view: View) {
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    private fun locationTrigger() {
        // ensure we have location permission
        if (grantPermission(Manifest.permission.ACCESS_FINE_LOCATION, null, true))
            getLocation({ app.showToast(App.getTranslation("failed_to_get_location")) }) { loc: GpsLocation ->
                useCurrentLocation(loc)
            }
    }

    private fun mapTrigger() {
        // The "allow_list" argument tells the map picker whether it may return a list of stations.
        val showStations = arguments != null && arguments!!.getBoolean("allow_list")
        val mapFragment = ChooseFromMapFragment(showStations, ticketTariff)
        startFragmentForResult(mapFragment, object : BaseFragment.ResultCallback() {
            override fun onResult(result: Any?) {
                // A Station is handled like a tap in the list, and a List is sent as
                // StationListLocation. Anything else, including null, reaches the else branch and
                // throws IllegalArgumentException.
                when (result) {
                    is Station -> onStationSelected(result)
                    is List<*> -> {
                        val c = locBlock.city
                        if (c != null) sendResult(StationListLocation(c, result as List<Station>))
                    }
                    else -> throw IllegalArgumentException()
                }
            }
        })
    }

    private fun updateFavorites() {
        // Removes stored favorites that are not among the cached stations
        val favStations: MutableList<String> = ArrayList()
        // Favorites are matched by getLabel, the same key that wrapStations and toggleFavorite
        // use.
        val cachedStations = cachedStations.map { s -> s.getLabel() }

        for (s in cachedStations) {
            App.logInfo("CachedStations: $s")
        }

        // Names are collected first and removed afterwards, so the table is not changed while
        // forEachName walks it.
        favMgr.forEachName { cg ->
            val s = (cg as CacheDatabase.CursorRow).getString(0)
            if (s != null) favStations.add(s)
        }

        val toRemove: MutableList<String> = ArrayList()

        for (s in favStations) {
            // E.g. stored names A, B, C with only A and C cached: B is removed.
            if (!cachedStations.contains(s)) toRemove.add(s)
        }

        for (s in toRemove)
            favMgr.removeName(s)
    }

    private fun onStationSelected(s: Station) {
        val c = locBlock.city
        // Without a city no result is sent and the picker stays open.
        if (c != null) sendResult(StationLocation(c, s))
    }

    private fun onSearchButtonClick() {
        searchAddresses(locBlock.editText.text.toString())
    }

    private fun searchAddresses(s: String) {
        getPendingJob()?.cancel()
        // Geocodes the text followed by ", " and the city text. It shares the pending-job slot, so
        // any running station search is cancelled.
        val city = locBlock.city ?: return
        setPendingJob(createBackgroundTask(
            { apiClient.geocode(s + ", " + city.text) },
            threadName = "Find addresses"
        ) { result -> onAddressesFound(result as List<Address>?) })
    }

    // Several results are offered in a dialog, a single one is taken directly
    private fun onAddressesFound(result: List<Address>?) {
        if (result == null) return
        // Addresses without coordinates are dropped; if none remain a toast is shown and nothing
        // changes.
        val l = result.filter { it.gps != null }
        if (l.isEmpty()) {
            app.showToast(App.getTranslation("err_no_result"))
            return
        }
        if (l.size > 1) {
            val activity = getMainActivity() ?: return
            val dialog = ToolbarDialog(activity)
            dialog.setTitle(App.getTranslation("search_results"))
            // Each row shows display, else street, else "?".
            val names = l.map { it.display ?: it.street ?: "?" }
            dialog.setItems(names) { i -> newAddress(l[i]) }
            dialog.setNegativeButton {}
            dialog.show()
        } else newAddress(l.first())
    }

    private fun newAddress(address: Address) {
        // Coordinates are set before the text, so the text listener sees them and takes the
        // nearby-stations branch of onQueryTyped.
        userCoordinates = address.gps
        locBlock.editText.setText(address.display)
        // Puts the cursor at the start so the beginning of a long address stays visible.
        locBlock.editText.setSelection(0)
    }

    private fun toggleFavorite(c: StationItem) {
        val name = c.item.getLabel()
        // Throws if no city is set; rows are only listed after a city's stations were loaded.
        val cityTab = locBlock.city!!
        val cityCode = cityTab.typeCode
        // The flag is flipped on the item itself before the store is updated, so the row reflects
        // the new state at once.
        var favStore = c.favorite
        favStore = !favStore
        c.favorite = favStore

        // update the corresponding database field
        if (!favStore)
            favMgr.removeName(name)
        else
            favMgr.addName(name) { cityId, n -> onFavoriteResult(cityCode, cityId as Int, n as String) }

        // run the current query again so the list order follows the favorites
        onQueryTyped(locBlock.editText.text.toString())
        val items = adapter.getItems().getItems()
        val pos = items.indexOf(c)
        adapter.notifyItemChanged(pos)

        // a new favorite moves to the top
        if (favStore)
            // A new favorite is placed first in the rebuilt list, so the view jumps to the top at
            // once; after a removal it scrolls smoothly in a posted action.
            list.scrollToPosition(0)
        else
            postDelayedAction { list.smoothScrollToPosition(0) }
    }

    /** Result of adding a favorite: for the same city the listed item is unmarked, an unlisted name is removed. */
    private fun onFavoriteResult(cityCode: Int, resultCityCode: Int, n: String) {
        // Answers for a city other than the one open when the favorite was toggled are ignored.
        if (resultCityCode != cityCode) return

        // Only the first listed item with a matching label is changed.
        val entry = adapter.getItems().getItems().filterIsInstance<StationItem>().firstOrNull { it.item.getLabel() == n }
        if (entry != null) {
            entry.favorite = false
            adapter.notifyItemChanged(adapter.getItems().getItems().indexOf(entry))
        } else
            favMgr.removeName(n)
    }

    /**
     * Favorites always lead. With empty set, the other stations are ordered by tripsCount, most
     * first. With favorites set, the adapter contents are replaced wholesale and fully redrawn;
     * otherwise the list goes to ListDiffUpdater.update.
     */
    private fun showStations(
        stations: List<Station>,
        empty: Boolean = false,
        favorites: Boolean = false
    ) {
        // 1. Wrap stations with their favorite flags
        val modell = wrapStations(stations)
        val toShow = modell.toList()

        // 2. Prioritize favorites, optionally sort the rest by rating
        val list1 = toShow.filter { it.favorite }.toList()
        val list2 = toShow.filter { !it.favorite }.toList()
        // Sorting on the negated count gives descending order; sortedBy is stable, so ties keep
        // their input order.
        val list2sorted = if (empty) list2.sortedBy { -it.item.tripsCount } else list2

        // 3. Limit count to 90
        val all = list1 + list2sorted.take(maxOf(0, 90 - list1.size))

        if (favorites) {
            val drawables = adapter.getItems()
            drawables.clear()
            drawables.getItems().addAll(all)
            adapter.notifyDataSetChanged()
        } else adapter.getItems().update(all)
        list.scrollToPosition(0)
    }

    private fun showNearbyStations(stationsList: List<Station>, searchLocation: GpsLocation) {
        // 1. Convert stations to items
        val allItems = wrapStations(stationsList).toList()
        var displayedItems = mutableListOf<StationItem>()

        // 2. Keep stations closer than 3 km
        for (station in allItems) {
            // Stations without coordinates can never be nearby; the bound is strict, so exactly
            // 3.0 km is left out.
            if (station.item.gps != null) {
                val diff = station.item.gps!!.distanceKm(searchLocation)
                if (diff < 3) displayedItems.add(station)
            }
        }

        for (station in displayedItems) {
            val name = station.item.searchKey
            val dist = station.item.gps!!.distanceKm(searchLocation)
            App.logInfo("LocationPickerFragment: distanceToNearby: $name - $dist")
        }

        // With nothing within 3 km the list is emptied and a toast says the city is too far.
        if (displayedItems.isEmpty()) {
            app.showToast(App.getTranslation("err_city_too_far"))
            adapter.getItems().clear()
            adapter.notifyDataSetChanged()
            return
        }

        // 3. Put closest first, favorites before the rest
        displayedItems = displayedItems.sortedBy { it.item.gps!!.distanceKm(searchLocation) }.toMutableList()
        displayedItems =
            (displayedItems.filter { it.favorite}.toList() +
                    displayedItems.filter { !it.favorite }.toList()).toMutableList()

        // 4. Take up to 10
        displayedItems = displayedItems.take(10).toMutableList()

        // 5. Show
        val drawables = adapter.getItems()
        drawables.clear()
        drawables.getItems().addAll(displayedItems)
        adapter.notifyDataSetChanged()
        list.scrollToPosition(0)
    }

    private fun useCurrentLocation(currentLocationLatLon: GpsLocation) {
        // As in newAddress, the coordinates are set before the text so the listener lists nearby
        // stations.
        userCoordinates = currentLocationLatLon
        locBlock.editText.setText(App.getTranslation("from_curr_location"))
    }

    /**
     * Wraps every station as a non-favorite, then marks the first station whose label equals each
     * stored name; with duplicate labels only the first station is marked.
     */
    private fun wrapStations(stationsList: List<Station>): List<StationItem> {
        val favList: MutableList<StationItem> = ArrayList()
        for (s in stationsList) favList.add(StationItem(s, false))

        // mark the stations stored as favorites
        favMgr.forEachName { cg ->
            val favoriteStation = (cg as CacheDatabase.CursorRow).getString(0)
            val item: StationItem? = favList.firstOrNull { s -> s.item.getLabel() == favoriteStation }
            if (item != null) item.favorite = true
        }
        return favList
    }

    private fun loadCityStations(city: Int, tariff: String?) {
        // Replaces any pending search so the city list result is not overwritten by an older
        // request.
        getPendingJob()?.cancel()
        App.logInfo("LocationPickerFragment: getCityStations: $city, ${tariff ?: "null"}")
        setPendingJob(createBackgroundTask(
            { apiClient.getStations(city, tariff) },
            threadName = "Find stations"
        ) { result -> onStationsLoaded(result as List<Station>?) })
    }

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = CustomResources.Companion.inflateBinding(
            li,
            this.screenLayout,
            container,
            false
        ) as ViewGroup

        val recycler =
            rootView.findChildViewChecked(R.id.recycler_view) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addDivider()
        recycler.adapter = adapter
        // The list field must be set here because the stations callback from onCreate and later
        // steps in this method use it.
        list = recycler

        // Locate and hide footer
        this.footer = rootView.findChildView(R.id._footer)
        // The footer is kept in a field but stays hidden on this screen.
        this.footer.setGone()

        val pickerInstance =
            LocationSelector(
                rootView.findChildViewChecked(R.id.picker_place) as ViewGroup,
                App.getTranslation("station"),
                pickerTitle,
                0,
                null
            )

        // A null text from the listener is treated as an empty query.
        pickerInstance.editText.addAfterTextChangedListener { onQueryTyped(it ?: "") }

        // Starts with the app's current city; onViewCreated replaces it when a "city" argument was
        // given.
        pickerInstance.setCity(app.currentCity)
        locBlock = pickerInstance

        // Focus the station list
        list.requestFocus()

        // Clearing the field resets the search
        locBlock.setClearAction { onSearchCleared() }

        // Panel with the other ways to pick a location
        otherways = rootView.findViewById(R.id.label_or)
        val sb = rootView.findViewById<Button>(R.id.search_button)
        sb.setOnClickListener { onSearchButtonClick() }
        sb.setGone()
        searchButton = sb

        rootView.findChildView(R.id.from_location_label).setOnClickListener { locationTrigger() }

        rootView.findChildView(R.id.pick_from_map_label).setOnClickListener { mapTrigger() }

        val payload = arguments
        if (payload != null) {
            val titleString = payload.getString("title")
            if (titleString != null) {
                locBlock.titleView?.text = titleString
            }
            if (payload.getBoolean("show_keyboard")) {
                // Show the keyboard for the search field
                locBlock.editText.onFocusChangeListener =
                    View.OnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }
                // With the focus listener installed, this focus request runs onSearchFocusChanged,
                // which opens the keyboard.
                locBlock.editText.requestFocus()

                list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                        // Once the list has scrolled more than 200 px from its top while the user
                        // is touching it, the field loses focus and the keyboard closes.
                        if (rv.computeVerticalScrollOffset() > 200 && keyboardShown) locBlock.editText.clearFocus()
                    }
                })
                list.setOnTouchListener { v, event ->
                    onListTouch(v, event)
                }
            }
        }
        return rootView
    }

    /**
     * Set by touches on the list and cleared when the field gains focus, so the scroll listener
     * reacts only to user drags.
     */
    private var keyboardShown = false
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            keyboardShown = false
            pronounce(view)
        } else hideKeyboard(view)
    }

    private fun onListTouch(v: View?, event: MotionEvent): Boolean {
        // Down, up and move count as touching; other actions such as cancel clear the flag.
        keyboardShown = event.action == MotionEvent.ACTION_DOWN
                || event.action == MotionEvent.ACTION_UP
                || event.action == MotionEvent.ACTION_MOVE

        // Passing the event on to the view keeps normal list scrolling; a null view counts as
        // handled.
        return v?.onTouchEvent(event) ?: true
    }

    private lateinit var footer: View

    private fun onSearchCleared() {
        // Clearing the coordinates first re-enables the field before its text is cleared.
        userCoordinates = null
        locBlock.clearEdit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pos = locBlock.icon
        if (pos != null) {
            pos.setVisible()
            // Shows the picker icon with the open-marker drawable.
            pos.setImageResource(R.drawable.anim_marker_open)
        }

        val args = arguments
        if (args != null) {
            val cs = args.getString("city")
            // A "city" argument overrides the current city set in onCreateView.
            if (cs != null) locBlock.setCityOnly(Network2(JSONObject(cs)))
        }

        val city = locBlock.city
        // favMgr is created only when a city is known; updateFavorites and wrapStations need it,
        // so the station callback started in onCreate must arrive after this point.
        if (city != null)
            favMgr = app.database.FavoriteTable(city.typeCode,
                "favorite_stations")
    }

    override fun isToolbarHidden(): Boolean {
        return toolbarHidden0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the station load below, which passes the tariff on.
        ticketTariff = arguments?.getString("ticket_tariff")

        cachedStations = emptyList()
        // Loads stations for the "city" argument, or for the app's current city without one.
        val cs = arguments?.getString("city")
        // Uses the same city the picker will show: the "city" argument if present, otherwise the
        // app's current city.
        val city = if (cs != null) Network2(JSONObject(cs)) else app.currentCity
        // The load starts before the views exist; its result passes through updateFavorites and
        // showStations, which use favMgr and the list.
        loadCityStations(city.typeCode, ticketTariff)
    }

    override val fragmentId: String
        get() = TAG

}
