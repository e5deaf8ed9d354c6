package app.ticket.qr;

import h4.g_2;

import q4.f_2;

public abstract class NullableStrings {
    /**
     * A single shared instance built with a null marker.
     */
    protected static final BlankChecker helper=new BlankChecker((g_2)null);
    protected static final class BlankChecker {
        private BlankChecker() {
        }

        public BlankChecker(g_2 marker) {
            this();
        }

        public final String nullIfBlank(String value) {
            // A null value returns null without calling f_2.K.
            boolean isNullOrBlank = (value == null || f_2.K(value));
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
