/*
 * Models a network item whose type code is fixed at 12 and country code at "BA". It adds a GPS
 * location and an agency list to the name handling inherited from LocalizedItem. Both are lazy
 * values that read the constructor's JSON object on first access and cache the result. Identity
 * rests only on the type code, so every instance hashes to 12 and any two Network2 objects compare
 * equal.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Network2 extends LocalizedItem {
    private final int typeCode;
    private final String countryCode;
    private final Lazy gps;
    private final Lazy agencies;

    public Network2(JSONObject js) {
        super(js);
        Intrinsics.checkNotNullParameter(js, "js");
        this.typeCode = 12;
        this.countryCode = "BA";
        this.gps = LazyKt.lazy(() -> readGps(js));
        this.agencies = LazyKt.lazy(() -> parseAgencies(js));
    }

    private static GpsLocation readGps(JSONObject js) {
        try {
            Intrinsics.checkNotNullParameter(js, "$js");
            // The "gps" key is optional, and getGps returns null when it is absent.
            JSONObject optJSONObject = js.optJSONObject("gps");
            if (optJSONObject != null) {
                return new GpsLocation(optJSONObject);
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static List parseAgencies(JSONObject js) {
        try {
            Intrinsics.checkNotNullParameter(js, "$js");
            // The "agencies" array is required. If it is missing or an entry is not an object, the
            // JSONException surfaces from getFirstAgency, not from the constructor.
            JSONArray jsonArray = js.getJSONArray("agencies");
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                arrayList.add(new Organization(jsonObject));
            }
            return arrayList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private final List<Organization> getAgencies() {
        return (List) this.agencies.getValue();
    }

    public final Organization getFirstAgency() {
        // Returns null when the agencies array is empty.
        return CollectionsKt.firstOrNull(getAgencies());
    }

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final GpsLocation getGps() {
        return (GpsLocation) this.gps.getValue();
    }

    @Override
    public int hashCode() {
        return getTypeCode();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Network2) && getTypeCode() == ((Network2) obj).getTypeCode();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
