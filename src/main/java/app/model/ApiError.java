/*
 * Wraps one error object from a JSON response and reads its fields on demand, not in the
 * constructor, so a missing or mistyped field fails only when its getter is called.
 */
package app.model;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ApiError {
    private final JSONObject json;

    public ApiError(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
    }

    /**
     * getBoolean throws a JSONException, rethrown unchecked, when "fatal" is absent or not a
     * boolean; there is no false default.
     */
    public final boolean isFatal() {
        try {
            return this.json.getBoolean("fatal");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final String getMessage() {
        return ViewUtilsKt.optStringOrNull(this.json, "message");
    }

    /**
     * Returns null for a code that MessageFormat.fromCode does not know, but throws when "type" is
     * missing or not an int.
     */
    public final MessageFormat getType() {
        try {
            return MessageFormat.Companion.fromCode(this.json.getInt("type"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
