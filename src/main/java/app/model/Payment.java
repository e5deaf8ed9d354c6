/*
 * Wraps one payment JSON object, reading price, currency and the storno flag at construction and
 * deferring the paid_at timestamp until first asked for. paidMillis is built on paidDate, so both
 * share one parse of paid_at. A missing paid_at surfaces as an undeclared JSONException from
 * either getter rather than from the constructor. The companion's parseList turns a JSON array
 * into a list of these objects.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Payment {
    public static final Companion Companion = new Companion(null);
    private final String currency;
    private final JSONObject json;
    private final double price;
    private final Lazy paidDate;
    private final Lazy paidMillis;
    private final boolean storno;

    public Payment(JSONObject js) throws JSONException {
        this.json = js;
        this.price = js.getDouble("price");
        String string = js.getString("currency");
        // Only the display form is kept: "EUR" becomes "€" and any other code is stored unchanged,
        // so getCurrency cannot give back the code "EUR".
        this.currency = Intrinsics.areEqual(string, "EUR") ? "€" : string;
        final Payment payment = this;
        this.paidDate = LazyKt.lazy(() -> DateFormats.parseDateOrNull(payment.readPaidAt()));
        this.paidMillis = LazyKt.lazy(() -> {
            Date paidDate = payment.getPaidDate();
            // A null paid date yields 0, so callers cannot tell a missing date from one at the
            // epoch.
            return Long.valueOf(paidDate != null ? paidDate.getTime() : 0L);
        });
        // Absent storno gives false, as does a value optBoolean cannot read as a boolean.
        this.storno = js.optBoolean("storno", false);
    }

    private String readPaidAt() {
        try {
            return this.json.getString("paid_at");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final Date getPaidDate() {
        return (Date) this.paidDate.getValue();
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final long getPaidMillis() {
        return ((Number) this.paidMillis.getValue()).longValue();
    }

    public final double getPrice() {
        return this.price;
    }

    /**
     * Read from the JSON on every call, not cached.
     */
    public final String getReceiptUrl() {
        return ViewUtilsKt.optStringOrNull(this.json, "receipt_url");
    }

    public final boolean isStorno() {
        return this.storno;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Elements are converted in array order; an empty array gives an empty list. The first
         * element that is not an object or fails to construct aborts the whole parse and rethrows
         * the JSONException undeclared, so no partial list is returned.
         */
        public final List<Payment> parseList(JSONArray jsa) {
            try {
                int length = jsa.length();
                List<Payment> arrayList = new ArrayList<>(length);
                int i = 0;
                while (i < length) {
                    JSONObject jSONObject = jsa.getJSONObject(i);
                    arrayList.add(new Payment(jSONObject));
                    i++;
                }
                return arrayList;
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
    }
}
