/*
 * Orders Ticket objects ascending by getTypeCode; getTariffsByAge uses it to sort its result.
 */
package app.model;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TariffIdComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Ticket) first).getTypeCode(), ((Ticket) second).getTypeCode());
    }
}
