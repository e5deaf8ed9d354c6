/*
 * Wraps a realtime trip JSON object and reads the delay, station id and last station name on each
 * call. The nested gps object is parsed into a GpsLocation only on the first getGps call and then
 * cached.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Info o posljednjoj stanici vozila, kašnjenju i geo. lokaciji, ako je poznata.
 */
public final class RealtimeTripInfo {
	private final JSONObject json;
	private final Lazy gpsInfo;

	public RealtimeTripInfo(JSONObject js) {
		Intrinsics.checkNotNullParameter(js, "js");
		this.json = js;
		// Deferring the parse means a malformed gps object throws only when getGps is first
		// called, not when the object is built.
		this.gpsInfo = LazyKt.lazy(() -> readGps(this));
	}

	private static final GpsLocation readGps(RealtimeTripInfo realtimeTripInfo) {
		Intrinsics.checkNotNullParameter(realtimeTripInfo, "this$0");
		// A missing or non-object gps value yields null instead of an exception.
		JSONObject optJSONObject = realtimeTripInfo.json.optJSONObject("gps");
		try {
			return optJSONObject != null ? new GpsLocation(optJSONObject) : null;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * A missing or non-numeric delay reads as 0, the optInt default, and so does a missing id
	 * below.
	 */
	public final int getDelay() {
		return this.json.optInt("delay");
	}

	public final GpsLocation getGps() {
		return (GpsLocation) this.gpsInfo.getValue();
	}

	public final int getStationId() {
		return this.json.optInt("id");
	}

	public final JSONObject getJson() {
		return this.json;
	}

	/**
	 * Gives an empty string, not null, when last_station is absent.
	 */
	public final String getLastStation() {
		return this.json.optString("last_station");
	}

	public String toString() {
		return "RealtimeTripInfo(js=" + this.json + ")";
	}

	public int hashCode() {
		return this.json.hashCode();
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RealtimeTripInfo)) {
			return false;
		}
		return Intrinsics.areEqual(this.json, ((RealtimeTripInfo) o).json);
	}
}
