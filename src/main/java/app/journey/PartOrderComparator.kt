/*
 * Orders Ticket3 values by ascending priority, for sorting or sorted collections.
 */
package app.journey

import app.model.Ticket3
import java.util.Comparator

class PartOrderComparator : Comparator<Ticket3> {
    /**
     * Ascending by priority.
     */
    override fun compare(lhs: Ticket3, rhs: Ticket3): Int {
        return compareValues(lhs.priority, rhs.priority)
    }
}
