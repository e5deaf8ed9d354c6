/*
 * Wraps a user profile JSON object. Scalar fields are read on each getter call, the birth date is
 * parsed once, and the tickets, preferred ticket ids and wallets are parsed on first access and
 * then cached. The active and inactive ticket lists split the cached ticket list on each ticket's
 * isValidNow, and getAvailableInactiveTickets filters the inactive list further. PCL requests are
 * rebuilt from valid_pcl and requested_pcl on every call, and the constructor builds both once to
 * set hasPcl.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profil korisnika: lični podaci, karte, novčanici i PCL zahtjevi iz JSON-a; liste se računaju lijeno.
 */
public final class UserProfile {
	
	public static final Companion Companion = new Companion(null);
	private final JSONObject json;
	private final Lazy tickets;
	private final Lazy preferredTickets;
	private final Lazy wallets;
	private final Lazy activeTickets;
	private final Lazy inactiveTickets;
	private final Date birthDate;
	private final boolean hasPcl;

	public UserProfile(JSONObject js) {
		Intrinsics.checkNotNullParameter(js, "js");
		this.json = js;
		this.birthDate = DateFormats.parseDateOrNull(getBirthDateString());
		this.wallets = LazyKt.lazy(() -> readWallets(this));
		this.tickets = LazyKt.lazy(() -> readTickets(this));
		this.preferredTickets = LazyKt.lazy(() -> readPreferredTickets(this));
		// The active and inactive split is computed once, on first access, and then kept. A ticket
		// whose validity ends later stays in the list it was first sorted into.
		this.activeTickets = LazyKt.lazy(() -> readActiveTickets(this));
		this.inactiveTickets = LazyKt.lazy(() -> readInactiveTickets(this));
		// Runs both PclRequest constructors eagerly, so a valid_pcl or requested_pcl object
		// without a numeric state or tariff_group makes this constructor throw.
		this.hasPcl = getValidPcl() != null || getRequestedPcl() != null;
	}

	/**
	 * Keeps exactly the tickets that readActiveTickets drops, using the negated isValidNow test.
	 */
	private static final List readInactiveTickets(UserProfile userProfile) {
		Intrinsics.checkNotNullParameter(userProfile, "this$0");
		Iterable<Ticket2> $this$filterNot$iv = userProfile.getTickets();
		Collection destination$iv$iv = new ArrayList();
		for (Ticket2 it : $this$filterNot$iv) {
			if (!it.isValidNow()) {
				destination$iv$iv.add(it);
			}
		}
		// If toMutableList yields null, an empty list is substituted so callers never receive null.
		List<Ticket2> mutableTickets = CollectionsKt.toMutableList(destination$iv$iv);
		List<Ticket2> inactiveList;
		if (mutableTickets != null) {
			inactiveList = mutableTickets;
		} else {
			inactiveList = new ArrayList();
		}
		return inactiveList;
	}

	private static final List readActiveTickets(UserProfile userProfile) {
		Intrinsics.checkNotNullParameter(userProfile, "this$0");
		Iterable<Ticket2> $this$filter$iv = userProfile.getTickets();
		Collection destination$iv$iv = new ArrayList();
		for (Ticket2 it : $this$filter$iv) {
			if (it.isValidNow()) {
				destination$iv$iv.add(it);
			}
		}
		List<Ticket2> mutableTickets = CollectionsKt.toMutableList(destination$iv$iv);
		List<Ticket2> activeList;
		if (mutableTickets != null) {
			activeList = mutableTickets;
		} else {
			activeList = new ArrayList();
		}
		return activeList;
	}

