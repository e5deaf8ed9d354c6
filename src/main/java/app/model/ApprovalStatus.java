/*
 * Maps the integer state codes 1 to 4 to named approval states and back; fromCode scans the
 * constants in declaration order and returns null for any code with no match.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ApprovalStatus {
    PENDING(1),
    APPROVED(2),
    REJECTED(3),
    APPROVED_V2(4);

    public static final Companion Companion = new Companion(null);
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int code;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * A linear scan over values(); codes such as 0 or 5 match nothing and give null, so
         * callers must handle a null result.
         */
        public final ApprovalStatus fromCode(int code) {
            for (ApprovalStatus value : ApprovalStatus.values()) {
                if (value.getCode() == code) {
                    return value;
                }
            }
            return null;
        }
    }

    ApprovalStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
