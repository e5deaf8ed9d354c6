/*
 * Wraps one element of a ticket's "zone_objs" array and reads its zone name on demand.
 */
package app.ticket.qr;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ZoneInfo {
    private final JSONObject json;

    public ZoneInfo(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");

        this.json = js;
    }

    public final String getZoneName() {
        try {
            // getString throws JSONException when "zone_name" is absent. The exception is rethrown
            // unchecked, so getZoneNames, and through it QrCodeRequest.toString, fail instead of
            // skipping the zone.
            return this.json.getString("zone_name");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
