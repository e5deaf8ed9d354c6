/*
 * Builds a ticket from its JSON object in the constructor. Required keys are read with get methods
 * that throw JSONException when a key is absent; the rest are read with defaults. A currency
 * symbol, a zones text and a special flag are derived once. mode, status and flag are instead read
 * from the stored JSON on every call.
 */
package app.ticket.qr;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketDetails extends AbstractTicket {
    private final int ticketId;
    private final int priority;
    private final int preferred;
    private final int categoryId;
    private final int ticketType;

    private final String description;
    private final double price;
    private final String currency;
    private final int timeDuration;
    private final int zonesCount;
    private final String zonesText;
    private final String tariff;
    private final boolean special;


    @Override
    public int getTicketId() {
        return this.ticketId;
    }
    /**
     * Only delegates to the lazily cached title in the base class.
     */
    @Override
    public String getTitle() {
        return super.getTitle();
    }

    public final String getDescription() {
        return this.description;
    }
    // The QR fields mode, status and flag are read from keys of the same names (guess); absent ones
    // give 0 / null.
    public final int getMode() {
        return getJson().optInt("mode");
    }

    public final String getStatus() {
        return JsonHelper.optStringOrNull(getJson(), "status");
    }

    public final String getFlag() {
        return JsonHelper.optStringOrNull(getJson(), "flag");
    }

    public final String getTariff() {
        return this.tariff;
    }

    public final int getTimeDuration() {
        return this.timeDuration;
    }

    public final int getZonesCount() {
        return this.zonesCount;
    }

    public final String getZonesText() {
        return this.zonesText;
    }


    public TicketDetails(JSONObject js) throws JSONException {
        super(js);

        this.ticketId=js.getInt("ticket_id");
        this.priority=js.getInt("priority");
        // An absent preferred key gives Integer.MIN_VALUE, unlike the 0 default of the other
        // optInt reads.
        this.preferred=js.optInt("preferred",Integer.MIN_VALUE);
        this.categoryId=js.optInt("category_id");
        this.ticketType=js.getInt("ticket_type");

        this.description=JsonHelper.optStringOrNull(js, "description");
        this.price=js.getDouble("price");
        String currency=js.getString("currency");
        // Only the exact code EUR becomes the € sign; any other code is kept as given.
        if(Intrinsics.areEqual(currency, "EUR")) {
            currency="€";
        }
        this.currency=currency;
        this.timeDuration=js.optInt("time_duration");
        this.zonesCount=js.optInt("zones_count");
        this.tariff=JsonHelper.optStringOrNull(js, "tariff");


        // Needs description to be set above. A zonesCount of 3 gives "3"; zero gives the
        // description when it equals 100+101, and ∞ otherwise.
        this.zonesText=(this.zonesCount==0) ? Intrinsics.areEqual(this.getDescription(), "100+101") ? this.getDescription() : "∞" : String.valueOf(this.zonesCount);
        // Ticket types 5 through 8 are special; every other type is not.
        this.special=this.ticketType==5 || this.ticketType==6 || this.ticketType==7 || this.ticketType==8;
    }


    public static final Companion companion=new Companion((DefaultConstructorMarker)null);

    /**
     * Has no fields or methods beyond its two constructors.
     */
    public final static class Companion {
        private Companion() {}
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
