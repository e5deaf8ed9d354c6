/*
 * Wraps a JSON object holding a "routes" array and turns it into Route objects on the first
 * getRoutes call, caching the list afterwards.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RouteList {
    private final JSONObject json;
    private final Lazy routes;

    public RouteList(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        this.routes = LazyKt.lazy(() -> parseRoutes(this));
    }

    /**
     * Runs inside the lazy initializer, which cannot throw checked exceptions. A JSONException
     * from a missing "routes" array, a non-object entry or a Route lacking route_id or short_name
     * is therefore rethrown unchecked by sneakyThrow at getRoutes.
     */
    private static List parseRoutes(RouteList routeList) {
        try {
            Intrinsics.checkNotNullParameter(routeList, "this$0");
            JSONArray jsonArray = routeList.json.getJSONArray("routes");
            int length = jsonArray.length();
            // Presized to the array length; routes keep their JSON order and are not sorted here.
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                arrayList.add(new Route(jsonObject));
            }
            return arrayList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final List<Route> getRoutes() {
        return (List) this.routes.getValue();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
