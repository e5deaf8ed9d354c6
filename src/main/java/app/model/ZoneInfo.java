/*
 * Reads a zone JSON object: zone_id and zone_name are required and throw unchecked when missing,
 * while zone_description is read as optional.
 */
package app.model;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZoneInfo {
    public static final Companion Companion = new Companion(null);
    private final JSONObject json;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public ZoneInfo(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "js");
        this.json = json;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final String getZoneDescription() {
        return ViewUtilsKt.optStringOrNull(this.json, "zone_description");
    }

    public final int getZoneId() {
        // getInt also accepts a numeric string or a double such as 3.9, truncated to 3; a missing
        // or non-numeric value throws.
        try {
            return this.json.getInt("zone_id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getZoneName() {
        try {
            // getString turns a non-string value such as a number into its text instead of
            // failing; a missing key throws.
            return this.json.getString("zone_name");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
