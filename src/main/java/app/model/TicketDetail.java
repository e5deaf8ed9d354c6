/*
 * Parses the catalogue JSON at construction into three lists: tickets, categories and zones. It
 * also keeps the raw object and the cache key. TicketDetailItem parses the same way and also
 * checks whether the answer's key matches the one sent, which tells the caller whether its cached
 * copy still holds.
 */
package app.model;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ticket catalogue of a city (GET v3 ticket/{org}/[{cache_key}/]): tickets, categories and
 * zones, with the cache key it was sent under. Cached in tickets_cache.
 */
public class TicketDetail {
    private final JSONObject json;
    private final String cacheKey;
    private final List<Ticket3> tickets = new ArrayList<>();
    private final List<TicketCategory> categories = new ArrayList<>();
    private final List<ZoneInfo> zones = new ArrayList<>();

    public TicketDetail(JSONObject js) throws JSONException {
        this.json = js;
        this.cacheKey = ViewUtilsKt.optStringOrNull(js, "cache_key");
        // A missing array leaves its list empty. An element that is not an object throws
        // JSONException, and the whole constructor fails.
        JSONArray array = js.optJSONArray("tickets");
        for (int i = 0; array != null && i < array.length(); i++) {
            this.tickets.add(new Ticket3(array.getJSONObject(i)));
        }
        array = js.optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            this.categories.add(new TicketCategory(array.getJSONObject(i)));
        }
        array = js.optJSONArray("zones");
        for (int i = 0; array != null && i < array.length(); i++) {
            this.zones.add(new ZoneInfo(array.getJSONObject(i)));
        }
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this catalogue.
     */
    public final List<Ticket3> getTickets() {
        return this.tickets;
    }

    public final List<TicketCategory> getCategories() {
        return this.categories;
    }

    public final List<ZoneInfo> getZones() {
        return this.zones;
    }

    /**
     * An answer to a request that sent cacheKey: the cache is valid when the answer carries the
     * same key.
     */
    public static final class TicketDetailItem extends TicketDetail {
        private final boolean cacheValid;

        public TicketDetailItem(JSONObject js, String cacheKey) throws JSONException {
            super(js);
            // Valid only when a key was sent and the answer carries the same one. Sending "k1" and
            // getting "k1" is valid. A null key sent, or an answer without a key, is not.
            this.cacheValid = cacheKey != null && Intrinsics.areEqual(cacheKey, getCacheKey());
        }

        public final boolean isCacheValid() {
            return this.cacheValid;
        }
    }
}
