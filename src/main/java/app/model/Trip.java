/*
 * Views a single trip JSON object as a Trip, with its ordered stop list exposed as StopTime
 * objects. Only trip_flags is read and checked at construction; every other getter reads the JSON
 * when called, with required keys throwing unchecked and optional ones defaulting to 0, -1, null
 * or Integer.MAX_VALUE. getStopTimes builds a fresh list from stop_times each time, and the first
 * and last stop names are taken from that list. A StopTime parses its GPS position lazily, once
 * per StopTime instance.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.miletor.urbi.online.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Trip {
    public static final Companion Companion = new Companion(null);
    private final JSONObject json;
    private final int tripFlags;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public static final class StopTime {
        private final JSONObject json;
        /**
         * Holds the parsed stop position; it is computed at most once per instance and is null
         * when stop_gps is absent.
         */
        private final Lazy stopGps;

        public StopTime(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "js");
            this.json = json;
            this.stopGps = LazyKt.lazy(() -> createStopGps(this));
        }

        private static final GpsLocation createStopGps(StopTime stopTime) {
            try {
                Intrinsics.checkNotNullParameter(stopTime, "this$0");
                // optJSONObject yields null for a missing key or a non-object value, and either
                // case gives a null position.
                JSONObject gpsJson = stopTime.json.optJSONObject("stop_gps");
                if (gpsJson != null) {
                    return new GpsLocation(gpsJson);
                }
                return null;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public final int getArrival() {
            try {
                return this.json.getInt("arrival");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public final int getDeparture() {
            try {
                return this.json.getInt("departure");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public final JSONObject getJson() {
            return this.json;
        }

        public final String getStopCode() {
            return ViewUtilsKt.optStringOrNull(this.json, "stop_code");
        }

        /**
         * station_id is required and read separately from stop_id, which is also required.
         */
        public final int getStationId() {
            try {
                return this.json.getInt("station_id");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public final GpsLocation getStopGps() {
            return (GpsLocation) this.stopGps.getValue();
        }

        public final int getStopId() {
            try {
                return this.json.getInt("stop_id");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public final String getStopName() {
            // optString returns an empty string for a missing stop_name, never null.
            return this.json.optString("stop_name");
        }

        public final String getZone() {
            try {
                return this.json.getString("zone");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public String toString() {
            return "StopTime(js=" + this.json + ")";
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StopTime)) {
                return false;
            }
            return Intrinsics.areEqual(this.json, ((StopTime) obj).json);
        }

        public int hashCode() {
            return this.json.hashCode();
        }
    }

    /**
     * trip_flags must be present and numeric; without it construction fails with an unchecked
     * JSONException.
     */
    public Trip(JSONObject js) {
        try {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            this.tripFlags = js.getInt("trip_flags");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getFirstStopName() {
        // Each call re-parses stop_times; an empty array gives null here, while a missing array
        // throws from getStopTimes.
        StopTime stopTime = CollectionsKt.firstOrNull(getStopTimes());
        if (stopTime != null) {
            return stopTime.getStopName();
        }
        return null;
    }

    public final String getHeadsign() {
        return ViewUtilsKt.optStringOrNull(this.json, "headsign");
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final int getLastStopId() {
        // -1 stands for an absent last stop id.
        return this.json.optInt("last_stop_id", -1);
    }

    public final String getLastStopName() {
        // Works like the first stop name, but takes the final element.
        StopTime stopTime = CollectionsKt.lastOrNull(getStopTimes());
        if (stopTime != null) {
            return stopTime.getStopName();
        }
        return null;
    }

    public final int getRouteId() {
        try {
            return this.json.getInt("route_id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getRouteShortName() {
        return ViewUtilsKt.optStringOrNull(this.json, "route_short_name");
    }

    public final int getRouteType() {
        // A missing route_type reads as 0, unlike getRouteId, which throws.
        return this.json.optInt("route_type");
    }

    /**
     * Creates new StopTime objects on each call, so their lazily parsed positions are not shared
     * between calls; keep the returned list when iterating it repeatedly.
     */
    public final List<StopTime> getStopTimes() {
        try {
            JSONArray jsonArray = this.json.getJSONArray("stop_times");
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                arrayList.add(new StopTime(item));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final int getTripDelay() {
        // Integer.MAX_VALUE means no delay is known.
        return this.json.optInt("trip_delay", Integer.MAX_VALUE);
    }

    public final int getTripId() {
        try {
            return this.json.getInt("trip_id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public String toString() {
        return "Trip(js=" + this.json + ")";
    }

    /**
     * Compares the wrapped JSONObject, which does not override equals, so only trips sharing one
     * instance are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trip)) {
            return false;
        }
        return Intrinsics.areEqual(this.json, ((Trip) obj).json);
    }

    public int hashCode() {
        return this.json.hashCode();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception object is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
