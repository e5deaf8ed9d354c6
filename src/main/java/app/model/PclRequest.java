/*
 * Wraps one request JSON object and exposes its fields through getters that read the JSON on each
 * call. The constructor fixes the parsed validity dates, the tariff-group flags and the bonus
 * expiration once. The status checks combine getStatus with the cached validTo and validFrom dates
 * and the current clock. getStatusIndicator and getStatusTitle build on isStillValid and
 * isEndingSoon to pick an id or a translated title. A missing required key such as state,
 * tariff_group or tariff makes its getter throw the JSONException through sneakyThrow, without
 * declaring it.
 */
package app.model;

import app.ids.ActionIds;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PCL zahtjev korisnika: period važenja, tarifna grupa, status i bonus popust.
 */
public final class PclRequest {
	/**
	 * This object is the source for every getter. Edits made to it through getJson show up in the
	 * getters but not in the fields the constructor has already computed.
	 */
	private final JSONObject json;
	private final Date validTo;
	private final Date validFrom;
	private final boolean threeGroup;
	private final boolean discounted;
	private final boolean usable;
	private final boolean activePlan;
	private final Date bonusExpiration;

	/**
	 * Requires a numeric tariff_group and state, because getTariffGroup and getStatus both call
	 * getInt, which throws on a missing key.
	 */
	public PclRequest(JSONObject js) {
		Intrinsics.checkNotNullParameter(js, "js");
		this.json = js;
		this.validTo = DateFormats.parseDateOrNull(getValidTo());
		this.validFrom = DateFormats.parseDateOrNull(getValidFrom());
		this.activePlan = getTariffGroup() == 1 || getTariffGroup() == 2 || getTariffGroup() == 7 || getTariffGroup() == 6;
		this.threeGroup = getTariffGroup() == 3;
		// Groups 4 and 5 are always discounted. Any other group is discounted only when
		// hasBonusDiscount holds, which needs a bonus_discount_id other than -1 and a
		// bonus_discount_status of code 2.
		this.discounted = getTariffGroup() == 5 || getTariffGroup() == 4 || hasBonusDiscount();
		// Worked cases: group 3 is usable even when CANCELED, group 1 with APPROVED is usable,
		// group 1 with CANCELED is not, and groups 4 and 5 are never usable even though they are
		// discounted.
		this.usable = (getStatus() != RequestStatus.CANCELED && this.activePlan) || this.threeGroup;
		this.bonusExpiration = DateFormats.parseDateOrNull(getBonusDiscountExpiration());
	}

	/**
	 * An unknown status counts as expired, and a known status with no validTo never expires.
	 * Otherwise the request expires once validTo falls before the start of today, so a validTo
	 * later today is not expired yet.
	 */
	public final boolean isExpired() {
		RequestStatus status = getStatus();
		boolean z = true;
		if (status != null) {
			Date date = this.validTo;
			if (date != null) {
				z = date.before(DateFormats.startOfDay(new Date()));
			} else {
				z = false;
			}
		}
		return z;
	}

	/**
	 * Unlike isExpired, an unknown status gives false here. A missing validTo means open-ended
	 * validity. Otherwise validTo must lie strictly after the start of today, so a validTo exactly
	 * at midnight today is neither still valid nor expired.
	 */
	public final boolean isStillValid() {
		RequestStatus status = getStatus();
		if (status != null) {
			Date date = this.validTo;
			return date != null ? date.after(DateFormats.startOfDay(new Date())) : true;
		}
		return false;
	}

	public final boolean isValidNow() {
		RequestStatus status = getStatus();
		if (status == null) {
			return false;
		}
		Date date = this.validFrom;
		// validFrom may equal the current instant, but a validFrom one second in the future
		// rejects the request.
		boolean afterStart = date != null ? !date.after(new Date()) : true;
		if (!afterStart) {
			return false;
		}
		Date to = this.validTo;
		return to != null ? to.after(DateFormats.startOfDay(new Date())) : true;
	}

	public final String getBonusDiscountExpiration() {
		return ViewUtilsKt.optStringOrNull(this.json, "bonus_discount_expiration");
	}

	public final Date getBonusExpirationDate() {
		return this.bonusExpiration;
	}

	/**
	 * -1 marks an absent id, and hasBonusDiscount reads it as no bonus.
	 */
	public final int getBonusDiscountId() {
		return this.json.optInt("bonus_discount_id", -1);
	}

	public final BonusProvider getBonusDiscountProvider() {
		return BonusProvider.Companion.fromCode(this.json.optInt("bonus_discount_provider", -1));
	}

	/**
	 * An absent key yields -1, which fromCode maps to null.
	 */
	public final RequestStatus getBonusDiscountStatus() {
		return RequestStatus.Companion.fromCode(this.json.optInt("bonus_discount_status", -1));
	}

	public final JSONObject getJson() {
		return this.json;
	}

	public final int getParentRequestId() {
		return this.json.optInt("parent_request_id", -1);
	}

	public final String getReason() {
		return ViewUtilsKt.optStringOrNull(this.json, "reason");
	}

	public final int getRequestId() {
		return this.json.optInt("request_id", -1);
	}

