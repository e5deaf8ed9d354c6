/*
 * Holds a JSON response and converts its "stops" array into StopPoint objects on the first
 * getStops call, caching the list for later calls.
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

public final class StopList {
    private final JSONObject json;
    private final Lazy stops;

    public StopList(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        // Parsing is deferred to getStops, so a non-object element or any exception from the
        // StopPoint constructor surfaces there and not here.
        this.stops = LazyKt.lazy(() -> StopList.parseStops(this));
    }

    private static final List parseStops(StopList owner) {
        try {
            Intrinsics.checkNotNullParameter(owner, "this$0");
            JSONArray array = owner.json.optJSONArray("stops");
            List result;
            if (array != null) {
                int length = array.length();
                ArrayList items = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "getJSONObject(...)");
                    items.add(new StopPoint(obj));
                }
                result = items;
            } else {
                // A missing "stops" key or a non-array value yields an empty list, never null.
                result = CollectionsKt.emptyList();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final List<StopPoint> getStops() {
        // Each call after the first returns the same cached list instance.
        return (List) this.stops.getValue();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
