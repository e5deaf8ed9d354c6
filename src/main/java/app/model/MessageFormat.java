/*
 * Maps the integer type codes 1 and 2 to TEXT and HTML; fromCode does the reverse lookup that
 * ApiError.getType uses when reading a type from JSON.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum MessageFormat {
    TEXT(1),
    HTML(2);
    
    private final int code;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    
    private MessageFormat(int code) { this.code = code; }
    
    public final int getCode() {
        return this.code;
    }
    
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) { this(); }

        /**
         * Linear scan over values(); any code other than 1 or 2 returns null, so callers must
         * handle a null format.
         */
        public final MessageFormat fromCode(int code) {
            MessageFormat[] formats = MessageFormat.values();
            for (MessageFormat messageFormat : formats) {
                if (messageFormat.getCode() == code) {
                    return messageFormat;
                }
            }
            return null;
        }
    }
}
