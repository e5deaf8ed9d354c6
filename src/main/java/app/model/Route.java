/*
 * Wraps one route JSON object and provides its fields, search matching and sort order, with nested
 * wrappers for directions, trips and their per-station departures, timetable entries and notes.
 * Route reads route_id and short_name during construction. Long name, description, numeric id,
 * notes and long-name words are each computed once on first access through Kotlin lazy values and
 * then cached. matches extends the short-name search from Searchable with collator comparison
 * against long-name words, and compareTo orders numeric short names by value. Getters that read
 * required keys rethrow JSONException unchecked through sneakyThrow, so failures appear at first
 * access.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import com.miletor.urbi.online.App;
import com.miletor.urbi.online.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Route extends Searchable {
    private final int routeId;
    /**
     * Source object that every lazy value and on-demand getter reads from.
     */
    private final JSONObject json;
    private final Lazy shortName;
    private final Lazy longName;
    private final Lazy description;
    /**
     * searchKey and label both hold the short name, captured once in the constructor.
     */
    private final String searchKey;
    private final String label;
    private final Lazy numericId;
    private final Lazy notes;
    private final Lazy nameWords;

    /**
     * Throws JSONException when route_id or short_name is missing; short_name fails here because
     * getShortName is forced below.
     */
    public Route(JSONObject js) throws JSONException {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        this.routeId = js.getInt("route_id");
        // shortName must be assigned before searchKey and label, because getShortName dereferences
        // this field; reordering these lines would cause a NullPointerException.
        this.shortName = LazyKt.lazy(() -> readShortName(this));
        this.longName = LazyKt.lazy(() -> readLongName(this));
        this.description = LazyKt.lazy(() -> readDescription(this));
        // Calling getShortName here evaluates the lazy value at once, so short_name is in effect
        // eager, and a missing key surfaces as the JSONException rethrown by readShortName.
        this.searchKey = getShortName();
        this.label = getShortName();
        this.numericId = LazyKt.lazy(() -> parseNumericId(this));
        this.notes = LazyKt.lazy(() -> parseNotes(this));
        this.nameWords = LazyKt.lazy(() -> splitNameWords(this));
    }

    /**
     * Returns null, not an empty list, when "notes" is absent, so callers of getNotes must check
     * for null; a non-object entry throws JSONException on first access.
     */
    private static List parseNotes(Route route) {
        try {
            Intrinsics.checkNotNullParameter(route, "this$0");
            JSONArray optJSONArray = route.json.optJSONArray("notes");
            ArrayList arrayList = null;
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                arrayList = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = optJSONArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                    arrayList.add(new CharNote(jsonObject));
                }
            }
            return arrayList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private final List<String> getNameWords() {
        return (List) this.nameWords.getValue();
    }

    /**
     * Example: long name "Old Town - Airport " splits into "Old", "Town", "-", "Airport" and "".
     * Trimming and filtering drop the blank piece and the lone dash, leaving three words. A null
     * long name gives an empty list.
     */
    private static List splitNameWords(Route route) {
        Intrinsics.checkNotNullParameter(route, "this$0");
        String longName = route.getLongName();
        if (longName == null) {
            return CollectionsKt.emptyList();
        }
        // Splitting on a single space leaves empty pieces wherever spaces repeat or trail; the
        // filter below removes them.
        Iterable words = (Iterable) StringsKt.split(longName, new char[]{' '}, false, 0);
        ArrayList trimmedWords = new ArrayList(CollectionsKt.collectionSizeOrDefault(words, 10));
        for (String word : (Iterable<String>) words) {
            trimmedWords.add(StringsKt.trim(word).toString());
        }
        ArrayList result = new ArrayList();
        Iterator it = trimmedWords.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String word = (String) next;
            if (!StringsKt.isBlank(word) && !word.equals("-")) {
                result.add(next);
            }
        }
        return result;
    }

    /**
     * Returns null when long_name is missing. getLongName, toString and compareRoutes all accept
     * that null.
     */
    private static String readLongName(Route route) {
        Intrinsics.checkNotNullParameter(route, "this$0");
        return ViewUtilsKt.optStringOrNull(route.json, "long_name");
    }

    /**
     * Example: "12" gives 12 and "12A" gives -1. compareRoutes treats -1 as non-numeric, so a
     * short name of "-1" is handled the same way as one that does not parse.
     */
    private static int parseNumericId(Route route) {
        Intrinsics.checkNotNullParameter(route, "this$0");
        try {
            return Integer.parseInt(route.getShortName());
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * short_name is required. The checked JSONException is rethrown unchecked because the lazy
     * initializer cannot declare it.
     */
    private static String readShortName(Route route) {
        try {
            Intrinsics.checkNotNullParameter(route, "this$0");
            return route.json.getString("short_name");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static String readDescription(Route route) {
        Intrinsics.checkNotNullParameter(route, "this$0");
        return ViewUtilsKt.optStringOrNull(route.json, "description");
    }

    public final JSONObject getJson() {
        return this.json;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getSearchKey() {
        return this.searchKey;
    }

    public final int getRouteId() {
        return this.routeId;
    }

    /**
     * Read on every call rather than cached, so a missing route_type throws unchecked each time.
     */
    public final int getRouteType() {
        try {
            return this.json.getInt("route_type");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final String getShortName() {
        return (String) this.shortName.getValue();
    }

    /**
     * Casts through Searchable to Route inside compareRoutes, so comparing against any other
     * Searchable subclass throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareRoutes((Searchable) o);
    }

    /**
     * First tries the short-name key through Searchable.matches, then each long-name word. In
     * prefix mode only the word's first q.length() characters are compared, otherwise the whole
     * word. Comparison uses the app-wide Collator's equals, so whether case or accents count
     * depends on that collator's settings.
     */
    @Override
    public boolean matches(String q, boolean prefix) {
        Intrinsics.checkNotNullParameter(q, "q");
        if (super.matches(q, prefix)) {
            return true;
        }
        Collator collator = App.Companion.getCollator();
        for (String word : getNameWords()) {
            // Skipping words shorter than the query also keeps the substring call below within
            // range.
            if (q.length() <= word.length()) {
                if (prefix) {
                    String substring = word.substring(0, q.length());
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    if (collator.equals(q, substring)) {
                        return true;
                    }
                } else if (collator.equals(q, word)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Orders by short name first. When both parse as numbers the order is numeric, so "9" precedes
     * "10"; otherwise String.compareTo decides, so "10" precedes "9A" and "9" precedes "N1". Equal
     * short names fall back to long name when both are present, treating a missing one as equal.
     * Routes that still tie are ordered by routeId, so distinct routes with identical names still
     * sort deterministically.
     */
    public int compareRoutes(Searchable other) {
        Intrinsics.checkNotNullParameter(other, "other");
        Route route = (Route) other;
        if (!Intrinsics.areEqual(getShortName(), route.getShortName())) {
            int ownNumericId = getNumericId();
            int otherNumericId = route.getNumericId();
            return (ownNumericId == -1 || otherNumericId == -1) ? getShortName().compareTo(route.getShortName()) : ownNumericId - otherNumericId;
        }
        String ownLongName = getLongName();
        String otherLongName = route.getLongName();
        int compareTo = (ownLongName == null || otherLongName == null) ? 0 : ownLongName.compareTo(otherLongName);
        if (compareTo == 0) {
            return this.routeId - route.routeId;
        }
        return compareTo;
    }

    /**
     * A missing long name prints as "null", as in "[id: 7] 12: null".
     */
    @Override
    public String toString() {
        return "[id: " + this.routeId + "] " + getShortName() + ": " + getLongName();
    }

    public final List<CharNote> getNotes() {
        return (List) this.notes.getValue();
    }

    public final String getLongName() {
        return (String) this.longName.getValue();
    }

    public final int getNumericId() {
        return ((Number) this.numericId.getValue()).intValue();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Wraps one direction JSON object. Fields are read on each getter call, not cached, and
     * equality and hash delegate to the wrapped JSONObject.
     */
    public static final class Direction {
        private final JSONObject json;

        public Direction(JSONObject js) {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Direction)) {
                return false;
            }
            return Intrinsics.areEqual(this.json, ((Direction) obj).json);
        }

        /**
         * direction is required. A missing key throws unchecked here and also makes toString
         * throw.
         */
        public final String getDirection() {
            try {
                String string = this.json.getString("direction");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final int getDirectionId() {
            try {
                return this.json.getInt("direction_id");
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public int hashCode() {
            return this.json.hashCode();
        }

        @Override
        public String toString() {
            return "[id: " + getDirectionId() + "] " + getDirection();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Wraps one trip. trip_headsign is read at construction, the departure minute and per-station
     * departure list are read lazily, and trip_id is read on every call.
     */
    public static final class Trip {
        private final JSONObject json;
        private final String headsign;
        private final Lazy departure;
        private final Lazy departures;

        public Trip(JSONObject js) throws JSONException {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            // A missing trip_headsign makes the constructor fail with JSONException.
            String string = js.getString("trip_headsign");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            this.headsign = string;
            this.departure = LazyKt.lazy(() -> readDeparture(this));
            this.departures = LazyKt.lazy(() -> parseDepartures(this));
        }

        /**
         * This value is formatted with formatMinutes in toString. A missing key throws
         * on first access, not at construction.
         */
        private static int readDeparture(Trip trip) {
            try {
                Intrinsics.checkNotNullParameter(trip, "this$0");
                return trip.json.getInt("departure");
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Unlike the note parsers, an absent "direction_departures" array yields an empty list, so
         * getDepartures never returns null. Each entry becomes a StationDeparture, which requires
         * station_name and departure.
         */
        private static List parseDepartures(Trip trip) {
            try {
                Intrinsics.checkNotNullParameter(trip, "this$0");
                JSONArray optJSONArray = trip.json.optJSONArray("direction_departures");
                List list;
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    ArrayList arrayList = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = optJSONArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                        arrayList.add(new StationDeparture(jsonObject));
                    }
                    list = arrayList;
                } else {
                    list = CollectionsKt.emptyList();
                }
                return list;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Trip)) {
                return false;
            }
            return Intrinsics.areEqual(this.json, ((Trip) obj).json);
        }

        public final int getDeparture() {
            return ((Number) this.departure.getValue()).intValue();
        }

        public final List<StationDeparture> getDepartures() {
            return (List) this.departures.getValue();
        }

        /**
         * Read on each call, so a missing trip_id throws unchecked, including from toString.
         */
        public final int getTripId() {
            try {
                return this.json.getInt("trip_id");
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public int hashCode() {
            return this.json.hashCode();
        }

        @Override
        public String toString() {
            return "departure: " + ViewUtilsKt.formatMinutes(getDeparture()) + ", headsign: " + this.headsign + ", tripId: " + getTripId() + ", tripId: " + getTripId();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * One stop of a trip. Station name and departure minute are read eagerly, so a malformed
         * entry fails while the trip's departures are being parsed; station_id is read on each
         * call.
         */
        public static final class StationDeparture {
            private final JSONObject json;
            private final String stationName;
            private final int departure;

            public StationDeparture(JSONObject js) throws JSONException {
                Intrinsics.checkNotNullParameter(js, "js");
                this.json = js;
                String string = js.getString("station_name");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                this.stationName = string;
                this.departure = js.getInt("departure");
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof StationDeparture)) {
                    return false;
                }
                return Intrinsics.areEqual(this.json, ((StationDeparture) obj).json);
            }

            public final int getDeparture() {
                return this.departure;
            }

            public final JSONObject getJson() {
                return this.json;
            }

            public final int getStationId() {
                try {
                    return this.json.getInt("station_id");
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final String getStationName() {
                return this.stationName;
            }

            @Override
            public int hashCode() {
                return this.json.hashCode();
            }

            @Override
            public String toString() {
                return ViewUtilsKt.formatMinutes(this.departure) + ": " + this.stationName + " (id: " + getStationId() + ")";
            }

            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * One timetable row. The minute value "t" and trip_flags are required and read at
     * construction, route_short_name is optional, and three note lists are parsed lazily. The
     * selected flag is mutable state kept outside the JSON and does not affect equals or hashCode,
     * which delegate to the wrapped object.
     */
    public static final class TimetableEntry implements Comparable {
        private final JSONObject json;
        private final int minutes;
        private final Lazy notes;
        private final Lazy tripNotes;
        private final Lazy groupNotes;
        private final int tripFlags;
        private final String routeShortName;
        /**
         * Defaults to false; only setSelected changes it.
         */
        private boolean selected;

        public TimetableEntry(JSONObject js) throws JSONException {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            this.minutes = js.getInt("t");
            this.tripFlags = js.getInt("trip_flags");
            this.routeShortName = ViewUtilsKt.optStringOrNull(js, "route_short_name");
            this.notes = LazyKt.lazy(() -> parseNotes(this));
            this.tripNotes = LazyKt.lazy(() -> parseTripNotes(this));
            this.groupNotes = LazyKt.lazy(() -> parseGroupNotes(this));
        }

        /**
         * Entries become GroupNote, which adds a required mark that is read on demand.
         */
        private static List parseGroupNotes(TimetableEntry timetableEntry) {
            try {
                Intrinsics.checkNotNullParameter(timetableEntry, "this$0");
                JSONArray optJSONArray = timetableEntry.json.optJSONArray("group_notes");
                ArrayList list;
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    list = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = optJSONArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                        list.add(new GroupNote(jsonObject));
                    }
                } else {
                    list = null;
                }
                return list;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Like the other two note parsers, this yields null rather than an empty list when its key
         * is absent, so getNotes can return null.
         */
        private static List parseNotes(TimetableEntry timetableEntry) {
            try {
                Intrinsics.checkNotNullParameter(timetableEntry, "this$0");
                JSONArray optJSONArray = timetableEntry.json.optJSONArray("notes");
                ArrayList list;
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    list = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = optJSONArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                        list.add(new Note(jsonObject));
                    }
                } else {
                    list = null;
                }
                return list;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * trip_notes entries are parsed as plain Note objects, the same type used for notes.
         */
        private static List parseTripNotes(TimetableEntry timetableEntry) {
            try {
                Intrinsics.checkNotNullParameter(timetableEntry, "this$0");
                JSONArray optJSONArray = timetableEntry.json.optJSONArray("trip_notes");
                ArrayList list;
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    list = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = optJSONArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                        list.add(new Note(jsonObject));
                    }
                } else {
                    list = null;
                }
                return list;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Sorts ascending by minute value through compareByTime. A non-TimetableEntry argument
         * throws ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            return compareByTime((TimetableEntry) o);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TimetableEntry)) {
                return false;
            }
            return Intrinsics.areEqual(this.json, ((TimetableEntry) obj).json);
        }

        public final int getMinutes() {
            return this.minutes;
        }

        public final List<GroupNote> getGroupNotes() {
            return (List) this.groupNotes.getValue();
        }

        /**
         * Example: minutes 125 gives hour 2 and minute-of-hour 5. Values of 1440 or more give
         * hours of 24 and up, since nothing here wraps them.
         */
        public final int getHours() {
            return this.minutes / 60;
        }

        public final int getMinuteOfHour() {
            return this.minutes % 60;
        }

        public final List<Note> getNotes() {
            return (List) this.notes.getValue();
        }

        public final int getTripFlags() {
            return this.tripFlags;
        }

        @Override
        public int hashCode() {
            return this.json.hashCode();
        }

        public final boolean isSelected() {
            return this.selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            String formattedTime = ViewUtilsKt.formatMinutes(this.minutes);
            List<Note> noteList = getNotes();
            String str = "";
            // With no notes only the formatted time is returned. Notes A and B add ", Notes: [A,
            // B]", and an empty array adds ", Notes: []". The limit of -1 means the list is never
            // truncated.
            if (noteList != null) {
                String joined = CollectionsKt.joinToString(noteList, ", ", ", Notes: [", "]", -1, "...", null);
                if (joined != null) {
                    str = joined;
                }
            }
            return formattedTime + str;
        }

        /**
         * Positive when this entry is later; for example, 480 against 450 gives 30.
         */
        public int compareByTime(TimetableEntry other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return this.minutes - other.minutes;
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Note extends NoteBase {
        public Note(JSONObject js) {
            super(js);
            Intrinsics.checkNotNullParameter(js, "js");
        }
    }

    public static final class GroupNote extends NoteBase {
        public GroupNote(JSONObject js) {
            super(js);
            Intrinsics.checkNotNullParameter(js, "js");
        }

        /**
         * mark is required, and a missing key throws the JSONException unchecked.
         */
        public final String getMark() {
            try {
                String string = getJson().getString("mark");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Shared wrapper for timetable notes. The note text is optional, while the priority is
     * required and read on each call.
     */
    public static abstract class NoteBase {
        private final JSONObject json;

        public NoteBase(JSONObject js) {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
        }

        public final JSONObject getJson() {
            return this.json;
        }

        public final String getNote() {
            return ViewUtilsKt.optStringOrNull(this.json, "note");
        }

        public final int getPriority() {
            try {
                return this.json.getInt("priority");
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * A missing note prints as "null" because of String.valueOf.
         */
        @Override
        public String toString() {
            return String.valueOf(getNote());
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * A route-level note keyed by a character. char is required and note is optional, and both are
     * read on each call.
     */
    public static final class CharNote {
        private final JSONObject json;

        public CharNote(JSONObject js) {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
        }

        public final String getChar() {
            try {
                String string = this.json.getString("char");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final String getNote() {
            return ViewUtilsKt.optStringOrNull(this.json, "note");
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
