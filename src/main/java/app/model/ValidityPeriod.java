/*
 * Holds a period length in days with a translated label. It also keeps a fixed list of presets for
 * 7, 30, 90 and 365 days, which the companion searches by day count.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import com.miletor.urbi.online.App;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;

public final class ValidityPeriod {

    public static final Companion Companion = new Companion(null);
	/**
	 * Built once when the class loads, and findByDays returns these very instances.
	 */
	private static final List presets = CollectionsKt.listOf(new ValidityPeriod[]{
			new ValidityPeriod(7),
			new ValidityPeriod(30),
			new ValidityPeriod(90),
			new ValidityPeriod(365)
	});
    private final int days;

    public ValidityPeriod(int days) {
        this.days = days;
    }

    public final int getDays() {
        return this.days;
    }

    /**
     * Joins the number and the translated unit with a space: 30 becomes "30 " followed by the text
     * for pcl_ticket_validity_days.
     */
    public final String getLabel() {
        return this.days + " " + App.Companion.getTranslation("pcl_ticket_validity_days");
    }

    public static final List<ValidityPeriod> getPresets() {
        return ValidityPeriod.presets;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Linear search over the presets: 30 returns the 30-day preset and 14 returns null.
         * ValidityPeriod keeps Object's equals, so a separately built ValidityPeriod(30) is not
         * equal to that preset.
         */
        public final ValidityPeriod findByDays(int days) {
            Iterator<ValidityPeriod> it = getPresets().iterator();
            while (it.hasNext()) {
                ValidityPeriod next = it.next();
                if (next.getDays() == days) {
                    return next;
                }
            }
            return null;
        }

		public final List<ValidityPeriod> getPresets() {
            return ValidityPeriod.getPresets();
        }

    }
}
