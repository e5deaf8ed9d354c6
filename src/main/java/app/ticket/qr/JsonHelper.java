/*
 * Reads an optional string value from an org.json object without throwing.
 */
package app.ticket.qr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class JsonHelper {

    @Nullable
    public static final String optStringOrNull(@NonNull JSONObject object, @NonNull String key) {

        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        // opt returns the raw mapped value. A missing key, a number, a nested object or any other
        // non-String value yields null instead of being converted.
        Object opt = object.opt(key);
        return opt instanceof String ? (String) opt : null;


    }
}
