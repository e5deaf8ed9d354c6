/*
 * Answers queries over a fixed list of Ticket objects: lookups by id or by contained tariff codes,
 * a split by isDiscounted, and age-based filtering. The age checks first lower the age by one when
 * daysDelta is negative. They then compare it against each ticket's age restriction or a fixed
 * limit. No method changes the given list.
 */
package app.model;

import com.miletor.urbi.online.App;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TariffList {
    private final List tariffs;

    public TariffList(List tariffList) {
        Intrinsics.checkNotNullParameter(tariffList, "tariffList");
        this.tariffs = tariffList;
    }

    /**
     * Returns the first ticket whose isDiscounted is false, or null when the list is empty or
     * every ticket is discounted.
     */
    public final Ticket findActive() {
        Iterable items = this.tariffs;
        Iterator<Object> it = items.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object element = it.next();
            Ticket tariff = (Ticket) element;
            if (!tariff.isDiscounted()) {
                obj = element;
                break;
            }
        }
        return (Ticket) obj;
    }

    /**
     * Returns the first ticket whose getTypeCode equals id, so later duplicates are never reached;
     * null if none match.
     */
    public final Ticket findById(int id) {
        Iterable items = this.tariffs;
        Iterator<Object> it = items.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object element = it.next();
            Ticket tariff = (Ticket) element;
            if (tariff.getTypeCode() == id) {
                obj = element;
                break;
            }
        }
        return (Ticket) obj;
    }

    /**
     * Collects every ticket whose getTariffCodes contains all the given codes and returns the
     * first, or null. An empty argument matches every ticket, so the first ticket in the list is
     * returned.
     */
    public final Ticket findContaining(List tariffs) {
        Intrinsics.checkNotNullParameter(tariffs, "tariffs");
        Iterable items = this.tariffs;
        ArrayList matching = new ArrayList();
        for (Object element : items) {
            Ticket tariff = (Ticket) element;
            if (tariff.getTariffCodes().containsAll((Collection) tariffs)) {
                matching.add(element);
            }
        }
        return (Ticket) CollectionsKt.firstOrNull(matching);
    }

    /**
     * Keeps only tickets whose isDiscounted is true, in list order; findActive searches the
     * opposite group.
     */
    public final List<Ticket> getActive() {
        Iterable items = this.tariffs;
        Collection active = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            Ticket tariff = (Ticket) element;
            if (tariff.isDiscounted()) {
                active.add(element);
            }
        }
        return (List) active;
    }

    public final List<Ticket> getTariffsByAge(int age, int daysDelta) {
        App.Companion.logError("getTariffsByAge: age: " + age + ", daysDelta: " + daysDelta);
        List activeTariffs = getActive();
        for (Object element : activeTariffs) {
            LocalizedItem tariff = (Ticket) element;
            App.Companion.logError("getTariffsByAge: tariff - " + tariff.getJson());
        }
        List resultTariffs = new ArrayList();
        // With age 26, daysDelta -1 gives 25, which fits min 15 and max 26 because the lower bound
        // is inclusive and the upper exclusive. daysDelta 0 keeps 26, which is then dropped.
        int normalizedByDay = daysDelta < 0 ? age - 1 : age;
        App.Companion.logError("getTariffsByAge: normalizedByDay: " + normalizedByDay);
        for (Object element : activeTariffs) {
            Ticket tariff = (Ticket) element;
            Ticket.AgeRestriction ageRestriction = tariff.getAgeRestriction();
            if (ageRestriction != null) {
                App.Companion.logError("getTariffsByAge: minAge: " + ageRestriction.getMin() + ", maxAge: " + ageRestriction.getMax());
                int minAge = ageRestriction.getMin();
                int maxAge = ageRestriction.getMax();
                if (normalizedByDay < maxAge && minAge <= normalizedByDay) {
                    resultTariffs.add(tariff);
                }
            } else {
                // Tickets without an age restriction are kept for every age.
                resultTariffs.add(tariff);
            }
        }
        App.Companion.logError("getTariffsByAge: tariffs: " + resultTariffs.size());
        // Returns a new list sorted ascending by getTypeCode.
        return CollectionsKt.sortedWith(resultTariffs, new TariffIdComparator());
    }

    /**
     * True only when findActive finds a ticket and the shifted age is below 62; for example age 62
     * with daysDelta -1 becomes 61 and passes.
     */
    public final boolean hasValidBaseTariff(int age, int daysDelta) {
        boolean z;
        Ticket baseTariff = findActive();
        if (baseTariff != null) {
            int normalizedByDay = daysDelta < 0 ? age - 1 : age;
            App.Companion.logError("isValidForBaseTariff: normalizedByDay: " + normalizedByDay);
            z = normalizedByDay < 62;
        } else {
            z = false;
        }
        boolean isValidForBaseTariff = z;
        return isValidForBaseTariff;
    }
}
