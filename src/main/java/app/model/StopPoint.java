/*
 * Wraps a stop JSON object whose id, station id and name are read on each call. Its map position
 * is built lazily, once, from separate gps_lon and gps_lat fields into a Google Maps LatLng.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.google.android.gms.maps.model.LatLng;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class StopPoint {
    @NotNull
    private final JSONObject json;
    @NotNull
    private final Lazy location;
    public final int getStopId() {
        try {
            // Missing or non-integer keys are not checked at construction; they throw the
            // undeclared JSONException here and in the other required getters.
            return this.json.getInt("stop_id");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int getStationId() {
        try {
            return this.json.getInt("station_id");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final String getName() {
        try {
            return this.json.getString("name");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public final String getCode() {
        return ViewUtilsKt.optStringOrNull(this.json, "code");
    }

    @Nullable
    public final LatLng getLocation() {
        return (LatLng)this.location.getValue();
    }

    public StopPoint(@NotNull JSONObject js) {
        super();
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        final StopPoint self = this;
        this.location = LazyKt.lazy(() -> parseLocation(self));
    }

    private static LatLng parseLocation(StopPoint self) {
        // optDouble returns NaN for a missing or non-numeric key, so both coordinates must be
        // present or the location is null.
        double lon = self.json.optDouble("gps_lon");
        double lat = self.json.optDouble("gps_lat");
        if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
            // LatLng takes latitude first, the reverse of the order read above.
            return new LatLng(lat, lon);
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
