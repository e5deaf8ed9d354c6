/*
 * Keeps a local item list in step with a source list and tells a RecyclerView adapter about each
 * move, insert and removal as it is made. update walks both lists once from the front, and clear
 * drops everything. getItems returns the live list, so change it only through these methods or the
 * adapter falls out of step.
 */
package app.ids;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffUpdater {

  private final RecyclerView.Adapter<?> adapter;

  private final ArrayList items = new ArrayList<>();

  public static final Companion Companion = new Companion(null);

  /**
   * Returns the first index at or after from whose element equals value, or -1. The comparison is
   * null-safe, and a from at or past the end gives -1.
   */
  private final int indexOfFrom(List list, int from, Object value) {
    for (int i : RangesKt.until(from, list.size())) {
      if (Intrinsics.areEqual(list.get(i), value)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The adapter is notified before the items are removed; a count of zero or less does nothing.
   */
  private final void removeRange(int startPos, int endPos) {
    int count = endPos - startPos;
    if (count > 0) {
      this.adapter.notifyItemRangeRemoved(startPos, count);
      for (int i = 0; i < count; i++) {
        this.items.remove(startPos);
      }
    }
  }

  public final void clear() {
    removeRange(0, this.items.size());
  }

  public final ArrayList getItems() {
    return this.items;
  }

  // Brings the items in line with the first 300 entries of src, notifying the adapter of each move, insert and removal.
  public final void update(List src) {
    int count = Math.min(src.size(), 300);
    this.items.ensureCapacity(count);
    int updateIndex = 0;
    int srcIndex = 0;
    while (true) {
      boolean matched = false;
      if (updateIndex >= count && srcIndex >= this.items.size()) {
        return;
      }
      if (updateIndex < count) {
        int iIndex = updateIndex + 1;
        Object match = src.get(updateIndex);
        matched = false;
        int found = indexOfFrom(this.items, srcIndex, match);
        if (found >= 0) {
          matched = true;
          // indexOfFrom starts at srcIndex, so found is never below it; a later match is moved up
          // to srcIndex. Example: items [a,b,c] and src [c,a] move c from 2 to 0, leave a at 1,
          // then remove b at 2.
          if (found != srcIndex) {
            if (found >= srcIndex) {
              this.adapter.notifyItemMoved(found, srcIndex);
              this.items.remove(found);
              this.items.add(srcIndex, match);
            } else {
              throw new IllegalStateException("Check failed.".toString());
            }
          }
        }
        if (!matched) {
          this.items.add(srcIndex, match);
          this.adapter.notifyItemInserted(srcIndex);
        }
        srcIndex++;
        updateIndex = iIndex;
        continue;
      }

      // Once every source entry is placed, the leftover tail is removed and the next check exits.
      removeRange(srcIndex, this.items.size());
    }
  }

  public ListDiffUpdater(RecyclerView.Adapter<?> adapter) {
    this.adapter = adapter;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {}
  }
}
