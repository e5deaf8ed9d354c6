/*
 * Represents a station read from JSON and used in searches. Its name is the required search key
 * and label, while id, type, trip count and description are read from the JSON on each call. The
 * GPS position and the word list used by matches are computed lazily, once each. StationFactory
 * and StationSearchResult turn JSON arrays of stations into lists of new Station objects, and
 * equality follows the wrapped JSONObject.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

@SuppressWarnings("unused")
public final class Station extends Searchable {
    public static final StationFactory FACTORY = new StationFactory(null);
    private final JSONObject json;
    /**
     * Read in the constructor, so a station without a name cannot be created.
     */
    @NotNull
    private final String name;
    private final Lazy<GpsLocation> gps;
    /**
     * Copied from getSearchKey in the constructor, so getLabel and getSearchKey return the same
     * name.
     */
    @NotNull
    private final String searchName;
    @NotNull
    private final Lazy<List<String>> nameWords;
    @NotNull
    public final JSONObject getJson() {
        return this.json;
    }

    @Nullable
    public final String getDescription()
    {
        return ViewUtilsKt.optStringOrNull(json, "description");
    }

    public final int getStationId() {
        try {
            // Throws the undeclared JSONException when station_id is missing, and only at call
            // time; toString fails for such a station too.
            return this.json.getInt("station_id");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int getStationType() {
        // -1 when station_type is absent; getTripsCount uses 0 instead.
        return this.json.optInt("station_type", -1);
    }

    public final int getTripsCount() {
        return this.json.optInt("trips_count");
    }

    @Nullable
    public final GpsLocation getGps() {
        return (GpsLocation)this.gps.getValue();
    }

    @Override
    @NotNull
    public String getLabel() {
        return this.searchName;
    }

    @Override
    @NotNull
    public String getSearchKey() {
        return this.name;
    }

    @Override
    public int compareTo(Object other) {
        // Casts to Searchable, and compareByName then casts to Station, so comparing with any
        // other type throws ClassCastException.
        return compareByName((Searchable) other);
    }

    public int compareByName(@NotNull Searchable other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Uses String.compareTo, which is case-sensitive and orders by UTF-16 code units, not the
        // collator used by matches.
        return this.getSearchKey().compareTo(((Station)other).getSearchKey());
    }

    // Matches the query against each word of the name, whole or as a prefix.
    @Override
    public boolean matches(@NotNull String q, boolean checkStartToMatch) {
        Intrinsics.checkNotNullParameter(q, "q");
        // Whether case or accents count depends on the collator returned by
        // App.Companion.getCollator.
        Collator collator = App.Companion.getCollator();
        Iterator wordIterator = this.getNameWords().iterator();

        String word;
        outer:
        do {
            do {
                do {
                    if (!wordIterator.hasNext()) {
                        // Reached when no word matched, including names with no words at all.
                        return false;
                    }

                    // The loop condition then skips words shorter than the query in both modes; in
                    // prefix mode this also keeps substring(0, q.length()) within bounds.
                    word = (String)wordIterator.next();
                } while(q.length() > word.length());

                if (!checkStartToMatch) {
                    // Whole-word mode jumps to the outer test, which compares q with the full word
                    // and returns true on a match or moves on to the next word.
                    continue outer;
                }

                // Prefix mode compares q with the word's first q.length() characters; for q "cen"
                // and the word "Central" it compares "cen" with "Cen". An empty query therefore
                // matches as soon as the name has one word.
                word = word.substring(0, q.length());
                Intrinsics.checkNotNullExpressionValue(word, "substring(...)");
            } while(!collator.equals(q, word));

            return true;
        } while(!collator.equals(q, word));

        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return this.getSearchKey() + " (id: " + this.getStationId() + ")";
    }

    @Override
    public int hashCode() {
        // Equality and hash rest only on the wrapped JSONObject's own equals and hashCode.
        return this.json.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Station)) {
            return false;
        } else {
            Station that = (Station)other;
            return Intrinsics.areEqual(this.json, that.json);
        }
    }

    @NotNull
    private final List<String> getNameWords() {
        return (List)this.nameWords.getValue();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Wraps a search response and parses its exact_stations and similar_stations arrays anew on
     * each getter call, so repeated calls return new Station objects; a missing array throws the
     * undeclared JSONException.
     */
    public static final class StationSearchResult {
        @NotNull
        private final JSONObject json;

        @NotNull
        public final List<Station> getExactStations() {
            try {
                JSONArray stationsArray = this.json.getJSONArray("exact_stations");
                Intrinsics.checkNotNullExpressionValue(stationsArray, "getJSONArray(...)");
                return Station.StationFactory.parseStationsArray(Station.FACTORY, stationsArray);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @NotNull
        public final List<Station> getSimilarStations() {
            try {
                JSONArray stationsArray = this.json.getJSONArray("similar_stations");
                Intrinsics.checkNotNullExpressionValue(stationsArray, "getJSONArray(...)");
                return Station.StationFactory.parseStationsArray(Station.FACTORY, stationsArray);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        @NotNull
        public String toString() {
            return "StationSearchResult(js=" + this.json + ")";
        }

        @Override
        public int hashCode() {
            return this.json.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof StationSearchResult)) {
                return false;
            } else {
                StationSearchResult that = (StationSearchResult)other;
                return Intrinsics.areEqual(this.json, that.json);
            }
        }

        public StationSearchResult(@NotNull JSONObject js) {
            super();
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Stateless parser shared through FACTORY; parseStationsArray is the static entry that
     * StationSearchResult uses.
     */
    public static final class StationFactory {
        @NotNull
        public final List<Station> parseResponse(@NotNull JSONObject js) {
            try {
                Intrinsics.checkNotNullParameter(js, "js");
                // stations is required; a missing array or a bad element throws the undeclared
                // JSONException.
                JSONArray stationsArray = js.getJSONArray("stations");
                Intrinsics.checkNotNullExpressionValue(stationsArray, "getJSONArray(...)");
                return this.parseStations(stationsArray);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public static List parseStationsArray(StationFactory factory, JSONArray stationsArray) throws JSONException {
            return factory.parseStations(stationsArray);
        }

        private final List parseStations(JSONArray stationsArray) throws JSONException {
            int count = stationsArray.length();
            ArrayList<Station> stations = new ArrayList<>(count);

            for(int i = 0; i < count; ++i) {
                // Each element must be an object with a name, otherwise the whole parse fails; an
                // empty array gives an empty list.
                JSONObject stationJson = stationsArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(stationJson, "getJSONObject(...)");
                stations.add(new Station(stationJson));
            }

            return stations;
        }

        private StationFactory() {
        }

        public StationFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public Station(@NotNull JSONObject js) {
        super();
        Intrinsics.checkNotNullParameter(js, "js");
        try {
            this.json = js;
            // name must be assigned before getSearchKey is called two lines below, because
            // getSearchKey returns this field.
            String nameValue = this.json.getString("name");
            Intrinsics.checkNotNullExpressionValue(nameValue, "getString(...)");
            this.name = nameValue;
            final Station self = this;
            // Both lazies capture self and read json or name on first use, so a gps object missing
            // lon or lat throws from getGps at that point.
            this.gps = LazyKt.lazy(() -> parseGps(self));
            this.searchName = this.getSearchKey();
            this.nameWords = LazyKt.lazy(() -> splitNameWords(self));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static GpsLocation parseGps(Station self) {
        try {
            JSONObject gpsJson = self.json.optJSONObject("gps");
            return gpsJson != null ? new GpsLocation(gpsJson) : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Splits the name on separators and keeps the trimmed, non-blank words.
    private static List<String> splitNameWords(Station self) {
        // Splits on space, comma, period and hyphen with no limit; consecutive separators give
        // empty pieces, which the blank filter below removes. Example: "St. Mary-Park" splits into
        // "St", "", "Mary" and "Park", and yields [St, Mary, Park].
        Iterable pieces = (Iterable) StringsKt.split(self.getSearchKey(), new char[]{' ', ',', '.', '-'}, false, 0);
        ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(pieces, 10));
        Iterator pieceIterator = pieces.iterator();

        while (pieceIterator.hasNext()) {
            String piece = (String) pieceIterator.next();
            String trimmedPiece = StringsKt.trim(piece).toString();
            trimmed.add(trimmedPiece);
        }

        ArrayList<String> words = new ArrayList<>();
        Iterator trimmedIterator = trimmed.iterator();

        while (trimmedIterator.hasNext()) {
            Object item = trimmedIterator.next();
            String it = (String) item;
            boolean keep = !StringsKt.isBlank(it);
            if (keep) {
                words.add(it);
            }
        }

        return words;
    }

}
