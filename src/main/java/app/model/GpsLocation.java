/*
 * Immutable longitude/latitude pair with value equality and a great-circle distance in kilometres,
 * buildable from numbers or from a JSON object with lon and lat keys.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class GpsLocation {
    private final double lon;
    private final double lat;

    public final double getLon() {
        return this.lon;
    }

    public final double getLat() {
        return this.lat;
    }

    // Great-circle distance in kilometres (spherical law of cosines).
    public final double distanceKm(@NotNull GpsLocation l) {
        Intrinsics.checkNotNullParameter(l, "l");
        // The cosine sum is clamped to [-1, 1] because rounding can push it just past 1 for
        // near-identical points, and acos would then return NaN. The angle is turned into degrees,
        // then into 60 nautical miles per degree, 1.1515 statute miles per nautical mile and
        // 1.609344 km per mile. Example: two equator points 1° apart give acos(cos 1°) = 1°, and 1
        // × 60 × 1.1515 × 1.609344 ≈ 111.19 km.
        return Math.acos(Math.max(-1.0D, Math.min(1.0D, Math.sin(Math.toRadians(this.lat)) * Math.sin(Math.toRadians(l.lat)) + Math.cos(Math.toRadians(this.lat)) * Math.cos(Math.toRadians(l.lat)) * Math.cos(Math.toRadians(this.lon - l.lon))))) * 180.0D / 3.141592653589793D * 60.0D * 1.1515D * 1.609344D;
    }

    @Override
    @NotNull
    public String toString() {
        return "GpsLocation(lon=" + this.lon + ", lat=" + this.lat + ")";
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.lon);
        result = result * 31 + Double.hashCode(this.lat);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof GpsLocation) {
                GpsLocation that = (GpsLocation)other;
                // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which matches Double.hashCode, so equal objects share a hash.
                if (Double.compare(this.lon, that.lon) == 0 && Double.compare(this.lat, that.lat) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public GpsLocation(double lon, double lat) {
        super();
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Both keys are required; getDouble throws JSONException when lon or lat is missing or not
     * numeric.
     */
    public GpsLocation(@NotNull JSONObject js) throws JSONException { this(js.getDouble("lon"), js.getDouble("lat")); }
}
