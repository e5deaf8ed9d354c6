/*
 * Models one journey returned as JSON. The constructor turns its parts array into JourneyPart
 * objects and reads the zone lists and the altered flag, while blocks and pendingZones start empty
 * and are filled by callers through the mutable lists the getters return. Each JourneyBlock groups
 * candidate JourneyPart objects with swipe flags and pages, and callers mark parts as selected.
 * toJson then writes the selected parts, the pending zones and an altered flag back into the same
 * JSONObject the journey was built from. Each JourneyPart keeps its own source JSON, so stops set
 * through setStops travel into that output.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Journey {
    @NotNull
    private final JSONObject json;
    // Parsed once in the constructor from the parts array; toJson does not rebuild it, even after
    // it overwrites parts in json.
    @NotNull
    private final List<JourneyPart> parts;
    // Starts empty because the constructor does not derive blocks from parts, so toJson writes an
    // empty parts array unless callers have added blocks through getBlocks.
    @NotNull
    private final List<JourneyBlock> blocks;
    @NotNull
    private final List<Integer> zones;
    // Null when the source JSON has no zones_new array, which is distinct from an empty array.
    @Nullable
    private final List<Integer> zonesNew;
    // Zones staged by callers through getPendingZones; toJson writes them out as zones_new.
    @NotNull
    private List<Integer> pendingZones;
    // Read from was_altered at construction and not updated when toJson writes a new was_altered
    // value.
    private boolean wasAltered;
    // Set only through setChanged; nothing in this class reads it.
    private boolean changed;

    @NotNull
    public final JSONObject getJson() {
        return this.json;
    }

    @NotNull
    public final List<JourneyPart> getParts() {
        return this.parts;
    }

    @NotNull
    public final List<JourneyBlock> getBlocks() {
        return this.blocks;
    }

    public final int getTicketId() {
        // Returns -1 when ticket_id is absent or not an integer.
        return json.optInt("ticket_id", -1);
    }

    public final boolean wasAltered() {
        return this.wasAltered;
    }

    public final boolean isChanged() {
        return this.changed;
    }

    @NotNull
    public final List<Integer> getZones() {
        return this.zones;
    }

    @NotNull
    public final List<Integer> getPendingZones() {
        return this.pendingZones;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    @NotNull
    public final String getJourneyGuid() {
        // optString returns an empty string, not null, when journey_guid is absent.
        return this.json.optString("journey_guid");
    }

    // Stores the selected part of each block and the pending zones back into the JSON.
    @SuppressWarnings("SpellCheckingInspection")
    @NotNull
    public final JSONObject toJson(boolean listEquals) {
        // Mutates and returns this.json itself rather than a new object, so any holder of getJson
        // sees the new parts, zones_new and was_altered values. The parts array the constructor
        // read is replaced.
        try {
            JSONArray selectedParts = new JSONArray();
            JSONArray zonesArray = new JSONArray();
            Iterator<JourneyBlock> blockIterator = this.blocks.iterator();
            JSONObject result;

            while(blockIterator.hasNext()) {
                Journey.JourneyBlock block = blockIterator.next();
                Iterator<JourneyPart> partIterator = block.getParts().iterator();

                Object found;
                // Finds the first selected part of the block and ignores any later selected ones.
                // A block with none selected adds nothing, so the written parts array can be
                // shorter than blocks. Example: blocks [A*, B] and [C, D*], with a star marking
                // selection, give parts [A, D].
                while(true) {
                    if (partIterator.hasNext()) {
                        Object candidate = partIterator.next();
                        if (!((Journey.JourneyPart)candidate).isSelected()) {
                            continue;
                        }

                        found = candidate;
                        break;
                    }

                    found = null;
                    break;
                }

                Journey.JourneyPart selectedPart = (Journey.JourneyPart)found;
                if (selectedPart != null) {
                    // Puts the part's own JSONObject, so stops changed through setStops are
                    // carried along.
                    selectedParts.put(selectedPart.getJson());
                }
            }

            // Copied in list order; duplicates are kept as they are.
            Iterator zoneIterator = this.pendingZones.iterator();

            while(zoneIterator.hasNext()) {
                int zone = ((Number)zoneIterator.next()).intValue();
                zonesArray.put(zone);
            }

            result = this.json;
            result.put("zones_new", zonesArray);
            result.put("parts", selectedParts);
            // listEquals true writes was_altered false and false writes true; the caller decides
            // what was compared.
            result.put("was_altered", !listEquals);
            return result;
        } catch (Throwable thrown) {
            // JSON errors leave as the same checked exception, undeclared and not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public Journey(@NotNull JSONObject js) throws JSONException {
        super();
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        // parts is required: a missing key or a non-object element throws JSONException, and so
        // does any JourneyPart missing one of its required fields.
        JSONArray partsJsArray = this.json.getJSONArray("parts");
        int count = partsJsArray.length();

        ArrayList<Journey.JourneyPart> partList = new ArrayList<>(count);
        for(int i = 0; i < count; ++i) {
            JSONObject partJson = partsJsArray.getJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(partJson, "getJSONObject(...)");
            partList.add(new Journey.JourneyPart(partJson));
        }

        this.parts = partList;
        this.blocks = new ArrayList<>();
        JSONArray zonesArray = this.json.optJSONArray("zones");
        // zones is also required. optJSONArray yields null when it is absent or not an array, and
        // checkNotNull then throws NullPointerException; each element must convert to int or
        // getInt throws JSONException.
        Intrinsics.checkNotNull(zonesArray);
        count = zonesArray.length();
        ArrayList<Integer> zoneList = new ArrayList<>(count);

        for(int i = 0; i < count; ++i) {
            int zone = zonesArray.getInt(i);
            zoneList.add(zone);
        }

        this.zones = zoneList;
        zonesArray = this.json.optJSONArray("zones_new");
        ArrayList<Integer> newZoneList;
        if (zonesArray != null) {
            count = zonesArray.length();
            newZoneList = new ArrayList<>(count);

            for(int i = 0; i < count; ++i) {
                int zone = zonesArray.getInt(i);
                newZoneList.add(zone);
            }
        } else {
            newZoneList = null;
        }

        this.zonesNew = newZoneList;
        // Starts empty even when zones_new holds values; those stay only in zonesNew.
        this.pendingZones = new ArrayList<>();
        this.wasAltered = this.json.optBoolean("was_altered", false);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Holds a starting part, the candidate parts, an untyped pages list and two swipe flags;
    // Journey.toJson scans parts for the first selected one.
    @SuppressWarnings("DefaultLocale")
    public static final class JourneyBlock {
        @NotNull
        private final JourneyPart initPart;
        @NotNull
        private final List<JourneyPart> parts;
        /**
         * Raw List with no element type; setPages replaces the list reference.
         */
        @NotNull
        private List pages;
        private boolean wasSwipedFuture;
        private boolean wasSwipedPast;

        @NotNull
        public final List getPages() {
            return this.pages;
        }

        public final void setPages(@NotNull List pages) {
            Intrinsics.checkNotNullParameter(pages, "<set-?>");
            this.pages = pages;
        }

        @NotNull
        public final List<JourneyPart> getParts() {
            return this.parts;
        }

        public final boolean getWasSwipedFuture() {
            return this.wasSwipedFuture;
        }

        public final void setWasSwipedFuture(boolean wasSwipedFuture) {
            this.wasSwipedFuture = wasSwipedFuture;
        }

        public final boolean getWasSwipedPast() {
            return this.wasSwipedPast;
        }

        public final void setWasSwipedPast(boolean wasSwipedPast) {
            this.wasSwipedPast = wasSwipedPast;
        }

        @Override
        @NotNull
        public String toString() {
            boolean past = this.wasSwipedPast;
            boolean future = this.wasSwipedFuture;
            JourneyPart part = this.initPart;
            List partList = this.parts;

            return "JourneyBlock(wasSwipedPast=" + past + ", wasSwipedFuture=" + future + ", initPart=" + part + ", parts=" + partList + ", pages=" + this.pages + ")";
        }

        @Override
        public int hashCode() {
            // Includes the mutable swipe flags and pages, so changing them after the block is put
            // in a HashSet or used as a HashMap key makes it unfindable there.
            int result = Boolean.hashCode(this.wasSwipedPast);
            result = result * 31 + Boolean.hashCode(this.wasSwipedFuture);
            result = result * 31 + this.initPart.hashCode();
            result = result * 31 + this.parts.hashCode();
            result = result * 31 + this.pages.hashCode();
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (!(other instanceof Journey.JourneyBlock)) {
                    return false;
                }

                Journey.JourneyBlock that = (Journey.JourneyBlock)other;
                if (this.wasSwipedPast != that.wasSwipedPast) {
                    return false;
                }

                if (this.wasSwipedFuture != that.wasSwipedFuture) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.initPart, that.initPart)) {
                    return false;
                }

                // JourneyPart does not override equals, so parts lists match only when they hold
                // the same part instances in the same order.
                if (!Intrinsics.areEqual(this.parts, that.parts)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.pages, that.pages)) {
                    return false;
                }
            }

            return true;
        }

        public JourneyBlock(boolean wasSwipedPast, boolean wasSwipedFuture, @NotNull JourneyPart initPart, @NotNull List<JourneyPart> parts, @NotNull List pages) {
            super();
            Intrinsics.checkNotNullParameter(initPart, "initPart");
            Intrinsics.checkNotNullParameter(parts, "parts");
            Intrinsics.checkNotNullParameter(pages, "pages");
            this.wasSwipedPast = wasSwipedPast;
            this.wasSwipedFuture = wasSwipedFuture;
            this.initPart = initPart;
            this.parts = parts;
            this.pages = pages;
        }
    }

    // Parses one journey leg from JSON. Stop names, station ids, optional GPS points, trip data
    // and the departure and arrival strings are read eagerly, and the Date values lazily. Labels,
    // subtitle, status note and selection are mutable fields that are neither read from nor
    // written to the JSON.
    @SuppressWarnings("unused")
    public static final class JourneyPart {
        private final int startStopId;
        @NotNull
        private final String startStopName;
        @Nullable
        private final GpsLocation startGps;
        private final int startStationId;
        @NotNull
        private final String startDeparture;
        /**
         * Kotlin lazy, synchronized by default, caches a parsed Date but does not cache an
         * exception from the parser, so a bad start_departure throws again on every getStartTime
         * call.
         */
        @NotNull
        private final Lazy startTime$delegate;
        private final int endStopId;
        @NotNull
        private final String endStopName;
        @Nullable
        private final String endStopCode;
        @Nullable
        private final GpsLocation endGps;
        private final int endStationId;
        @NotNull
        private final String endArrival;
        @NotNull
        private final Lazy endTime$delegate;
        private final int duration;
        @NotNull
        private final JSONObject json;
        /**
         * -1 when trip_id is absent; getHasNoTrip tests for exactly that value.
         */
        private final int tripId;
        /**
         * optInt defaults to 0 when trip_route_id is absent, unlike tripId and ticketId, which use
         * -1.
         */
        private final int tripRouteId;
        @Nullable
        private final String tripHeadsign;
        @Nullable
        private final String tripShortName;
        /**
         * Null when trip_zones is absent, and an empty list when it is an empty array.
         */
        @Nullable
        private final List<Integer> tripZones;
        private final int ticketId;
        @NotNull
        public final String getStartStopName() {
            return this.startStopName;
        }

        @Nullable
        public final GpsLocation getStartGps() {
            return this.startGps;
        }

        public final int getStartStationId() {
            return this.startStationId;
        }

        @NotNull
        public final Date getStartTime() {
            return (Date)this.startTime$delegate.getValue();
        }

        @NotNull
        public final String getEndStopName() {
            return this.endStopName;
        }

        @Nullable
        public final GpsLocation getEndGps() {
            return this.endGps;
        }

        public final int getEndStationId() {
            return this.endStationId;
        }

        @NotNull
        public final Date getEndTime() {
            return (Date)this.endTime$delegate.getValue();
        }

        public final int getDuration() {
            return this.duration;
        }

        @NotNull
        public final JSONObject getJson() {
            return this.json;
        }

        public final int getTripId() {
            return this.tripId;
        }

        public final int getTripRouteId() {
            return this.tripRouteId;
        }

        @Nullable
        public final String getTripHeadsign() {
            return this.tripHeadsign;
        }

        @Nullable
        public final List<Integer> getTripZones() {
            return this.tripZones;
        }

        public final boolean getHasNoTrip() {
            return this.tripId == -1;
        }

        @NotNull
        public final String getStartLabel() {
            return this.startLabel;
        }

        public final void setStartLabel(@NotNull String startLabel) {
            Intrinsics.checkNotNullParameter(startLabel, "<set-?>");
            this.startLabel = startLabel;
        }

        @Nullable
        public final String getSubtitle() {
            return this.subtitle;
        }

        public final void setSubtitle(@Nullable String subtitle) {
            this.subtitle = subtitle;
        }

        @NotNull
        public final String getEndLabel() {
            return this.endLabel;
        }

        public final void setEndLabel(@NotNull String endLabel) {
            Intrinsics.checkNotNullParameter(endLabel, "<set-?>");
            this.endLabel = endLabel;
        }

        @Nullable
        public final String getStatusNote() {
            return this.statusNote;
        }

        public final void setStatusNote(@Nullable String statusNote) {
            this.statusNote = statusNote;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        @SuppressWarnings("SpellCheckingInspection")
        public final void setSelected(boolean selected) {
            this.selected = selected;
        }
        @NotNull
        private String startLabel;
        @Nullable
        private String subtitle;
        @NotNull
        private String endLabel;
        @Nullable
        private String statusNote;
        /**
         * Defaults to false; Journey.toJson picks the first part in a block with this set.
         */
        private boolean selected;
        /**
         * Builds a new list of StopTime objects from the stops array on every call. Returns null
         * when stops is absent or not an array, and throws the undeclared JSONException if an
         * element is not an object.
         */
        @Nullable
        public final List<Trip.StopTime> getStops() {
            try {
                Object result;
                JSONArray stopsArray = this.json.optJSONArray("stops");
                ArrayList stopList;
                if (stopsArray != null) {
                    int count = stopsArray.length();
                    stopList = new ArrayList<>(count);

                    for(int i = 0; i < count; ++i) {
                        JSONObject stopJson = stopsArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(stopJson, "getJSONObject(...)");
                        stopList.add(new Trip.StopTime(stopJson));
                    }

                    result = stopList;
                } else {
                    result = null;
                }

                return (List<Trip.StopTime>)result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public final void setStops(@NotNull List<Trip.StopTime> stops) throws JSONException {
            Intrinsics.checkNotNullParameter(stops, "stops");
            JSONArray stopsArray = new JSONArray();
            Iterator stopIterator = stops.iterator();

            while(stopIterator.hasNext()) {
                Trip.StopTime stop = (Trip.StopTime)stopIterator.next();
                stopsArray.put(stop.getJson());
            }

            // Replaces stops in this part's JSONObject, the same object Journey.toJson puts into
            // the parts output, so the new stops reach it without further calls.
            this.json.put("stops", stopsArray);
        }

        @Override
        @NotNull
        public String toString() {
            return this.startStopName + " - " + this.endStopName;
        }

        public final int getDelayMinutes() {
            // Integer.MAX_VALUE is returned when trip_delay is absent or not numeric, so callers
            // must tell it apart from a real delay before doing arithmetic with it.
            return this.json.optInt("trip_delay", Integer.MAX_VALUE);
        }

        /**
         * Throws IllegalArgumentException when end_arrival cannot be parsed by DateFormats;
         * getEndTime passes it on.
         */
        private static Date parseEndTime(JourneyPart self) {
            Date date = DateFormats.parseDateOrNull(self.endArrival);
            if (date == null) {
                throw new IllegalArgumentException();
            }
            return date;
        }

        private static Date parseStartTime(JourneyPart self) {
            // Same rule as parseEndTime, for start_departure and getStartTime.
            Date date = DateFormats.parseDateOrNull(self.startDeparture);
            if (date == null) {
                throw new IllegalArgumentException();
            }
            return date;
        }

        public JourneyPart(@NotNull JSONObject js) throws JSONException {
            super();
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            // Each getInt and getString below reads a required key and throws JSONException when
            // it is missing or of the wrong type, so construction fails as a whole.
            this.startStopId = this.json.getInt("start_stop_id");
            String value = this.json.getString("start_stop_name");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            this.startStopName = value;
            // A present start_stop_gps object without lon or lat also fails construction, through
            // GpsLocation.
            JSONObject gpsJson = this.json.optJSONObject("start_stop_gps");
            GpsLocation gps;
            if (gpsJson != null) {
                gps = new GpsLocation(gpsJson);
            } else {
                gps = null;
            }

            this.startGps = gps;
            this.startStationId = this.json.getInt("start_station_id");
            value = this.json.getString("start_departure");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            this.startDeparture = value;
            this.endStopId = this.json.getInt("end_stop_id");
            value = this.json.getString("end_stop_name");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            this.endStopName = value;
            this.endStopCode = ViewUtilsKt.optStringOrNull(this.json, "end_stop_code");
            gpsJson = this.json.optJSONObject("end_stop_gps");
            if (gpsJson != null) {
                gps = new GpsLocation(gpsJson);
            } else {
                gps = null;
            }

            this.endGps = gps;
            this.endStationId = this.json.getInt("end_station_id");
            value = this.json.getString("end_arrival");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            this.endArrival = value;
            this.duration = this.json.getInt("duration");
            this.tripId = this.json.optInt("trip_id", -1);
            this.tripRouteId = this.json.optInt("trip_route_id");
            this.tripHeadsign = ViewUtilsKt.optStringOrNull(this.json, "trip_headsign");
            this.tripShortName = ViewUtilsKt.optStringOrNull(this.json, "trip_short_name");
            JSONArray zonesArray = this.json.optJSONArray("trip_zones");
            ArrayList<Integer> zoneList = null;
            if (zonesArray != null) {
                int count = zonesArray.length();
                zoneList = new ArrayList<>(count);

                for(int i = 0; i < count; ++i) {
                    int zone = zonesArray.getInt(i);
                    zoneList.add(zone);
                }
            }

            this.tripZones = zoneList;
            this.ticketId = this.json.optInt("ticket_id", -1);
            final JourneyPart self = this;
            // The captured self lets the lambdas read startDeparture and endArrival later; both
            // fields are assigned above, before any getter can run.
            this.startTime$delegate = LazyKt.lazy(() -> parseStartTime(self));
            this.endTime$delegate = LazyKt.lazy(() -> parseEndTime(self));
            // startLabel and endLabel are @NotNull and start empty, while subtitle and statusNote
            // stay null and selected stays false.
            this.startLabel = "";
            this.endLabel = "";
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
