/*
 * Wraps one document entry of the classifier JSON, exposing its numeric id as the type code and a
 * name localized through the inherited text lookup.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassifierDocument extends LocalizedItem {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public ClassifierDocument(JSONObject json) {
        super(json);
    }

    /**
     * Reads the required "id" key; when it is absent or not numeric the JSONException escapes
     * unchecked.
     */
    @Override
    public int getTypeCode() {
        try {
            return getJson().getInt("id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Passes the fixed key "i18n_name" with the caller's language code to LocalizedItem's lookup.
     */
    public final String getI18nName(String langCode) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        return getLocalizedText(langCode, "i18n_name");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
