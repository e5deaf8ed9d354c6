/*
 * Extends LocalizedItem with a ticket's id, discount flag, age limits, document ids and tariff
 * codes, all read from its JSON. The tariff and document lists are parsed once on first access
 * through Kotlin lazy holders and then reused. buildTariffCodesJson turns the cached codes back
 * into a fresh JSON array.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Karta sa tarifama, dokumentima, starosnim ograničenjem i lokalizovanim imenom.
 */
public final class Ticket extends LocalizedItem {

	private final Lazy tariffCodes;
	private final Lazy documentIds;

	public static final Companion Companion = new Companion(null);
	/**
	 * getText returns this for every ticket, so a ticket never supplies its own text through that
	 * override.
	 */
	private final String placeholderText = "--";

	public Ticket(JSONObject js) {
		super(js);
		// Both lists are parsed on first access, so a missing tariffs or documents array throws
		// only when the matching getter is first called.
		this.tariffCodes = LazyKt.lazy(() -> readTariffCodes(this));
		this.documentIds = LazyKt.lazy(() -> readDocumentIds(this));
	}

	private static final List readTariffCodes(Ticket ticket) {
		try {
			JSONArray tariffsJson = ticket.getTariffsJson();
			int length = tariffsJson.length();
			Collection destination$iv$iv = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				destination$iv$iv.add(tariffsJson.getString(i));
			}
			return (List) destination$iv$iv;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	private static final List readDocumentIds(Ticket ticket) {
		try {
			JSONArray documentsJson = ticket.getDocumentsJson();
			int length = documentsJson.length();
			Collection destination$iv$iv = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				// Each element must convert to an int; otherwise getInt throws and the whole list
				// fails.
				destination$iv$iv.add(Integer.valueOf(documentsJson.getInt(i)));
			}
			return (List) destination$iv$iv;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public int getTypeCode() {
		try {
			// The type code is the ticket's own id, and a missing id throws.
			return getJson().getInt("id");
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public String getText() {
		return this.placeholderText;
	}

	/**
	 * Returns null when age_restriction is missing or not an object, because getJSONObject then
	 * throws and that exception is swallowed.
	 */
	public final AgeRestriction getAgeRestriction() {
		AgeRestriction age_restriction = null;

		try {
			JSONObject jSONObject = getJson().getJSONObject("age_restriction");
			Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
			age_restriction = new AgeRestriction(jSONObject);
		} catch (JSONException e) {
		}

		return age_restriction;
	}

	/**
	 * Throws when discounted is absent or not a boolean.
	 */
	public final boolean isDiscounted() {
		try {
			return getJson().getBoolean("discounted");
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	public final List<Integer> getDocumentIds() {
		return (List) this.documentIds.getValue();
	}

	public final JSONArray getDocumentsJson() throws JSONException {

		JSONArray jSONArray = getJson().getJSONArray("documents");
		Intrinsics.checkNotNullExpressionValue(jSONArray, "getJSONArray(...)");
		return jSONArray;
	}

	public final List<String> getTariffCodes() {
		return (List) this.tariffCodes.getValue();
	}

	public final JSONArray getTariffsJson() throws JSONException {
		JSONArray jSONArray = getJson().getJSONArray("tariffs");
		Intrinsics.checkNotNullExpressionValue(jSONArray, "getJSONArray(...)");
		return jSONArray;
	}

	/**
	 * Builds a new array on every call from the cached codes, so edits to the array do not reach
	 * the ticket.
	 */
	public final JSONArray buildTariffCodesJson() {
		JSONArray jSONArray = new JSONArray();
		Iterator it = getTariffCodes().iterator();
		while (it.hasNext()) {
			jSONArray.put((String) it.next());
		}
		Unit unit = Unit.INSTANCE;
		return jSONArray;
	}

	/**
	 * Looks up the i18n_name entry for langCode through the inherited getLocalizedText.
	 */
	public final String getLocalizedName(String langCode) {
		Intrinsics.checkNotNullParameter(langCode, "langCode");
		return getLocalizedText(langCode, "i18n_name");
	}

	// Prosljeđuje provjereni izuzetak bez deklarisanja, kao Kotlin
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Starosno ograničenje karte (min, max i podrazumijevana oznaka).
	 */
	public static final class AgeRestriction {
		private final JSONObject json;
		private final boolean defaultFlag;

		public AgeRestriction(JSONObject js) {
			Intrinsics.checkNotNullParameter(js, "js");
			this.json = js;
			// Read once at construction, unlike max and min, which read the JSON on each call.
			this.defaultFlag = js.optBoolean("default", false);
		}

		/**
		 * An absent max gives Integer.MAX_VALUE and an absent min gives 0, so an empty object
		 * spans 0 to Integer.MAX_VALUE.
		 */
		public final int getMax() {
			return this.json.optInt("max", Integer.MAX_VALUE);
		}

		public final int getMin() {
			return this.json.optInt("min", 0);
		}

		public final boolean isDefault() {
			return this.defaultFlag;
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
