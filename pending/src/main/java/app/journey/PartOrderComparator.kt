package app.journey

import app.model.TicketInfo
import java.util.Comparator

class PartOrderComparator : Comparator<TicketInfo> {
    /**
     * Ascending by sortKey; compareValues sorts a null key before any non-null one.
     */
    override fun compare(lhs: TicketInfo, rhs: TicketInfo): Int {
        return compareValues(lhs.sortKey, rhs.sortKey)
    }
}
