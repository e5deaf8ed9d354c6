/*
 * Shows a filterable list of searchable items in a RecyclerView and lets the user mark favorites,
 * which are stored in a FavoriteTable. setLocations wraps each item with a selected flag, marks
 * those whose label is already stored, and sorts them into items. Each text change in the location
 * selector's field calls onQueryTyped, which filters items and hands the result to the adapter's
 * ListDiffUpdater. Toggling a favorite updates the flag and the store, then re-sorts and
 * re-filters. The views are bound in onCreateView, so setLocations and the toggle only work after
 * it has run.
 */
package app.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdConstants
import app.ids.ListDiffUpdater
import app.ids.ViewIds
import app.model.Searchable
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CacheDatabase.CursorRow
import com.miletor.urbi.online.CacheDatabase.FavoriteTable
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.addAfterTextChangedListener
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setGone
import kotlin.math.min

abstract class SearchListFragment<ITEM : Searchable> : ErrorHandlingFragment() {
    protected lateinit var list: RecyclerView
    protected lateinit var progress: View
    protected lateinit var locBlock: LocationSelector
    /**
     * Sorts through compareItems, so subclasses of the item type decide the order within each
     * group.
     */
    private val itemComparator = Comparator<SelectableItem<ITEM>> { a, b -> compareItems(a, b) }
    /**
     * The full sorted list; the filtered list the adapter shows is kept separately in listHelper.
     */
    protected var items = listOf<SelectableItem<ITEM>>()
        private set
    private val adapter = ItemAdapter()
    protected open val layoutRes = IdConstants.listLayout
    protected open val stationName = App.getTranslation("station_name")

    protected abstract fun createViewHolder(parent: ViewGroup): ItemViewHolder
    protected abstract fun onItemClicked(item: ITEM)
    protected abstract val selectionStore: FavoriteTable

    override fun onCreateView(li: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = CustomResources.Companion.inflateBinding(li, layoutRes, container, false) as ViewGroup
        this.list = v.findChildViewChecked(ViewIds.recyclerView) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.addDivider()
        list.adapter = adapter
        this.progress = v.findChildView(ViewIds.progressView).also { it.setGone() }
        this.locBlock = LocationSelector(v.findChildViewChecked(ViewIds.locationBlock) as ViewGroup, App.getTranslation("station"), stationName, 0, null)
        // Refilters on every edit; null text counts as an empty query.
        locBlock.editText.addAfterTextChangedListener { onQueryTyped(it.orEmpty()) }
        locBlock.city = app.currentCity
        list.requestFocus()
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list.stopScroll()
    }

    protected fun setLocations(list: List<ITEM>) {
        val rl = list.map { SelectableItem(it, isSelected = false) }
        // Each stored name marks at most one item; names with no matching label change nothing.
        selectionStore.forEachName { markSelected(rl, it as CursorRow) }
        updateItems(rl)
        // Filled with the full list first, then narrowed by the current query on the next line.
        adapter.listHelper.update(items)
        onQueryTyped(locBlock.editText.text.toString())
        adapter.notifyDataSetChanged()
    }

    private fun updateItems(list: List<SelectableItem<ITEM>>) {
        this.items = list.sortedWith(itemComparator)
    }

    private fun markSelected(rl: List<SelectableItem<ITEM>>, cg: CursorRow) {
        // Column 0 of the row is compared with the label; only the first item with that label is
        // marked.
        rl.firstOrNull { it.item.label == cg.getString(0) }?.isSelected = true
    }

    // Selected items come first, the rest keep the items' own order
    private fun compareItems(a: SelectableItem<ITEM>, b: SelectableItem<ITEM>): Int {
        // Example: a selected and b not gives -1, so a sorts first.
        if (a.isSelected != b.isSelected) return if (a.isSelected) -1 else 1
        return a.item.compareTo(b.item)
    }