	/**
	 * Reads the state again on every call. An unknown code gives null, and a missing or
	 * non-numeric state throws.
	 */
	public final RequestStatus getStatus() {
		try {
			return RequestStatus.Companion.fromCode(this.json.getInt("state"));
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * APPROVED and still valid gives statusActive, or statusWarning when isEndingSoon holds.
	 * PENDING gives statusWarning. Null status, an expired APPROVED request and every other status
	 * give statusInactive.
	 */
	public final int getStatusIndicator() {
		RequestStatus status = getStatus();
		if (status == null) {
			return ActionIds.statusInactive;
		}
		switch (status) {
			case APPROVED:
				if (isStillValid()) {
					return isEndingSoon() ? ActionIds.statusWarning : ActionIds.statusActive;
				} else {
					return ActionIds.statusInactive;
				}

			case PENDING:
				return ActionIds.statusWarning;

			default:
				return ActionIds.statusInactive;
		}
	}

	/**
	 * Uses the same APPROVED branching as getStatusIndicator, so the title and the indicator stay
	 * in step.
	 */
	public final String getStatusTitle() {
		RequestStatus status = getStatus();
		if (status == null) {
			return App.Companion.getTranslation("pcl_request_status_title_unknown");
		} else {
			switch (status) {
				case APPROVED:
					if (isStillValid()) {
						return isEndingSoon() ? App.Companion.getTranslation("pcl_request_status_title_approved_ending_soon") : App.Companion.getTranslation("pcl_request_status_title_approved");
					} else {
						return App.Companion.getTranslation("pcl_request_status_title_expired");
					}

				case PENDING:
					return App.Companion.getTranslation("pcl_request_status_title_pending");

				case REJECTED:
					return App.Companion.getTranslation("pcl_request_status_title_rejected");

				case CANCELED:
					return App.Companion.getTranslation("pcl_request_status_title_rejected");

				default:
					return App.Companion.getTranslation("pcl_request_status_title_unknown");
			}
		}

	}

	public final int getTariffGroup() {
		try {
			return this.json.getInt("tariff_group");
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Reads the tariff array on every call and returns a new list, so changes to that list do not
	 * reach the JSON.
	 */
	public final List<String> getTariffs() {
		try {
			JSONArray jSONArray = this.json.getJSONArray("tariff");
			int length = jSONArray.length();
			Collection destination$iv$iv = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				destination$iv$iv.add(jSONArray.getString(i));
			}
			return (List) destination$iv$iv;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	public final boolean hasBonusDiscount() {
		App.Companion.logInfo("hasBonusDiscount: \nbonusDiscountId: " + getBonusDiscountId() + "\nbonusExpDate: " + this.bonusExpiration + "\nbonusDiscountStatus: " + (getBonusDiscountStatus() == RequestStatus.APPROVED));

		return getBonusDiscountId() != -1 && getBonusDiscountStatus() == RequestStatus.APPROVED;

	}

	public final String getValidFrom() {
		return ViewUtilsKt.optStringOrNull(this.json, "valid_from");
	}

	public final Date getValidFromDate() {
		return this.validFrom;
	}

	public final String getValidTo() {
		return ViewUtilsKt.optStringOrNull(this.json, "valid_to");
	}

	public final Date getValidToDate() {
		return this.validTo;
	}

	public final boolean isActivePlan() {
		return this.activePlan;
	}

	public final boolean isBonusValidAt(Date checkDate) {
		Intrinsics.checkNotNullParameter(checkDate, "checkDate");
		Date date = this.bonusExpiration;
		// A null expiration means the bonus has no end. Otherwise the expiration must be strictly
		// after checkDate, so an expiration equal to checkDate already counts as invalid.
		return date != null ? date.after(checkDate) : true;
	}

	public final boolean isCanceled() {
		return getStatus() == RequestStatus.CANCELED;
	}

	public final boolean isDiscounted() {
		return this.discounted;
	}

	/**
	 * True only when validTo is set, isValidNow holds and ViewUtilsKt.daysBetween from now to
	 * validTo is at most 30. For example, 30 days left gives true and 31 gives false.
	 */
	public final boolean isEndingSoon() {
		Date date = this.validTo;
		if (date != null) {
			App.Companion.logInfo("IsEndingSoon: isValidNow: " + isValidNow() + ", daysRemaining: " + ViewUtilsKt.daysBetween(new Date(), date));
			if (isValidNow() && ViewUtilsKt.daysBetween(new Date(), date) <= 30) {
				return true;
			}
		}
		return false;
	}

	public final boolean isThreeGroup() {
		return this.threeGroup;
	}

	public final boolean isUsable() {
		return this.usable;
	}

	public String toString() {
		return "PclRequest(js=" + this.json + ")";
	}

	/**
	 * Equality and hashing both delegate to the wrapped JSONObject, so they follow whatever equals
	 * and hashCode that object has.
	 */
	public int hashCode() {
		return this.json.hashCode();
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PclRequest)) {
			return false;
		}
		return Intrinsics.areEqual(this.json, ((PclRequest) o).json);
	}

	// Prosljeđuje provjereni izuzetak bez deklarisanja, kao Kotlin
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
