/*
 * Represents a from/to station pair. The constructor reads optional from_st and to_st station
 * objects, builds a label from their search keys, and reads the favourite flag and modification
 * time. SearchDuoFactory builds JSON in the layout the constructor reads, so a pair written with
 * buildJson can be read back with new SearchDuo. Equality and hashing rest on the wrapped
 * JSONObject alone.
 */
package app.model;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SearchDuo {
    // Single shared factory; its private constructor is reachable only through the
    // DefaultConstructorMarker overload.
    public static final SearchDuo.SearchDuoFactory FACTORY = new SearchDuo.SearchDuoFactory(null);
    private final JSONObject json;
    @Nullable
    private final Station fromStation;
    @Nullable
    private final Station toStation;
    @NotNull
    private final String label;
    // setFavourite changes it without touching json, so is_fav in the JSON, and with it equals and
    // hashCode, keeps the value read at construction.
    private boolean favourite;
    // optLong gives 0 when last_mod is absent, which is the case for JSON built without a
    // lastModified value.
    private long lastModified;

    @NotNull
    public final JSONObject getJson() {
        return this.json;
    }

    @Nullable
    public final Station getFromStation() {
        return this.fromStation;
    }

    @Nullable
    public final Station getToStation() {
        return this.toStation;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final boolean isFavourite() {
        return this.favourite;
    }

    public final void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    // Joins both keys after removeSpaces with no separator; for two missing stations the
    // label is "--".
    private final String buildLabel(String st1, String st2) {
        return ViewUtilsKt.removeSpaces(st1) + ViewUtilsKt.removeSpaces(st2);
    }

    public SearchDuo(@NotNull JSONObject js) {
        super();
        try {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            Station from;
            // has() is checked first, so an absent key gives a null station, while a present
            // non-object value makes getJSONObject throw; a Station also needs a name.
            if (this.json.has("from_st")) {
                JSONObject fromJson = this.json.getJSONObject("from_st");
                Intrinsics.checkNotNullExpressionValue(fromJson, "getJSONObject(...)");
                from = new Station(fromJson);
            } else {
                from = null;
            }

            this.fromStation = from;
            Station to;
            if (this.json.has("to_st")) {
                JSONObject toJson = this.json.getJSONObject("to_st");
                Intrinsics.checkNotNullExpressionValue(toJson, "getJSONObject(...)");
                to = new Station(toJson);
            } else {
                to = null;
            }

            this.toStation = to;
            // A missing station contributes "-" to the label. For example, a pair with only a to
            // station yields "-" followed by that station's key after removeSpaces.
            String st1 = this.fromStation != null ? this.fromStation.getSearchKey() : null;
            if (st1 == null) {
                st1 = "-";
            }

            String st2 = this.toStation != null ? this.toStation.getSearchKey() : null;
            if (st2 == null) {
                st2 = "-";
            }

            this.label = this.buildLabel(st1, st2);
            this.favourite = this.json.optBoolean("is_fav", false);
            this.lastModified = this.json.optLong("last_mod");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    public String toString() {
        return "SearchDuo(js=" + this.json + ")";
    }

    @Override
    public int hashCode() {
        // Delegates to JSONObject.hashCode and equals, so the result depends on how that class
        // defines them, not on the parsed station fields.
        return this.json.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SearchDuo)) {
            return false;
        } else {
            SearchDuo that = (SearchDuo)other;
            return Intrinsics.areEqual(this.json, that.json);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class SearchDuoFactory {
        /**
         * Each station is embedded with its own getJson under the key the constructor reads, and
         * isSaved becomes is_fav.
         */
        @NotNull
        public final JSONObject buildJson(@NotNull Station fromSt, @NotNull Station toSt, boolean isSaved, @Nullable Long lastModified) {
            try {
                Intrinsics.checkNotNullParameter(fromSt, "fromSt");
                Intrinsics.checkNotNullParameter(toSt, "toSt");
                JSONObject js = new JSONObject();
                js.put("from_st", fromSt.getJson());
                js.put("to_st", toSt.getJson());
                js.put("is_fav", isSaved);
                // last_mod is left out rather than written as null, so a SearchDuo read back
                // reports 0.
                if (lastModified != null) {
                    js.put("last_mod", lastModified.longValue());
                }

                return js;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Default-argument bridge: bit 8 of the mask leaves lastModified null.
        @SuppressWarnings("SpellCheckingInspection")
        public static JSONObject buildJsonDefault(SearchDuoFactory factory, Station fromSt, Station toSt, boolean isSaved, Long lastModified, int mask, Object marker) {
            // Other mask bits are not checked: fromSt, toSt and isSaved are always passed through
            // as given.
            if ((mask & 8) != 0) {
                lastModified = null;
            }

            return factory.buildJson(fromSt, toSt, isSaved, lastModified);
        }

        private SearchDuoFactory() {
        }

        public SearchDuoFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
