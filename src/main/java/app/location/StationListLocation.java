/*
 * Immutable value pairing a non-null city with a non-null list of stations picked together.
 * LocationSelector.setStationListLocation applies it to a selector. Equality and hash cover both
 * fields, so two instances match when the cities are equal and the lists are equal element by
 * element.
 */
package app.location;

import app.model.Network2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StationListLocation {
    private final Network2 city;
    private final List stations;

    public StationListLocation(Network2 city, List stations) {
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(stations, "stations");
        this.city = city;
        this.stations = stations;
    }

    public final Network2 getCity() {
        return this.city;
    }

    public final List getStations() {
        return this.stations;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StationListLocation)) {
            return false;
        }
        StationListLocation stationListLocation = (StationListLocation) other;
        if (!Intrinsics.areEqual(this.city, stationListLocation.city)) {
            return false;
        }
        return Intrinsics.areEqual(this.stations, stationListLocation.stations);
    }

    public int hashCode() {
        // Combines the two hashes with multiplier 31, keeping hashCode consistent with equals over
        // city and stations.
        return (this.city.hashCode() * 31) + this.stations.hashCode();
    }

    public String toString() {
        return "StationListLocation(city=" + this.city + ", stations=" + this.stations + ")";
    }
}
