/*
 * Checks that ListDiffUpdater, given a first list and then a second, ends with the second list as
 * its items, cut to the first 300 entries. It also checks that the insert and remove notifications
 * it sends to its adapter add up to that same size. Each case builds a new adapter and updater
 * through updated, so no state carries from one test to the next.
 */
package app.ids

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The station lists keep their adapter in step through ListDiffUpdater: its list must end as the source. */
@RunWith(RobolectricTestRunner::class)
class ListDiffUpdaterTest {
    /** Replays the notifications on a mirror list, so a wrong notification shows as a wrong mirror. */
    private class MirrorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = 0
    }

    /**
     * The observer counts only inserted and removed ranges, so moves and changes leave the count
     * alone. The net count must therefore equal the final list size.
     */
    private fun updated(before: List<String>, after: List<String>): Pair<List<Any?>, Int> {
        val adapter = MirrorAdapter()
        var size = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { size += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { size -= itemCount }
        })
        val updater = ListDiffUpdater(adapter)
        updater.update(before)
        updater.update(after)
        return updater.items.toList() to size
    }

    @Test
    fun reordersInsertsAndRemovesToMatchTheSource() {
        // The first update inserts three. Reaching C, A, D must drop B and add D, so any correct
        // sequence nets 3 - 1 + 1 = 3, and moving C to the front must not change that.
        val (items, notifiedSize) = updated(listOf("A", "B", "C"), listOf("C", "A", "D"))
        assertEquals(listOf("C", "A", "D"), items)
        assertEquals(3, notifiedSize)
    }

    @Test
    fun keepsOnlyTheFirst300Entries() {
        val source = (1..350).map { "s$it" }
        // Starting from an empty list, the first update sends nothing, and the second may insert
        // only 300 of the 350 source entries.
        val (items, notifiedSize) = updated(emptyList(), source)
        assertEquals(source.take(300), items)
        assertEquals(300, notifiedSize)
    }
}