    private fun toggleSelection(item: SelectableItem<ITEM>) {
        val label = item.item.label
        // Throws if no city is set on the location selector.
        val typeCode = locBlock.city!!.typeCode
        item.isSelected = !item.isSelected
        // When adding, the callback gets an Int and a String and passes them to unselectByName
        // with the type code captured here.
        if (!item.isSelected) selectionStore.removeName(label)
        else selectionStore.addName(label) { i, n -> unselectByName(typeCode, i as Int, n as String) }

        // Re-sorting moves a newly selected item to the top, or an unselected one back among the
        // rest.
        updateItems(items)
        onQueryTyped(locBlock.editText.text.toString())

        adapter.notifyItemChanged(adapter.listHelper.items.indexOf(item))

        // A selected item is now at position 0, so the list jumps there; an unselected one scrolls
        // up smoothly after a delay.
        if (item.isSelected) list.scrollToPosition(0)
        else postDelayedAction { scrollToTop() }
    }

    /**
     * Callbacks for another type code are ignored; a name no item has is removed from the store
     * instead.
     */
    private fun unselectByName(typeCode: Int, i: Int, n: String) {
        if (i != typeCode) return
        val item = items.firstOrNull { it.item.label == n }
        if (item != null) {
            item.isSelected = false
            adapter.notifyItemChanged(adapter.listHelper.items.indexOf(item))
        } else {
            selectionStore.removeName(n)
        }
    }

    private fun showResults(list: List<SelectableItem<ITEM>>) {
        adapter.listHelper.update(list)
        this.list.scrollToPosition(0)
    }

    private fun scrollToTop() {
        list.smoothScrollToPosition(0)
    }

    protected open fun onQueryTyped(q: String) = filterItems(q, ::showResults)

    protected open fun filterItems(q: String, onResults: (List<SelectableItem<ITEM>>) -> Unit) {
        // Example: "red+line, x" gives ["red", "line", "x"], and since it contains a space
        // includeSelected is false; "red,line" gives the same two words with includeSelected true.
        val query = q.split(' ', '+', ',').map { it.trim() }.filter { it.isNotBlank() }
        val includeSelected = ' ' !in q
        // A query that is empty or only separators shows every item.
        val list = if (query.isEmpty()) this.items
            else this.items.filter { it.item.matchesAny(query, includeSelected) }
        onResults(list)
    }

    protected open fun updateTitle() {
        locBlock.titleView.text = locBlock.city?.countryCode
    }

    protected inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        val listHelper = ListDiffUpdater(this)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createViewHolder(parent)

        override fun onBindViewHolder(vh: ItemViewHolder, position: Int) {
            // Reads the filtered list, so positions match what getItemCount exposes.
            val r = listHelper.items[position] as SelectableItem<ITEM>
            vh.bind(r, onClick = { onItemClicked(r.item) }, onFavorite = { toggleSelection(r) })
        }

        override fun onViewRecycled(vh: ItemViewHolder) = Unit

        // At most 300 rows are shown
        override fun getItemCount() = min(listHelper.items.size, 300)
    }

    /**
     * Wraps an item with a mutable favorite flag; toString shows only the item.
     */
    class SelectableItem<T>(val item: T, var isSelected: Boolean) {
        override fun toString() = item.toString()
    }

    /**
     * Holds the row's views; bind wires clicks and the favorite state, and subclasses can extend
     * it to fill the text and icon.
     */
    abstract class ItemViewHolder(private val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        private val favoriteView = root.findChildView(ViewIds.favorite)
        protected val titleView: TextView = root.findTextView(ViewIds.title)
        protected val iconView: ImageView = root.findChildViewChecked(ViewIds.icon) as ImageView
        protected val subtitleView: TextView = root.findTextView(ViewIds.subtitle)

        open fun bind(vh: SelectableItem<*>, onClick: () -> Unit, onFavorite: () -> Unit) {
            root.setOnClickListener { onClick() }
            // The favorite view's selected state mirrors the item's flag on each bind.
            favoriteView.isSelected = vh.isSelected
            favoriteView.setOnClickListener { onFavorite() }
        }
    }
}
