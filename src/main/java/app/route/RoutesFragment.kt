/*
 * Lists a city's routes in a searchable list, with a row of route-type tabs that filter it.
 * Loading goes through updateTitle, which onResume triggers only when the app is ready, the list
 * is empty and the view has been created. The city data is then fetched, the progress indicator is
 * hidden, and the routes are filtered by the current tab selection and shown. A TabSelector built
 * from the distinct route types reports each selection change, which replaces selectedTabs and
 * refilters the same route list. Favorites live in a table keyed by the city's type code.
 */
package app.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.SearchListFragment
import app.model.Route
import app.model.RouteList
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CacheDatabase
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible

open class RoutesFragment : SearchListFragment<Route>() {
    private val tag = "Routes"

    /**
     * Assigned only in onViewCreated when a city is present; selectionStore reads it directly.
     */
    protected lateinit var favMgr: CacheDatabase.FavoriteTable
    private lateinit var routeTypeSelectorParent: LinearLayout
    private var tabSelector: TabSelector? = null
    private val title = App.getTranslation("find_route")
    private val stationNameTitle = App.getTranslation("route_name_or_number")
    /**
     * Set true at the end of onCreateView, so it marks the view as ready rather than marking the
     * data as loaded.
     */
    private var routesLoaded = false
    /**
     * The tabs currently selected; an empty list means no filtering.
     */
    private var selectedTabs = mutableListOf<TicketViewBlock>()

    override val screenName: String
        get() = title

    private inner class RouteViewHolder(root: ViewGroup) :
        ItemViewHolder(root) {

        override fun bind(
            vh: SelectableItem<*>,
            onClick: () -> Unit,
            onFavorite: () -> Unit
        ) {
            // Returns before super.bind when there is no main activity, so the row is left
            // unbound.
            val ma = this@RoutesFragment.getMainActivity() ?: return
            super.bind(vh, onClick, onFavorite)
            val location = vh.item as Route
            titleView.text = location.shortName
            titleView.setTextColor(ma.getTabColor(location.routeType))
            subtitleView.text = location.longName
            iconView.setImageResource(
                App.typeIcons.getOrElse(location.routeType) {
                    App.logInfo("Unknown route type: ${location.routeType}")
                    ActionIds.ic_route_default
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        App.logInfo("StabilityCheck: RoutesFragment - onCreateView - start")

        locBlock.titleView?.text = App.getTranslation("route")
        locBlock.icon?.let {
            it.setVisible()
            it.setImageResource(ActionIds.ic_route)
        }
        routeTypeSelectorParent = view.findViewById<LinearLayout>(ViewIds.route_type_selector)
        routesLoaded = true
        App.logInfo("StabilityCheck: RoutesFragment - onCreateView - end")
        return view
    }

    override fun onResume() {
        super.onResume()
        // Loads only when the list is empty, so returning to a screen that already has routes does
        // not reload them.
        if (isAppReady() && items.isEmpty() && routesLoaded && isAdded && activity != null) {
            this.updateTitle()
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        val ms = this.locBlock.city
        if (ms != null) {
            // Each city type code gets its own "favorite_routes" table.
            favMgr = this.app.database.FavoriteTable(ms.typeCode, "favorite_routes")
        }
    }


    override val selectionStore: CacheDatabase.FavoriteTable
        get() = favMgr

    override val stationName: String
        get() = stationNameTitle

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        val inflater = layoutInflater
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.item_selection_with_favorite, parent)
        val itemView = view as ViewGroup
        return RouteViewHolder(itemView)
    }

    override val layoutRes: Int
        get() = IdConstants.fragment_location_state

    override fun updateTitle() {
        super.updateTitle()
        // Each call of updateTitle reloads the routes, which is how onResume starts loading.
        this.loadRoutes()
    }

    override fun onItemClicked(item: Route) {
        this.startFragment(RouteDeparturesFragment(item))
    }

    override val fragmentId: String
        get() = tag

    private fun loadRoutes() {
        val ms = this.locBlock.city
        if (ms != null) {
            this.progress.setVisible()
            app.loadCityData(ms.typeCode) { onRoutesLoaded(it) }
        }
    }

    private fun onRoutesLoaded(routeList: RouteList) {
        this.progress.setGone()
        this.updateTabs(routeList.routes)
    }

    private fun updateTabs(routes: List<Route>) {
        // Uses the current selectedTabs; on the first load this list is empty, so every route is
        // shown.
        val filteredRoutes = filterRoutesBySelectedTabs(routes)
        this.setLocations(filteredRoutes)
        try {
            // Tabs are built from the unfiltered routes, so every route type stays selectable.
            // TabSelector clears the parent first, so repeated loads do not stack up tabs.
            val tabs = buildTabs(routes)
            this.tabSelector =
                TabSelector(this, this.routeTypeSelectorParent, tabs) { tabsList ->
                    this.onTabsChanged(routes, tabsList)
                }
        } catch (error: Exception) {
            return
        }
    }

    private fun onTabsChanged(
        routes: List<Route>,
        tabsList: List<TicketViewBlock>
    ) {
        // Replaces rather than merges, because TabSelector always reports the full current
        // selection.
        this.selectedTabs.clear()
        this.selectedTabs.addAll(tabsList)
        val filteredRoutes = filterRoutesBySelectedTabs(routes)
        this.setLocations(filteredRoutes)
    }

    /**
     * Example: route types [0, 3, 3, 1] with selected tab ids [3] give the two type-3 routes; with
     * no tab selected, the input list is returned unchanged.
     */
    private fun filterRoutesBySelectedTabs(routes: List<Route>): List<Route> {
        App.logInfo("RoutesFragment: filterRoutesBySelectedTabs: ${selectedTabs.size}")
        var filtered: List<Route>

        val selected = mutableListOf<Int>()
        selectedTabs.forEach {
            selected.add(it.id)
        }
        if (selectedTabs.isNotEmpty()) {
            filtered = mutableListOf<Route>()
            routes.forEach { route ->
                // Jos route.routeType on tabs listassa
                if (selected.contains(route.routeType)) {
                    // Lisätään route suodatettuun listasta
                    filtered.add(route)
                }
            }
        } else {
            filtered = routes
        }
        return filtered
    }

    /**
     * Makes one tab per distinct routeType, in the order each type first appears: types [3, 0, 3]
     * give tabs for 3 and then 0. The tab id is the route type, which is what the filter compares.
     */
    private fun buildTabs(
        routes: List<Route>
    ): MutableList<TicketViewBlock> {
        val tabs = mutableListOf<TicketViewBlock>()
        routes.forEach {
            val tab = tabs.firstOrNull { tab -> tab.id == it.routeType }
            if (tab == null) {
                val optionId =
                    App.typeIcons.getOrElse(it.routeType) { ActionIds.ic_route_default }
                tabs.add(TicketViewBlock(optionId, it.routeType))
            }
        }
        return tabs
    }

}
