/*
 * Gives subclasses one shared BlankChecker that maps null, empty or whitespace-only strings to
 * null and passes every other string through.
 */
package app.ticket.qr;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public abstract class NullableStrings {
    protected static final BlankChecker helper=new BlankChecker((DefaultConstructorMarker)null);
    protected static final class BlankChecker {
        private BlankChecker() {
        }

        public BlankChecker(DefaultConstructorMarker marker) {
            this();
        }

        public final String nullIfBlank(String value) {
            // A null value returns null without calling isBlank.
            boolean isNullOrBlank = (value == null || StringsKt.isBlank(value));
            String result;
            if(isNullOrBlank) {
                result=null;
            } else {
                result=value;
            }
            return result;
        }
    }
}
