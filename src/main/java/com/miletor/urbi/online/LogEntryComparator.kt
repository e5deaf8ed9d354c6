/*
 * Orders log entries oldest first by time; both entries must be non-null.
 */
package com.miletor.urbi.online

class LogEntryComparator : Comparator<CacheDatabase.LogEntry?> {
    override fun compare(o1: CacheDatabase.LogEntry?, o2: CacheDatabase.LogEntry?): Int {
        return compareValues(o1!!.time, o2!!.time)
    }
}
