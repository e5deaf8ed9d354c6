/*
 * Names the two bonus providers by integer code and turns each into a display label. fromCode
 * resolves a code such as 2 to HMB, or to null when the code is unknown. getLabel looks up a
 * translation key chosen by the constant's ordinal.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.content.res.Resources;

import com.miletor.urbi.online.App;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public enum BonusProvider {
    BSK(1),
    HMB(2);

    public static final Companion Companion = new Companion(null);
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int code;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final BonusProvider fromCode(int code) {
            for (BonusProvider bonusProvider : BonusProvider.values()) {
                if (bonusProvider.getCode() == code) {
                    return bonusProvider;
                }
            }
            return null;
        }

        public final String getLabel(Resources res, BonusProvider provider) {
            Intrinsics.checkNotNullParameter(res, "res");
            Intrinsics.checkNotNullParameter(provider, "provider");
            // Branches on ordinal, not on code, so reordering the constants changes which
            // translation key each one gets; a constant added without a branch reaches the
            // exception below.
            int ordinal = provider.ordinal();
            if (ordinal == 0) {
                return App.Companion.getTranslation("pcl_bonus_provider_1");
            }
            if (ordinal == 1) {
                return App.Companion.getTranslation("pcl_bonus_provider_2");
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
