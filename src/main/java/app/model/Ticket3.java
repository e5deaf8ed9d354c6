/*
 * Parses one ticket offer from JSON and derives display values from it. The constructor reads the
 * required fields ticket_id, priority, ticket_type, price and currency, plus optional ones with
 * defaults. It then precomputes the zones label, the discount flag and the multi-zone flag from
 * description and ticket_type. Later getters combine these fields with translations from
 * App.Companion and localized names from LocalizedItem to build the texts shown for a ticket.
 * TicketOrder is a separate wrapper that lazily turns an order's "tickets" array into OrderItem
 * entries.
 */
package app.model;

import android.content.Context;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Ticket3 extends LocalizedItem {
    private final boolean discountFlag;
    private final String currency;
    private final String tariffName;
    private final int priority;
    private final String description;
    private final int categoryId;
    private final int ticketType;
    private final double price;
    private final int ticketId;
    private final int preferred;
    private final int timeDuration;
    private final int zonesCount;
    private final String zonesLabel;
    private final boolean isMultiZone;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    
    /**
     * A required key that is missing or of the wrong type makes the constructor throw
     * JSONException; the optInt fields default to 0, except preferred.
     */
    public Ticket3(JSONObject js) throws JSONException {
        super(js);
        Intrinsics.checkNotNullParameter(js, "js");
        this.ticketId = js.getInt("ticket_id");
        this.priority = js.getInt("priority");
        // Integer.MIN_VALUE marks an absent "preferred" value, distinct from an explicit 0.
        this.preferred = js.optInt("preferred", Integer.MIN_VALUE);
        this.categoryId = js.optInt("category_id");
        this.ticketType = js.getInt("ticket_type");
        this.description = ViewUtilsKt.optStringOrNull(js, "description");
        this.price = js.getDouble("price");
        String string = js.getString("currency");
        // Only the exact code "EUR" is replaced with the euro sign; any other currency string is
        // kept as sent.
        if (Intrinsics.areEqual(string, "EUR")) {
            string = "€";
        }
        Intrinsics.checkNotNullExpressionValue(string, "let(...)");
        this.currency = string;
        this.timeDuration = js.optInt("time_duration");
        this.zonesCount = js.optInt("zones_count");
        this.tariffName = ViewUtilsKt.optStringOrNull(js, "tariff");
        // zonesCount 0 gives "100+101" when the description is exactly that, otherwise "∞"; a
        // nonzero count such as 4 gives "4".
        this.zonesLabel = this.zonesCount == 0 ? (Intrinsics.areEqual(this.description, "100+101") ? this.description : "∞") : String.valueOf(this.zonesCount);
        this.discountFlag = Intrinsics.areEqual(this.description, "100+101");
        // ticketType 5, 6, 7 or 8 counts as multi-zone.
        this.isMultiZone = this.ticketType == 5 || this.ticketType == 6 || this.ticketType == 7 || this.ticketType == 8;
    }
    
    @Override
    public int getTypeCode() {
        return this.ticketId;
    }
    
    public final int getCategoryId() {
        return this.categoryId;
    }
    
    public final String getCurrency() {
        return this.currency;
    }
    
    public final boolean isSpecialCategory() {
        return this.categoryId == 500 || this.categoryId == 501;
    }
    
    public final boolean isDayPass() {
        return this.ticketType == 3;
    }
    
    public final boolean isMultiZoneTicket() {
        return this.isMultiZone;
    }
    
    public final boolean isCategory1003() {
        return this.categoryId == 1003;
    }
    
    public final boolean isTariff590() {
        return Intrinsics.areEqual(this.tariffName, "590");
    }
    
    /**
     * Appends a bicycle emoji to the localized name when isBicycle is true; getNameWithoutIcon
     * returns the same name without it.
     */
    public final String getDisplayName(String langCode) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        return this.isBicycle() ? getLocalizedText(langCode, "name_i18n") + " + 🚲" : getLocalizedText(langCode, "name_i18n");
    }
    
    public final String getNameWithoutIcon(String langCode) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        return getLocalizedText(langCode, "name_i18n");
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    /**
     * Tri-state: true or false from the "discounted" field, or null when the field is absent or
     * not a boolean, because getBoolean throws and the exception is caught.
     */
    public final Boolean getDiscounted() {
        Boolean bl;
        try {
            bl = Boolean.valueOf(this.getJson().getBoolean("discounted"));
        } catch (JSONException jSONException) {
            bl = null;
        }
        return bl;
    }
    
    public final double getPrice() {
        return this.price;
    }
    
    public final int getPriority() {
        return this.priority;
    }
    
    public final String getTariffName() {
        return this.tariffName;
    }
    
    public final int getTicketType() {
        return this.ticketType;
    }
    
    /**
     * Returns the first preset whose ViewUtilsKt.daysToMinutes(days) equals timeDuration, or null.
     */
    public final ValidityPeriod findZone() {
        Iterable presets = (Iterable) ValidityPeriod.Companion.getPresets();
        Iterator<Object> iterator = presets.iterator();
        while (iterator.hasNext()) {
            ValidityPeriod period = (ValidityPeriod) iterator.next();
            if (ViewUtilsKt.daysToMinutes(period.getDays()) != this.timeDuration) continue;
            return period;
        }
        return null;
    }
    
    public final int getTimeDuration() {
        return this.timeDuration;
    }
    
    /**
     * Multi-zone tickets show a day count from the matching preset, or "--" when no preset matches
     * or the translation is null; other tickets show hours or minutes.
     */
    public final String getDurationText(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String result;
        if (this.isMultiZone) {
            ValidityPeriod zone = this.findZone();
            result = zone != null ? App.Companion.getTranslation("x_days_capitalized", zone.getDays()) : null;
            return result != null ? result : "--";
        }
        // From 1440 minutes up, the value is shown in whole hours by integer division, so 1530
        // gives 25 followed by the "hours" translation. Below that, 90 gives 90 followed by the
        // "minutes" translation.
        if (this.timeDuration >= 1440) {
            result = this.timeDuration / 60 + " " + App.Companion.getTranslation("hours");
        } else {
            result = this.timeDuration + " " + App.Companion.getTranslation("minutes");
        }
        return result;
    }
    
    @Override
    public String getText() {
        return super.getText();
    }
    
    public final int getZonesCount() {
        return this.zonesCount;
    }
    
    public final String getZonesLabelValue() {
        return this.zonesLabel;
    }
    
    /**
     * Count 3 gives "100+101+190", and count 0 gives the translated network label plus " + 190".
     * Any other count gives the same three zones plus the count minus 3, so 5 gives
     * "100+101+190+2".
     */
    public final String getZonesText() {
        switch (this.zonesCount) {
            case 3: {
                return "100+101+190";
            }
            case 0: {
                return App.Companion.getTranslation("pcl_zone_network_label") + " + 190";
            }
        }
        return "100+101+190+" + (this.zonesCount - 3);
    }
    
    /**
     * Returns -1 when "bonus_discount_ticket_id" is absent.
     */
    public final int getBonusDiscountTicketId() {
        return this.getJson().optInt("bonus_discount_ticket_id", -1);
    }
    
    /**
     * Checks tariffName against the list with equals; a ticket without a "tariff" field has a null
     * name, which matches only a null entry.
     */
    public final boolean isInTariffs(List tariffs) {
        Intrinsics.checkNotNullParameter(tariffs, "tariffs");
        return CollectionsKt.contains(tariffs, this.tariffName);
    }
    
    /**
     * True only when "discounted" is explicitly false and ticket_type is neither 9 nor 3; an
     * absent flag makes both this and isDiscountedType false.
     */
    public final boolean isUnpaidType() {
        return this.ticketType != 9 && this.ticketType != 3 && Intrinsics.areEqual(this.getDiscounted(), Boolean.FALSE);
    }
    
    /**
     * Case-sensitive substring test on description, since ignoreCase is false; a null description
     * gives false.
     */
    public final boolean isBicycle() {
        String string = this.description;
        return string != null ? StringsKt.contains(string, "bicykel", false) : false;
    }
    
    /**
     * Requires "discounted" to be explicitly true and excludes ticket_type 3, the type that
     * isDayPass reports.
     */
    public final boolean isDiscountedType() {
        return this.ticketType != 3 && Intrinsics.areEqual(this.getDiscounted(), Boolean.TRUE);
    }
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class TicketOrder {
        private final JSONObject json;
        private final Lazy items;

        public TicketOrder(JSONObject js) {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
            this.items = LazyKt.lazy(() -> TicketOrder.parseItems(this));
        }

        /**
         * Throws through getTicketsArray when "tickets" is missing. It also throws on any element
         * that is not an object or lacks ticket_id or qty.
         */
        private static final List parseItems(TicketOrder owner) {
            try {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                JSONArray array = owner.getTicketsArray();
                int length = array.length();
                ArrayList result = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "getJSONObject(...)");
                    result.add(new OrderItem(obj));
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public final JSONObject getJson() {
            return this.json;
        }

        /**
         * Unlike the opt reads elsewhere, a missing or non-array "tickets" field throws
         * JSONException, rethrown unchecked.
         */
        public final JSONArray getTicketsArray() {
            try {
                JSONArray jsonArray = this.json.getJSONArray("tickets");
                Intrinsics.checkNotNullExpressionValue(jsonArray, "getJSONArray(...)");
                return jsonArray;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class OrderItem {
            private final int ticketId;
            private final int quantity;
            private final int tripId;
            private final int startStopId;
            private final int endStopId;
            private final int startStationId;
            private final int endStationId;
            private final JSONArray zones;

            /**
             * ticket_id and qty are required; the trip, stop and station ids default to 0 and
             * zones to null when absent.
             */
            public OrderItem(JSONObject js) throws JSONException {
                Intrinsics.checkNotNullParameter(js, "js");
                this.ticketId = js.getInt("ticket_id");
                this.quantity = js.getInt("qty");
                this.tripId = js.optInt("trip_id");
                this.startStopId = js.optInt("start_stop_id");
                this.endStopId = js.optInt("end_stop_id");
                this.startStationId = js.optInt("start_station_id");
                this.endStationId = js.optInt("end_station_id");
                this.zones = js.optJSONArray("zones");
            }
        }
    }
}
