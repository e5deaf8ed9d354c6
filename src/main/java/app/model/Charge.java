/*
 * Holds one charge read from a JSON object: org_id, value and currency must be present and
 * convertible, or the constructor throws JSONException. The currency code is kept as given, and a
 * second field maps "EUR" to "€" and otherwise repeats the code.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Charge {
    private final String currency;
    private final String currencySymbol;
    private final int orgId;
    private final double value;

    public Charge(JSONObject js) throws JSONException {
        this.orgId = js.getInt("org_id");
        this.value = js.getDouble("value");
        String string = js.getString("currency");
        this.currency = string;
        this.currencySymbol = Intrinsics.areEqual(string, "EUR") ? "€" : string;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final int getOrgId() {
        return this.orgId;
    }

    public final double getValue() {
        return this.value;
    }
}