	/**
	 * Every element of wallets must be a JSON object. A missing array or a non-object element
	 * throws on the first getWallets call.
	 */
	private static final List readWallets(UserProfile userProfile) {
		try {
			Intrinsics.checkNotNullParameter(userProfile, "this$0");
			JSONArray walletsArray = userProfile.json.getJSONArray("wallets");
			int walletCount = walletsArray.length();
			Collection destination$iv$iv = new ArrayList(walletCount);
			int idx = 0;
			while (idx < walletCount) {
				JSONObject walletObj = walletsArray.getJSONObject(idx);
				Intrinsics.checkNotNullExpressionValue(walletObj, "getJSONObject(...)");
				destination$iv$iv.add(new Charge(walletObj));
				idx++;
			}
			return (List) destination$iv$iv;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Parsing of the tickets array is handed to Ticket2's companion parseList, and a missing
	 * tickets key throws on first access.
	 */
	private static final List readTickets(UserProfile userProfile) {
		try {
			Intrinsics.checkNotNullParameter(userProfile, "this$0");
			Ticket2.Companion companion = Ticket2.Companion;
			JSONArray ticketsArray = userProfile.json.getJSONArray("tickets");
			Intrinsics.checkNotNullExpressionValue(ticketsArray, "getJSONArray(...)");
			return companion.parseList(ticketsArray);
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	private static final List readPreferredTickets(UserProfile userProfile) {
		try {
			Intrinsics.checkNotNullParameter(userProfile, "this$0");
			// Each element of prefered_tickets must convert to an int, and one bad element fails
			// the whole list.
			JSONArray preferredArray = userProfile.json.getJSONArray("prefered_tickets");
			int preferredCount = preferredArray.length();
			Collection destination$iv$iv = new ArrayList(preferredCount);
			int idx = 0;
			while (idx < preferredCount) {
				destination$iv$iv.add(Integer.valueOf(preferredArray.getInt(idx)));
				idx++;
			}
			return (List) destination$iv$iv;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * A last name is appended with one space only when it is non-null and not blank. A null
	 * first name becomes "", so first null with last "B" gives " B", and first "A" with last null
	 * gives "A".
	 */
	public final String getFullName() {
		String firstName = getFirstName();
		if (firstName == null) {
			firstName = "";
		}
		String lastName = getLastName();
		if (lastName != null && !StringsKt.isBlank(lastName)) {
			return firstName + " " + getLastName();
		}
		return firstName;
	}

	public final String getBirthDateString() {
		return ViewUtilsKt.optStringOrNull(this.json, "birth_date");
	}

	public final Date getBirthDate() {
		return this.birthDate;
	}

	public final String getCity() {
		return ViewUtilsKt.optStringOrNull(this.json, "city");
	}

	public final String getEmail() {
		return ViewUtilsKt.optStringOrNull(this.json, "email");
	}

	public final String getFirstName() {
		return ViewUtilsKt.optStringOrNull(this.json, "first_name");
	}

	public final List<Ticket2> getInactiveTickets() {
		return (List) this.inactiveTickets.getValue();
	}

	public final JSONObject getJson() {
		return this.json;
	}

	public final String getLastName() {
		return ViewUtilsKt.optStringOrNull(this.json, "last_name");
	}

	public final List<Ticket2> getActiveTickets() {
		return (List) this.activeTickets.getValue();
	}

	public final String getPhone() {
		return ViewUtilsKt.optStringOrNull(this.json, "phone");
	}

	public final List<Integer> getPreferredTickets() {
		return (List) this.preferredTickets.getValue();
	}

	public final PclRequest getRequestedPcl() {
		try {
			PclRequest requestedPcl;
			// The instanceof check turns a JSON null or any non-object value into a null result
			// instead of a JSONException. Each call builds a new PclRequest.
			if (this.json.has("requested_pcl") && (this.json.get("requested_pcl") instanceof JSONObject)) {
				JSONObject requestedObj = this.json.getJSONObject("requested_pcl");
				Intrinsics.checkNotNullExpressionValue(requestedObj, "getJSONObject(...)");
				requestedPcl = new PclRequest(requestedObj);
			} else {
				requestedPcl = null;
			}
			return requestedPcl;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns null when settings is absent or not an object.
	 */
	public final JSONObject getSettings() {
		return this.json.optJSONObject("settings");
	}

	public final List<Ticket2> getTickets() {
		return (List) this.tickets.getValue();
	}

	public final PclRequest getValidPcl() {
		try {
			PclRequest validPcl;
			if (this.json.has("valid_pcl") && (this.json.get("valid_pcl") instanceof JSONObject)) {
				JSONObject validObj = this.json.getJSONObject("valid_pcl");
				Intrinsics.checkNotNullExpressionValue(validObj, "getJSONObject(...)");
				validPcl = new PclRequest(validObj);
			} else {
				validPcl = null;
			}
			return validPcl;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Builds a new list on each call from the cached inactive list, keeping only tickets whose
	 * isValid is true.
	 */
	public final List<Ticket2> getAvailableInactiveTickets() {
		Iterable<Ticket2> $this$filter$iv = getInactiveTickets();
		Collection destination$iv$iv = new ArrayList();
		for (Ticket2 it : $this$filter$iv) {
			if (it.isValid()) {
				destination$iv$iv.add(it);
			}
		}
		return (List) destination$iv$iv;
	}

	/**
	 * Returns the first wallet whose getOrgId equals id, or null when none matches. The first call
	 * parses all wallets.
	 */
	public final Charge findWalletById(int id) {
		Iterator<Charge> $this$firstOrNull$iv = getWallets().iterator();
		while ($this$firstOrNull$iv.hasNext()) {
			Charge it = $this$firstOrNull$iv.next();
			if (it.getOrgId() == id) {
				return it;
			}
		}
		return null;
	}

	public final List<Charge> getWallets() {
		return (List) this.wallets.getValue();
	}

	// Prosljeđuje provjereni izuzetak bez deklarisanja, kao Kotlin
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static final class Companion {
		private Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
