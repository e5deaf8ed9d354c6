package app.model;

import a4.EnumEntries;
import a4.EnumEntriesKt;

import android.content.res.Resources;

import com.miletor.urbi.online.App;

import h4.DefaultConstructorMarker;
import h4.Intrinsics;

import U3.NoWhenBranchMatchedException;

/**
 * code is the value matched by fromCode. Labels are chosen by ordinal, so reordering the constants
 * changes which label each one gets.
 */
public enum BonusProvider {
    BSK(1),
    HMB(2);

    public static final Companion Companion = new Companion(null);
    private static final EnumEntries entries = EnumEntriesKt.a(values());
    private final int code;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Linear scan. An unmatched code, such as 0 or 3, returns null, so callers must handle
         * null.
         */
        public final BonusProvider fromCode(int code) {
            for (BonusProvider bonusProvider : BonusProvider.values()) {
                if (bonusProvider.getCode() == code) {
                    return bonusProvider;
                }
            }
            return null;
        }

        public final String getLabel(Resources res, BonusProvider provider) {
            Intrinsics.e(res, "res");
            Intrinsics.e(provider, "provider");
            // BSK (ordinal 0) maps to pcl_bonus_provider_1. A new constant without its own branch
            // reaches the throw below.
            int ordinal = provider.ordinal();
            if (ordinal == 0) {
                return App.Companion.getString("pcl_bonus_provider_1");
            }
            if (ordinal == 1) {
                return App.Companion.getString("pcl_bonus_provider_2");
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    BonusProvider(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
