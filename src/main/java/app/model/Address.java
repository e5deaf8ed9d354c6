/*
 * Wraps an address JSON object and reads its display text and street from it on each call. The
 * optional GPS position is the only value turned into an object, and that happens once, on the
 * first call to getGps.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Address {
    @NotNull
    private final JSONObject json;
    // Built in the constructor around parseGps, so a missing or malformed gps entry costs nothing
    // until getGps is called.
    @NotNull
    private final Lazy gps$delegate;

    @Nullable
    public final String getDisplay() {
        return ViewUtilsKt.optStringOrNull(this.json, "display");
    }

    @Nullable
    public final String getStreet() {
        return ViewUtilsKt.optStringOrNull(this.json, "street");
    }

    @Nullable
    public final GpsLocation getGps() {
        return (GpsLocation)this.gps$delegate.getValue();
    }

    @Override
    @NotNull
    public String toString() {
        String display = this.getDisplay();
        // A null display becomes an empty string, so toString itself never returns null.
        return display != null ? display : "";
    }

    public Address(@NotNull JSONObject js) {
        super();
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        Address self = this;
        this.gps$delegate = LazyKt.lazy(() -> parseGps(self));
    }

    private static GpsLocation parseGps(Address self) {
        try {
            JSONObject gpsJson = self.json.optJSONObject("gps");
            // optJSONObject gives null when gps is absent or not an object, which makes the
            // position null. An object lacking lon or lat makes GpsLocation throw JSONException,
            // which leaves getGps undeclared.
            return gpsJson != null ? new GpsLocation(gpsJson) : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
