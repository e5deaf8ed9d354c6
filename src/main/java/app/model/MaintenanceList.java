/*
 * Holds a JSON response and turns its "maintenances" array into ApiError objects on the first
 * getMaintenances call. The Kotlin lazy wrapper then caches the parsed list for every later call.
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

public final class MaintenanceList {
    private final JSONObject json;
    private final Lazy maintenances;

    public MaintenanceList(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        // Default Kotlin lazy is synchronized, so concurrent first calls parse only once; if
        // parsing throws, nothing is stored and the next call tries again.
        this.maintenances = LazyKt.lazy(() -> MaintenanceList.parseMaintenances(this));
    }

    private static final List parseMaintenances(MaintenanceList owner) {
        try {
            Intrinsics.checkNotNullParameter(owner, "this$0");
            JSONArray array = owner.json.optJSONArray("maintenances");
            List result;
            if (array != null) {
                int length = array.length();
                ArrayList items = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws when an element is not an object, so one bad entry
                    // makes getMaintenances fail instead of being skipped.
                    JSONObject obj = array.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "getJSONObject(...)");
                    items.add(new ApiError(obj));
                }
                result = items;
            } else {
                // A missing or non-array "maintenances" value gives an empty list, not null.
                result = CollectionsKt.emptyList();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final List<ApiError> getMaintenances() {
        return (List) this.maintenances.getValue();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
