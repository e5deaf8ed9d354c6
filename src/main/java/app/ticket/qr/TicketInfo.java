/*
 * Wraps a ticket's JSON object and exposes its fields and derived times. Raw strings are read
 * straight from the JSON on every call. The nested ticket details, the four parsed dates and their
 * millisecond values are lazies built in the constructor and computed once, on first use. Each
 * millis lazy reads its date lazy, which in turn reads a string getter. The status checks and the
 * remaining time compare those dates through millisUntil. Required keys that are missing raise
 * JSONException, rethrown unchecked through sneakyThrow.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TicketInfo {

    public static final Companion Companion = new Companion(null);
    /**
     * The source object is kept and read on demand. Nothing in this class writes to it.
     */
    private final JSONObject json;
    /**
     * Each Lazy computes its value on the first getValue and returns the cached result after that.
     * The millis lazies box a long, so their getters unbox it through Number.
     */
    private final Lazy ticket;
    private final Lazy purchasedDate;
    private final Lazy activatedDate;
    private final Lazy validFromDate;
    private final Lazy validToDate;
    private final Lazy purchasedMillis;
    private final Lazy activatedMillis;
    private final Lazy validFromMillis;
    private final Lazy validToMillis;
    /**
     * Computed eagerly in the constructor and used only as the cap in getRemainingTime.
     */
    private final int durationSeconds;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            /* nop */
        }

    }

    /**
     * js must be non-null. Construction also fails when "activated_at" is missing, because the
     * duration step at the end forces that lazy.
     */
    public TicketInfo(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");

        // Local classes declared inside the constructor capture this instance, so their invoke
        // methods can call getJson and the string getters.
        final class TicketLazy extends Lambda<TicketDetails> implements Function0<TicketDetails> {

            TicketLazy() {
                super(0);
            }

            public final TicketDetails invoke( ) {
                try {
                    // Runs on the first getTicket call, after the constructor has assigned json,
                    // so declaring this class before that assignment does not matter. A missing or
                    // non-object "ticket" key throws JSONException at that first call.
                    JSONObject jSONObject = getJson().getJSONObject("ticket");
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "js.getJSONObject(\"ticket\")");

                    return new TicketDetails(jSONObject);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

        }

        this.json = js;

        this.ticket = LazyKt.lazy(new TicketLazy());
        final class PurchasedDateLazy extends Lambda<Date> implements Function0<Date> {

            PurchasedDateLazy() {
                super(0);
            }

            public final Date invoke( ) {

                // getPurchasedAt throws when "purchased_at" is absent. That error therefore
                // appears at the first getPurchasedDate call, which QR field 4 reaches through
                // getPurchasedMillis.
                return DateFormats.parseDateOrNull(getPurchasedAt());

            }

        }

        this.purchasedDate = LazyKt.lazy(new PurchasedDateLazy());
        final class ActivatedDateLazy extends Lambda<Date> implements Function0<Date> {

            ActivatedDateLazy() {
                super(0);
            }

            public final Date invoke( ) {

                // "activated_at" is read with getString, so it is required. The constructor's
                // duration step reaches this lazy, so a missing key makes construction fail.
                return DateFormats.parseDateOrNull(getActivatedAt());

            }

        }

        this.activatedDate = LazyKt.lazy(new ActivatedDateLazy());
        final class ValidFromDateLazy extends Lambda<Date> implements Function0<Date> {

            ValidFromDateLazy() {
                super(0);
            }

            public final Date invoke( ) {

                // valid_from is optional, so getValidFrom may hand null to the parser here.
                return DateFormats.parseDateOrNull(getValidFrom());


            }

        }

        this.validFromDate = LazyKt.lazy(new ValidFromDateLazy());
        final class ValidToDateLazy extends Lambda<Date> implements Function0<Date> {

            ValidToDateLazy() {
                super(0);
            }




            public final Date invoke( ) {

                // Like valid_from, valid_to may be absent or non-string and then reaches the
                // parser as null.
                return DateFormats.parseDateOrNull(getValidTo());


            }

        }

        this.validToDate = LazyKt.lazy(new ValidToDateLazy());
        final class PurchasedMillisLazy extends Lambda implements Function0 {

            PurchasedMillisLazy() {
                super(0);
            }




            public final long millis() {

                Date purchasedDate = getPurchasedDate();

                // A null date maps to 0 rather than null, so the seconds fields in the QR payload
                // become 0 instead of being dropped.
                return purchasedDate == null ? 0 : purchasedDate.getTime();

            }

            public Object invoke() {
                // invoke boxes the long as a Long, and the getters unbox it through
                // Number.longValue.
                return millis();
            }

        }

        this.purchasedMillis = LazyKt.lazy(new PurchasedMillisLazy());
        final class ActivatedMillisLazy extends Lambda implements Function0 {

            ActivatedMillisLazy() {
                super(0);
            }




            public final long millis() {

                Date activatedDate = getActivatedDate();
                return activatedDate == null ? 0 : activatedDate.getTime();

            }

            public Object invoke() {
                return millis();
            }

        }

        this.activatedMillis = LazyKt.lazy(new ActivatedMillisLazy());
        final class ValidFromMillisLazy extends Lambda implements Function0 {

            ValidFromMillisLazy() {
                super(0);
            }

            public final long millis() {

                Date validFromDate = getValidFromDate();

                return validFromDate == null ? 0 : validFromDate.getTime();

            }

            public Object invoke() {
                return millis();
            }

        }

        this.validFromMillis = LazyKt.lazy(new ValidFromMillisLazy());
        final class ValidToMillisLazy extends Lambda implements Function0 {

            ValidToMillisLazy() {
                super(0);
            }

            public final long millis() {

                Date validToDate = getValidToDate();

                return validToDate == null ? 0 : validToDate.getTime();

            }

            public Object invoke() {
                return millis();
            }

        }

        // This must stay before the durationSeconds step below, which reads validToMillis; a
        // still-unassigned Lazy field there would throw NullPointerException. Example: activated
        // at 10:00 and valid to 11:30 give 5,400,000 ms, which becomes 5400 seconds.
        this.validToMillis = LazyKt.lazy(new ValidToMillisLazy());

        // Forces the activated and valid-to lazies during construction, so their parse errors
        // surface here. The value is the gap in whole seconds, so multi-week passes fit an int.
        this.durationSeconds = (int) ((getValidToMillis() - getActivatedMillis()) / 1000L);
    }

    public final boolean isActivated() {
        Date activatedDate = getActivatedDate();
        boolean z = false;
        if (activatedDate != null) {
            // Only a strictly negative millisUntil counts. A result of exactly 0 makes both this
            // and isActivationPending false, and so does a null activated date.
            if (ViewUtilsKt.millisUntil(activatedDate) < 0) {
                z = true;
            }
        }
        return z;
    }

    public final boolean isActivationPending() {
        Date activatedDate = getActivatedDate();
        boolean z = false;
        if (activatedDate != null) {
            // This is the positive counterpart of isActivated, so the two are never true at the
            // same time.
            if (ViewUtilsKt.millisUntil(activatedDate) > 0) {
                z = true;
            }
        }
        return z;
    }

    public final boolean isValid() {
        Date validToDate = getValidToDate();
        boolean z = false;
        if (validToDate != null) {
            // Strictly positive only: a result of 0 counts as not valid, and so does a missing
            // valid-to date.
            if (ViewUtilsKt.millisUntil(validToDate) > 0) {
                z = true;
            }
        }
        return z;
    }

    @NonNull
    public final String getActivatedAt() {
        try {
            // getString throws JSONException when the key is absent, and sneakyThrow rethrows it
            // without wrapping.
            String string = this.json.getString("activated_at");
            Intrinsics.checkNotNullExpressionValue(string, "js.getString(\"activated_at\")");
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Date getActivatedDate() {
        return (Date) this.activatedDate.getValue();
    }

    public final long getActivatedMillis() {
        return ((Number) this.activatedMillis.getValue()).longValue();
    }

    @Nullable
    public final String getBki() {
        JSONObject jSONObject = this.json;
        // Optional keys go through optStringOrNull, so absent or non-string values give null
        // instead of throwing.
        return JsonHelper.optStringOrNull(jSONObject, "bki");
    }

    @Nullable
    public final String getBkl() {
        JSONObject jSONObject = this.json;
        return JsonHelper.optStringOrNull(jSONObject, "bkl");
    }

    @Nullable
    public final String getCode() {
        JSONObject jSONObject = this.json;
        return JsonHelper.optStringOrNull(jSONObject, "code");
    }

    @NonNull
    public final JSONObject getJson() {
        return this.json;
    }

    @NonNull
    public final String getPurchasedAt() {
        try {
            String string = this.json.getString("purchased_at");
            Intrinsics.checkNotNullExpressionValue(string, "js.getString(\"purchased_at\")");
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Date getPurchasedDate() {
        return (Date) this.purchasedDate.getValue();
    }

    public final long getPurchasedMillis() {
        return ((Number) this.purchasedMillis.getValue()).longValue();
    }

    public final int getQty() {
        try {
            // getInt throws when "qty" is missing or cannot be read as an int.
            return this.json.getInt("qty");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public final Long getRemainingTime() {
        Date validToDate = getValidToDate();
        if (validToDate == null) {
            return null;
        }
        // The multiplication by 1000L widens the int seconds to long before multiplying. Example:
        // durationSeconds 5400 caps the result at 5,400,000 ms, so a millisUntil of 6,000,000
        // returns 5,400,000. A negative millisUntil passes through unchanged.
        return Long.valueOf(RangesKt.coerceAtMost(ViewUtilsKt.millisUntil(validToDate), this.durationSeconds * 1000L));
    }

    @Nullable
    public final String getSignature() {
        JSONObject jSONObject = this.json;
        return JsonHelper.optStringOrNull(jSONObject, "signature");
    }

    public final int getStartStationId() {
        // optInt returns -1 when "start_station_id" is missing or not numeric, and getTripId does
        // the same for "trip_id".
        return this.json.optInt("start_station_id", -1);
    }

    @Nullable
    public final String getStartZoneName() {
        JSONObject jSONObject = this.json;
        return JsonHelper.optStringOrNull(jSONObject, "start_zone_name");
    }

    public final TicketDetails getTicket() {
        // The first call parses the nested "ticket" object and may throw. Later calls return the
        // same TicketDetails instance.
        return (TicketDetails) this.ticket.getValue();
    }

    public final int getTripId() {
        return this.json.optInt("trip_id", -1);
    }

    @Nullable
    public final String getValidFrom() {
        JSONObject jSONObject = this.json;
        return JsonHelper.optStringOrNull(jSONObject, "valid_from");
    }
    public final Date getValidFromDate() {
        return (Date) this.validFromDate.getValue();
    }

    public final long getValidFromMillis() {
        return ((Number) this.validFromMillis.getValue()).longValue();
    }

    @Nullable
    public final String getValidTo() {
        JSONObject jSONObject = this.json;
        return JsonHelper.optStringOrNull(jSONObject, "valid_to");
    }

    public final Date getValidToDate() {
        return (Date) this.validToDate.getValue();
    }

    public final long getValidToMillis() {
        return ((Number) this.validToMillis.getValue()).longValue();
    }

    @NonNull
    public final List<ZoneInfo> getZones() {
        try {
            // optJSONArray yields null for a missing key or a non-array value, and that case ends
            // as an empty list below.
            JSONArray optJSONArray = this.json.optJSONArray("zone_objs");

            List<ZoneInfo> zoneInfo = null;
            if (optJSONArray == null) {
                zoneInfo = null;
            } else {
                ArrayList new_array = new ArrayList(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws if an element is not an object, which fails the whole
                    // call instead of skipping that element.
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(i)");
                    new_array.add(new ZoneInfo(jSONObject));
                }
                zoneInfo = new_array;
            }
            // Each call builds new ZoneInfo wrappers from the JSON, so callers get a fresh list
            // every time.
            return zoneInfo == null ? CollectionsKt.emptyList() : zoneInfo;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // zone names joined with commas
    @NonNull
    public final String getZoneNames() {

        // The size checks in the loop call getZones again, and each of those calls rebuilds the
        // list from JSON.
        Collection new_array = getZones();
        String str = "";
        Iterator iterator = new_array.iterator();
        String str2 = str;
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int ix = index + 1;
            // index goes negative only after int overflow, which throwIndexOverflow reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ZoneInfo zoneName = (ZoneInfo) item;
            // A comma follows every name except the last. Zones A, B and C give "A,B,C", and a
            // single zone A gives "A".
            if (index == 0) {
                if (getZones().size() == 1) {
                    str2 = str2 + "" + zoneName.getZoneName();
                } else {
                    str2 =str2 + ""+ zoneName.getZoneName()+ ",";
                }

            } else if (index == getZones().size() - 1) {
                str2 =str2+"" + zoneName.getZoneName();
            } else {

               str2 =str2+ "" + zoneName.getZoneName()+ ",";


            }
            index = ix;
        }
        // Both branches give "" for an empty list, because str2 starts out equal to str.
        return !getZones().isEmpty() ? str2 : str;
    }

    @Override
    @NonNull
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Each status line starts with "\n", so any non-empty result begins with a newline. The
        // activated and pending lines never both appear.
        if (isActivated()) {
            sb.append("\nactivated");
        }
        if (isActivationPending()) {
            sb.append("\nactivated soon");
        }
        if (isValid()) {
            sb.append("\nvalid");
        }
        Long remainingTime = getRemainingTime();
        if (remainingTime != null) {
            // Integer division gives whole minutes: 5,400,000 ms shows "90 min", and 59,999 ms
            // shows "0 min".
            sb.append("\nremainingTime: " + (remainingTime.longValue() / 60000) + " min");
        }



        String obj = sb.toString();

        Intrinsics.checkNotNullExpressionValue(obj, "sb.toString()");
        return obj;

    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(e), so each catch block ends in a throw. The method
        // itself never returns, and the unchecked cast keeps the original exception type.
        throw (T) thrown;
    }
}
