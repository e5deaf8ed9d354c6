/*
 * Reads the "current" array of a trips response into UpcomingTrip objects, each a thin view over
 * its own JSON object. Most getters read the JSON on every call, with optional keys defaulting to
 * 0, null or Integer.MAX_VALUE and required keys throwing unchecked; only the trip flags and route
 * id are read once at construction. An UpcomingTrip also carries mutable delay, flag and date
 * state set by callers. toTrip copies selected fields into a fresh JSON object and builds a Trip
 * from it.
 */
package app.model;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CurrentTrips {
    private final JSONObject json;

    public static final class UpcomingTrip {
        private Date date;
        /**
         * Caller-set state, not read from JSON; delay starts at Integer.MAX_VALUE, the same value
         * getTripDelay uses when trip_delay is absent.
         */
        private int delay;
        private boolean flagged;
        private final JSONObject json;
        private final int routeId;
        private final int tripFlags;

        /**
         * Requires trip_flags and throws a checked JSONException without it; route_id is optional
         * and becomes 0 when missing.
         */
        public UpcomingTrip(JSONObject js) throws JSONException {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            this.tripFlags = js.getInt("trip_flags");
            this.routeId = js.optInt("route_id");
            this.delay = Integer.MAX_VALUE;
        }

        public final int getDelay() {
            return this.delay;
        }

        public final int getDeparture() {
            return this.json.optInt("departure");
        }

        public final int getDirectionId() {
            return this.json.optInt("direction_id");
        }

        public final JSONObject getJson() {
            return this.json;
        }

        public final String getRouteShortName() {
            return ViewUtilsKt.optStringOrNull(this.json, "route_short_name");
        }

        public final int getRouteType() {
            try {
                return this.json.getInt("route_type");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public final String getStopCode() {
            return ViewUtilsKt.optStringOrNull(this.json, "stop_code");
        }

        public final int getStopId() {
            try {
                return this.json.getInt("stop_id");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Integer.MAX_VALUE marks an unknown delay, kept distinct from a real delay of 0.
         */
        public final int getTripDelay() {
            return this.json.optInt("trip_delay", Integer.MAX_VALUE);
        }

        public final int getTripFlags() {
            return this.tripFlags;
        }

        public final String getTripHeadsign() {
            return ViewUtilsKt.optStringOrNull(this.json, "trip_headsign");
        }

        public final int getTripId() {
            return this.json.optInt("trip_id");
        }

        public final boolean isFlagged() {
            return this.flagged;
        }

        public final void setDate(Date date) {
            this.date = date;
        }

        public final void setDelay(int delay) {
            this.delay = delay;
        }

        public final void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }

        public final Trip toTrip() {
            try {
                // Keys are renamed on the way: trip_headsign is written as headsign and
                // route_short_name as short_name.
                JSONObject tripJson = ViewUtilsKt.buildJsonObject();
                // getTripId uses optInt, so a missing trip_id is written as 0 and Trip's required
                // getTripId then sees 0 rather than failing.
                tripJson.put("trip_id", getTripId());
                tripJson.put("trip_flags", this.tripFlags);
                tripJson.put("trip_delay", getTripDelay());
                tripJson.put("route_id", this.routeId);
                // getRouteType is required, so a missing route_type aborts the whole conversion
                // with an unchecked JSONException.
                tripJson.put("route_type", getRouteType());
                // JSONObject.put with a null value removes the key, so absent optional fields stay
                // absent in the new object rather than becoming JSON null.
                tripJson.put("headsign", getTripHeadsign());
                tripJson.put("short_name", getRouteShortName());
                tripJson.put("valid_from", ViewUtilsKt.optStringOrNull(this.json, "valid_from"));
                tripJson.put("valid_to", ViewUtilsKt.optStringOrNull(this.json, "valid_to"));
                tripJson.put("notes", this.json.optJSONArray("notes"));
                tripJson.put("stop_times", this.json.optJSONArray("stop_times"));
                App.Companion.logInfo("TripJS: " + tripJson);
                return new Trip(tripJson);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        public String toString() {
            return "UpcomingTrip(js=" + this.json + ")";
        }

        /**
         * JSONObject does not override equals, so two trips compare equal only when they wrap the
         * same JSONObject instance.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UpcomingTrip)) {
                return false;
            }
            return Intrinsics.areEqual(this.json, ((UpcomingTrip) obj).json);
        }

        public int hashCode() {
            return this.json.hashCode();
        }
    }

    public CurrentTrips(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "js");
        this.json = json;
    }

    /**
     * Builds a new list on every call; a missing current array or a non-object entry throws
     * unchecked, and an entry without trip_flags makes its constructor throw.
     */
    public final List<UpcomingTrip> getTrips() {
        try {
            JSONArray jsonArray = this.json.getJSONArray("current");
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                arrayList.add(new UpcomingTrip(item));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentTrips)) {
            return false;
        }
        return Intrinsics.areEqual(this.json, ((CurrentTrips) obj).json);
    }

    public int hashCode() {
        return this.json.hashCode();
    }

    /**
     * Returns the raw JSON text with no class-name prefix, unlike the nested type's toString.
     */
    public String toString() {
        String string = this.json.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
