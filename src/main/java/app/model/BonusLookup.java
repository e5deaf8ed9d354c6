/*
 * Holds a list of bonus items and finds one by its type code with a linear scan, returning the
 * first match or null when no item has that code.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class BonusLookup {
    private final List<BonusItem> bonuses;

    public BonusLookup(List<BonusItem> pclBonusList) {
        Intrinsics.checkNotNullParameter(pclBonusList, "pclBonusList");
        this.bonuses = pclBonusList;
    }

    /**
     * Scans in list order, so when several items share a type code the earliest one wins.
     */
    public final BonusItem findById(int id) {
        Iterator<BonusItem> it = this.bonuses.iterator();
        while (it.hasNext()) {
            BonusItem next = it.next();
            if (next.getTypeCode() == id) {
                return next;
            }
        }
        return null;
    }

    public final List<BonusItem> getBonuses() {
        return this.bonuses;
    }
}
