/*
 * Lists saved searches of type SearchDuo from the app database, newest lastModified first. Tab 1
 * shows only the favourites, and any other tab shows every search. onCreate reads the tab and
 * creates the adapter; onResume and each favourite toggle reload the list. All loads run as
 * coroutines on the main thread under a job that onDestroy cancels. Tapping a row hands its search
 * to an enclosing SearchFragment. Tapping the favourite button saves the search again with its
 * flag inverted.
 */
package app.journey

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.R
import app.model.SearchDuo
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchHistoryFragment() : Fragment(), CoroutineScope {

    /**
     * The tab is kept in the arguments bundle, so it is still there when the system recreates the
     * fragment through the no-argument constructor.
     */
    constructor(selectedTab:Int) : this() {
        arguments = bundleOf("selected_tab" to selectedTab)
    }

    private lateinit var app: App
    private var adapter: HistoryAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var activity: Activity? = null
    private val logTag = "SearchHistory"

    /**
     * -1 means no tab was given; onCreate then creates no adapter, and every later adapter?. call
     * does nothing.
     */
    private var selectedTab = -1

    private var job: Job = Job()

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = CustomResources.Companion.inflateBinding(
            inflater,
            R.layout.journey_path_fragment,
            container,
            false
        ) as ViewGroup
        val recyclerView: RecyclerView = rootView.findChildViewChecked(
            R.id.journey_path_recycler
        ) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        setupRecyclerDivider(recyclerView)
        // onCreate runs before onCreateView, so the adapter is already built here, or null if
        // onCreate returned early.
        recyclerView.adapter = adapter

        this.recyclerView = recyclerView

        return rootView
    }


    override fun onResume() {

        super.onResume()
        loadHistory()
    }

    private fun setupRecyclerDivider(recyclerView: RecyclerView) {
        val dividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            DividerItemDecoration.VERTICAL
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.section_divider
            )!!
        )
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Launching with Dispatchers.Main plus the job lets onDestroy's job.cancel() stop loads and
     * saves that are still pending.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a host activity, setup stops here and no adapter is created.
        val hostActivity = super.getActivity() ?: return
        activity = hostActivity
        app = hostActivity.getApplication() as App


        // A missing bundle gives -1, but a bundle without the key gives 0 from getInt.
        selectedTab = arguments?.run {
            getInt("selected_tab")
        } ?: -1

        if (selectedTab == -1) return

        adapter = HistoryAdapter()
        loadHistory()
    }

    private fun loadHistory() {

        launch(Dispatchers.Main) {
            // Entries of any type other than SearchDuo are dropped.
            val histories = app.database.getSearches().filterIsInstance<SearchDuo>()
            // This uses the coroutine's own context, so the list updates stay on the main thread.
            withContext(coroutineContext) {
                if (histories.isEmpty()) {
                    adapter?.setItems(histories)
                } else {
                    // tab 1 shows only the favourites
                    if (selectedTab == 1) {
                        // For example, favourites changed at times 300 and 100 show in that order,
                        // and non-favourites are left out.
                        val favs = ArrayList<SearchDuo>()
                        for (hist in histories) {
                            if (hist.isFavourite)
                                favs.add(hist)
                        }
                        adapter?.setItems(favs.sortedByDescending { it.lastModified })
                    } else {
                        adapter?.setItems(histories.sortedByDescending { it.lastModified })
                    }
                }
                // setItems does not notify the adapter, so this call is what redraws the rows.
                adapter?.notifyDataSetChanged()
            }
        }

    }

    private fun saveFavorite(hs: SearchDuo) {
        // Only searches with both stations set can be toggled; others are ignored.
        if (hs.toStation != null && hs.fromStation != null) {
            // The copy keeps both stations and lastModified, so its place in the sorted list does
            // not change. Only the favourite flag is inverted.
            val hsnew = SearchDuo(
                SearchDuo.FACTORY.buildJson(
                hs.fromStation!!,
                hs.toStation!!,
                !hs.isFavourite,
                hs.lastModified
                )
            )

            App.logInfo("SearchHis: added Fav:\n" + hsnew.json)

            launch(Dispatchers.Main) {
                // The new JSON is stored under the row's existing label. The reload then shows the
                // new favourite state.
                app.database.saveSearch(hs.label, hsnew.json.toString())
                loadHistory()
            }
        }
    }


    private inner class HistoryViewHolder constructor(private val rootView: ViewGroup) :
        RecyclerView.ViewHolder(rootView) {


        private val favoriteButton: View
        private val startLabel: TextView
        private val endLabel: TextView


        init {
            favoriteButton = rootView.findChildView(R.id.journey_path_fav_button)
            startLabel = rootView.findTextView(R.id.journey_path_start)
            endLabel = rootView.findTextView(R.id.journey_path_end)
        }


        /**
         * Listeners and texts are set again on every bind, because a holder is reused for
         * different rows.
         */
        fun bind(sd: SearchDuo, onClick: () -> Unit, onFavorite: () -> Unit) {
            rootView.setOnClickListener { onClick() }
            favoriteButton.setOnClickListener { onFavorite() }

            startLabel.setText(sd.fromStation?.searchKey)
            endLabel.setText(sd.toStation?.searchKey)

            // The selected state of the button marks the search as a favourite.
            favoriteButton.isSelected = sd.isFavourite
        }


    }

    /**
     * Gets a query, and fires it to the parent search fragment.
     */
    private fun forwardToParent(query: SearchDuo) {
        val parent = parentFragment
        // Outside a SearchFragment a row click is ignored.
        if (parent !is SearchFragment) {
            return
        }
        parent.showSelectedSearch(query)

    }


    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryViewHolder>() {

        private var items: List<SearchDuo> = emptyList()

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            val item = items[position]
            // Both lambdas capture this row's item, so clicks act on the search that was bound,
            // not on a position.
            holder.bind(item,
                { forwardToParent(item) },
                {

                    saveFavorite(item)

                }
            )
        }


        override fun onViewRecycled(holder: HistoryViewHolder) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val rootView = CustomResources.Companion.inflate2(
                layoutInflater,
                R.layout.journey_path_list_row,
                parent
            ) as ViewGroup
            return HistoryViewHolder(rootView)
        }


        /**
         * Set new items, !DOES NOT notifyChanged
         */
        fun setItems(items: List<SearchDuo>) {
            // The caller must call notifyDataSetChanged afterwards, as loadHistory does.
            this.items = items
        }

        override fun getItemCount(): Int {
            return items.size
        }


    }


    companion object {
    }
}
