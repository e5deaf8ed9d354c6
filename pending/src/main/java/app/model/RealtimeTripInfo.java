package app.model;

import U3.g_2;
import U3.h_2;

import h4.l_2;

import org.json.JSONObject;

/**
 * Info o posljednjoj stanici vozila, kašnjenju i geo. lokaciji, ako je poznata.
 */
public final class RealtimeTripInfo {
	private final JSONObject json;
	private final g_2 gpsInfo;

	public RealtimeTripInfo(JSONObject js) {
		l_2.e(js, "js");
		this.json = js;
		// The gps object is read only by readGps, which this supplier calls.
		this.gpsInfo = h_2.b(() -> readGps(this));
	}

	private static final GpsLocation readGps(RealtimeTripInfo realtimeTripInfo) {
		l_2.e(realtimeTripInfo, "this$0");
		JSONObject optJSONObject = realtimeTripInfo.json.optJSONObject("gps");
		// A missing "gps" key or a non-object value gives null.
		return optJSONObject != null ? new GpsLocation(optJSONObject) : null;
	}

	/**
	 * optInt returns 0 when the key is missing, so an absent delay cannot be told apart from a
	 * delay of 0.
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

	public final String getLastStation() {
		// optString returns "" rather than null when the key is missing.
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
		return l_2.a(this.json, ((RealtimeTripInfo) o).json);
	}
}
