/*
 * Wraps one ticket JSON object and derives its dates, validity state, storno state and zone
 * summaries from it. Plain getters read the JSON on each call, while the ticket body, the four
 * timestamps and the storno request are parsed lazily once and cached; each millis value is built
 * on its Date and falls back to 0 when the date is null. The constructor fixes validityMillis and
 * the three storno flags immediately, so they reflect the clock at construction, and only
 * stornoPending can change later via setPendingStorno. Required fields are read by getters that
 * rethrow JSONException undeclared, and parseList builds one instance per array element.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Ticket2 {
    public static final Companion Companion = new Companion(null);
    private final JSONObject json;
    private final Lazy ticket;
    private final Lazy purchasedDate;
    private final Lazy activatedDate;
    private final Lazy validFromDate;
    private final Lazy validToDate;
    private final Lazy purchasedMillis;
    private final Lazy activatedMillis;
    private final Lazy validFromMillis;
    private final Lazy validToMillis;
    // Span from activation to the end of validity, in milliseconds.
    private final int validityMillis;
    /**
     * True when the storno key exists with a non-null value; that value may still fail to parse,
     * in which case getStorno returns null.
     */
    private final boolean hasStorno;
    private final Lazy storno;

    private boolean stornoPending;
    private boolean stornoActive;
    private boolean stornoDone;

    public Ticket2(JSONObject jso) {
        this.json = jso;
        final Ticket2 ticket2 = this;
        // Parsed on the first getTicket call; a missing or non-object ticket throws on that call
        // and, since a failed Kotlin lazy initializer runs again, on each later call.
        this.ticket = LazyKt.lazy(() -> {
            try {
                JSONObject jSONObject = ticket2.json.getJSONObject("ticket");
                return new Ticket3(jSONObject);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        });
        this.purchasedDate = LazyKt.lazy(() -> DateFormats.parseDateOrNull(ticket2.getPurchasedAt()));
        this.activatedDate = LazyKt.lazy(() -> DateFormats.parseDateOrNull(ticket2.getActivatedAt()));
        this.validFromDate = LazyKt.lazy(() -> DateFormats.parseDateOrNull(ticket2.getValidFromText()));
        this.validToDate = LazyKt.lazy(() -> DateFormats.parseDateOrNull(ticket2.getValidToText()));
        // These lazies must all be assigned before validityMillis and the storno flags below,
        // because those steps call the getters during construction and would otherwise hit an
        // unset field.
        this.purchasedMillis = LazyKt.lazy(() -> {
            Date purchasedDate = ticket2.getPurchasedDate();
            return Long.valueOf(purchasedDate != null ? purchasedDate.getTime() : 0L);
        });
        this.activatedMillis = LazyKt.lazy(() -> {
            Date activatedDate = ticket2.getActivatedDate();
            return Long.valueOf(activatedDate != null ? activatedDate.getTime() : 0L);
        });
        this.validFromMillis = LazyKt.lazy(() -> {
            Date validFromDate = ticket2.getValidFromDate();
            return Long.valueOf(validFromDate != null ? validFromDate.getTime() : 0L);
        });
        this.validToMillis = LazyKt.lazy(() -> {
            Date validToDate = ticket2.getValidToDate();
            return Long.valueOf(validToDate != null ? validToDate.getTime() : 0L);
        });
        // Computed eagerly, so construction forces activated_at and valid_to to be read and
        // parsed, and a missing activated_at throws here. A missing date counts as 0. Spans
        // beyond the int range, about 24.8 days, are held at its limits in this field.
        this.validityMillis = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, getValidToMillis() - getActivatedMillis()));
        // isNull is true both for an absent key and for a JSON null, so either gives false here.
        this.hasStorno = !json.isNull("storno");
        // Any JSONException raised in this block, from a missing key or a non-object value, yields
        // null instead of failing, so a ticket without a storno object still constructs.
        this.storno = LazyKt.lazy(() -> {
            try {
                JSONObject jSONObject = ticket2.json.getJSONObject("storno");
                return new RequestState(jSONObject);
            } catch (JSONException unused) {
                return null;
            }
        });
        // The flags are computed once: for example, an approved request on a ticket whose
        // valid_from is still ahead gets stornoActive true, and that value stays after the
        // validity window opens.
        RequestState storno = getStorno();
        // A null storno gives a null state, which never equals PENDING, so the flag starts false.
        this.stornoPending = (storno != null ? storno.getState() : null) == ApprovalStatus.PENDING;
        RequestState storno2 = getStorno();
        this.stornoActive = (storno2 != null ? storno2.isApproved() : false) && !isValidNow();
        RequestState storno3 = getStorno();
        this.stornoDone = storno3 != null ? storno3.isApproved() : false;
    }

    /**
     * Required: a missing activated_at throws here and, through the eager validityMillis step,
     * from the constructor.
     */
    public final String getActivatedAt() {
        try {
            return this.json.getString("activated_at");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final Date getActivatedDate() {
        return (Date) this.activatedDate.getValue();
    }

    public final long getActivatedMillis() {
        return ((Number) this.activatedMillis.getValue()).longValue();
    }

    /**
     * activation_id and qty are required and throw the JSONException undeclared when absent or not
     * readable as an int.
     */
    public final int getActivationId() {
        try {
            return this.json.getInt("activation_id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getBki() {
        return ViewUtilsKt.optStringOrNull(this.json, "bki");
    }

    public final String getBkl() {
        return ViewUtilsKt.optStringOrNull(this.json, "bkl");
    }

    public final String getCode() {
        return ViewUtilsKt.optStringOrNull(this.json, "code");
    }

    public final String getPurchasedAt() {
        try {
            return this.json.getString("purchased_at");
        } catch (JSONException e) {
            throw sneakyThrow(e);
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
            return this.json.getInt("qty");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getReceiptUrl() {
        return ViewUtilsKt.optStringOrNull(this.json, "receipt_url");
    }

    /**
     * Without a valid_to date the result is null.
     */
    public final Long getRemainingTime() {
        Date validToDate = getValidToDate();
        if (validToDate != null) {
            // The result is capped by the activation-to-validity span, computed as a long rather
            // than the clamped validityMillis: if millisUntil returns 5,400,000 and the span is
            // 3,600,000, the result is 3,600,000.
            return Long.valueOf(RangesKt.coerceAtMost(ViewUtilsKt.millisUntil(validToDate), getValidToMillis() - getActivatedMillis()));
        }
        return null;
    }

    /**
     * Both ids default to -1 when the key is absent or not an int.
     */
    public final int getStartStationId() {
        return this.json.optInt("start_station_id", -1);
    }

    public final int getStartZoneId() {
        return this.json.optInt("start_zone_id", -1);
    }

    public final Ticket3 getTicket() {
        return (Ticket3) this.ticket.getValue();
    }

    public final int getValidityMillis() {
        return this.validityMillis;
    }

    public final String getValidFromText() {
        return ViewUtilsKt.optStringOrNull(this.json, "valid_from");
    }

    public final Date getValidFromDate() {
        return (Date) this.validFromDate.getValue();
    }

    public final String getValidToText() {
        return ViewUtilsKt.optStringOrNull(this.json, "valid_to");
    }

    public final Date getValidToDate() {
        return (Date) this.validToDate.getValue();
    }

    public final long getValidToMillis() {
        return ((Number) this.validToMillis.getValue()).longValue();
    }

    /**
     * Rebuilt on every call with nothing cached, so countOtherZones, hasZone101 and hasZone190
     * each parse the array again. A missing zone_objs gives an empty list and a non-object element
     * throws.
     */
    public final List<ZoneInfo> getZoneObjects() {
        try {
            List<ZoneInfo> emptyList;
            JSONArray optJSONArray = this.json.optJSONArray("zone_objs");
            int i = 0;
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                ArrayList arrayList = new ArrayList(length);
                while (i < length) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    arrayList.add(new ZoneInfo(jSONObject));
                    i++;
                }
                emptyList = arrayList;
            } else {
                emptyList = CollectionsKt.emptyList();
            }
            return emptyList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the raw array, or null when the key is absent or not an array.
     */
    public final JSONArray getZones() {
        return this.json.optJSONArray("zones");
    }

    public final boolean hasStorno() {
        return this.hasStorno;
    }

    /**
     * Counts zones whose name is none of "100", "101" or "190"; areEqual is null-safe, so a zone
     * with a null name is counted. For example, names 100, 205, 190 and 310 give 2.
     */
    public final int countOtherZones() {
        List<ZoneInfo> zoneObjects = getZoneObjects();
        ArrayList arrayList = new ArrayList();
        for (Object obj : zoneObjects) {
            ZoneInfo zoneInfo = (ZoneInfo) obj;
            if (!Intrinsics.areEqual(zoneInfo.getZoneName(), "100") && !Intrinsics.areEqual(zoneInfo.getZoneName(), "101") && !Intrinsics.areEqual(zoneInfo.getZoneName(), "190")) {
                arrayList.add(obj);
            }
        }
        return arrayList.size();
    }

    /**
     * Stops at the first zone named "101"; an empty zone list gives false. hasZone190 does the
     * same for "190".
     */
    public final boolean hasZone101() {
        Iterator<ZoneInfo> it = getZoneObjects().iterator();
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(((ZoneInfo) it.next()).getZoneName(), "101")) {
                    return true;
                }
            } else {
                break;
            }
        }
        return false;
    }

    public final boolean hasZone190() {
        Iterator<ZoneInfo> it = getZoneObjects().iterator();
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(((ZoneInfo) it.next()).getZoneName(), "190")) {
                    return true;
                }
            } else {
                break;
            }
        }
        return false;
    }

    /**
     * True once millisUntil of the activation date is negative; a missing date or a result of
     * exactly 0 gives false, and toString reports this case as activated.
     */
    public final boolean isExpired() {
        Date activatedDate = getActivatedDate();
        return activatedDate != null && ViewUtilsKt.millisUntil(activatedDate) < 0;
    }

    /**
     * True only for a positive result, so at exactly 0 neither this nor isExpired holds.
     */
    public final boolean isActivatedSoon() {
        Date activatedDate = getActivatedDate();
        return activatedDate != null && ViewUtilsKt.millisUntil(activatedDate) > 0;
    }

    public final boolean isStornoActive() {
        return this.stornoActive;
    }

    public final boolean isStornoDone() {
        return this.stornoDone;
    }

    public final boolean isStornoPending() {
        return this.stornoPending;
    }

    /**
     * True when a valid_to date exists but isValid is false; without a valid_to date it is false.
     */
    public final boolean isScheduled() {
        return (getValidToDate() == null || isValid()) ? false : true;
    }

    /**
     * Defaults to false when jcl_for_pcl is absent.
     */
    public final boolean isJclForPcl() {
        return this.json.optBoolean("jcl_for_pcl");
    }

    public final boolean isValid() {
        Date validToDate = getValidToDate();
        return validToDate != null && ViewUtilsKt.millisUntil(validToDate) > 0;
    }

    public final boolean isNotYetValid() {
        Date validFromDate = getValidFromDate();
        return validFromDate != null && ViewUtilsKt.millisUntil(validFromDate) > 0;
    }

    /**
     * Stricter than isValid: it also needs valid_from present with a negative millisUntil, so a
     * ticket lacking valid_from is never valid now even when valid_to lies ahead.
     */
    public final boolean isValidNow() {
        Date validFromDate = getValidFromDate();
        if (validFromDate == null || ViewUtilsKt.millisUntil(validFromDate) >= 0) {
            return false;
        }
        Date validToDate = getValidToDate();
        return validToDate != null && ViewUtilsKt.millisUntil(validToDate) > 0;
    }

    /**
     * Overwrites only the pending flag; stornoActive and stornoDone keep their construction-time
     * values.
     */
    public final void setPendingStorno(boolean pending) {
        this.stornoPending = pending;
    }

    public final RequestState getStorno() {
        return (RequestState) this.storno.getValue();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getTicket is forced here, so a ticket without a parsable ticket object throws from
        // toString.
        sb.append("Name: " + getTicket().getText());
        if (isExpired()) {
            sb.append("\nactivated");
        }
        if (isActivatedSoon()) {
            sb.append("\nactivated soon");
        }
        if (isValid()) {
            sb.append("\nvalid");
        }
        Long remainingTime = getRemainingTime();
        if (remainingTime != null) {
            long longValue = remainingTime.longValue();
            // Integer division truncates toward zero: 150,000 ms prints 2 min and -90,000 ms
            // prints -1 min.
            sb.append("\nremainingTime: " + (longValue / 60000) + " min");
        }
        return sb.toString();
    }

    public final JSONObject getJson() {
        return this.json;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Elements are converted in array order; the first that is not an object or whose
         * constructor throws, as with a missing activated_at, aborts the whole parse and rethrows
         * the JSONException undeclared, so no partial list is returned.
         */
        public final List<Ticket2> parseList(JSONArray jsa) {
            try {
                int length = jsa.length();
                List<Ticket2> arrayList = new ArrayList<>(length);
                int i = 0;
                while (i < length) {
                    JSONObject jSONObject = jsa.getJSONObject(i);
                    arrayList.add(new Ticket2(jSONObject));
                    i++;
                }
                return arrayList;
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
    }
}
