/*
 * Base for items backed by a JSON object whose display text comes from a name key, with optional
 * per-language text and a logo string. The default text is resolved once on first access and
 * cached, and getLocalizedText falls back to it when no translation exists. Subclasses supply the
 * type code that toString prints before the text, as in "[12] name".
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.miletor.urbi.online.ViewUtilsKt;

import org.json.JSONObject;

public abstract class LocalizedItem {
    private final JSONObject json;
    private final String nameKey;
    private final Lazy text;

    public LocalizedItem(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        this.nameKey = "name";
        // Lazy, so getNameKey is consulted only on first access, after any subclass constructor
        // has finished; a missing name then becomes "?" instead of null.
        this.text = LazyKt.lazy(() -> readText(this));
    }

    private static String readText(LocalizedItem localizedItem) {
        Intrinsics.checkNotNullParameter(localizedItem, "this$0");
        String optString = ViewUtilsKt.optStringOrNull(localizedItem.json, localizedItem.getNameKey());
        return optString == null ? "?" : optString;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final String getLocalizedText(String langCode, String arrayName) {
        String optString;
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        Intrinsics.checkNotNullParameter(arrayName, "arrayName");
        JSONObject optJSONObject = this.json.optJSONObject(arrayName);
        // Example: with {"name":"X","names":{"en":"Y"}}, ("en","names") gives "Y", while
        // ("de","names") or a missing "names" object gives "X".
        if (optJSONObject == null || (optString = optJSONObject.optString(langCode, null)) == null) {
            optString = getText();
        }
        return optString;
    }

    public final String getLogo() {
        return ViewUtilsKt.optStringOrNull(this.json, "logo");
    }

    protected String getNameKey() {
        return this.nameKey;
    }

    public String getText() {
        return (String) this.text.getValue();
    }

    public abstract int getTypeCode();

    @Override
    public String toString() {
        return "[" + getTypeCode() + "] " + getText();
    }
}
