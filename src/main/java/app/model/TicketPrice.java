/*
 * Reads the price fields of a ticket price JSON: the final and standard prices are required
 * doubles, and the recalculation guid is read as optional.
 */
package app.model;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketPrice {
    private final JSONObject json;

    public TicketPrice(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "js");
        this.json = json;
    }

    public final double getFinalPrice() {
        try {
            // getDouble also accepts numeric strings such as "12.5"; a missing or non-numeric
            // value throws unchecked on each call, not at construction.
            return this.json.getDouble("final_price");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getRecalcGuid() {
        return ViewUtilsKt.optStringOrNull(this.json, "recalc_guid");
    }

    public final double getStandardPrice() {
        try {
            return this.json.getDouble("standard_price");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Equality is that of the wrapped JSONObject, which compares by identity, so two prices parsed
     * from identical text are not equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketPrice)) {
            return false;
        }
        return Intrinsics.areEqual(this.json, ((TicketPrice) obj).json);
    }

    public int hashCode() {
        return this.json.hashCode();
    }

    public String toString() {
        return "TicketPrice(js=" + this.json + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
