/*
 * Immutable value pairing a non-null city with a single non-null station.
 * LocationSelector.setStationLocation applies it to a selector. Equality and hash both depend on
 * exactly these two fields, so instances can serve as keys or be compared by content.
 */
package app.location;

import app.model.Network2;
import app.model.Station;

import kotlin.jvm.internal.Intrinsics;

public final class StationLocation {
    private final Network2 city;
    private final Station station;

    public StationLocation(Network2 city, Station station) {
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(station, "station");
        this.city = city;
        this.station = station;
    }

    public final Network2 getCity() {
        return this.city;
    }

    public final Station getStation() {
        return this.station;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StationLocation)) {
            return false;
        }
        StationLocation stationLocation = (StationLocation) obj;
        if (!Intrinsics.areEqual(this.city, stationLocation.city)) {
            return false;
        }
        return Intrinsics.areEqual(this.station, stationLocation.station);
    }

    public int hashCode() {
        // Combines the two hashes with multiplier 31, matching the two fields compared in equals.
        return (this.city.hashCode() * 31) + this.station.hashCode();
    }

    public String toString() {
        return "StationLocation(city=" + this.city + ", station=" + this.station + ")";
    }
}
