/*
 * Parses a ticket category from JSON on top of LocalizedItem, using category_id as its type code
 * and reading localized names from "category_name_i18n". It also overrides the name key. An
 * optional "meta" object is wrapped in CategoryMeta, which looks up a per-language URL.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketCategory extends LocalizedItem {
    public static final Companion Companion = new Companion(null);
    private final String categoryNameKey = "category_name";
    private final int categoryId;
    private final int categoryIcon;
    private final String categoryDescription;
    private final CategoryMeta meta;

    /**
     * category_id and category_description are required and throw JSONException when missing;
     * category_icon defaults to 0 and meta to null.
     */
    public TicketCategory(JSONObject js) throws JSONException {
        super(js);
        Intrinsics.checkNotNullParameter(js, "js");
        this.categoryId = js.getInt("category_id");
        this.categoryIcon = js.optInt("category_icon");
        String string = js.getString("category_description");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.categoryDescription = string;
        JSONObject optJSONObject = js.optJSONObject("meta");
        this.meta = optJSONObject != null ? new CategoryMeta(optJSONObject) : null;
    }

    @Override
    public int getTypeCode() {
        return this.categoryId;
    }

    /**
     * Supplies "category_name" as the name key in place of LocalizedItem's.
     */
    @Override
    protected String getNameKey() {
        return this.categoryNameKey;
    }

    public final int getIcon() {
        return this.categoryIcon;
    }

    public final CategoryMeta getMeta() {
        return this.meta;
    }

    public final String getLocalizedName(String langCode) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        return getLocalizedText(langCode, "category_name_i18n");
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class CategoryMeta {
        private final JSONObject json;

        public CategoryMeta(JSONObject js) {
            Intrinsics.checkNotNullParameter(js, "js");
            this.json = js;
        }

        /**
         * Returns null only when "urls" is absent; with "urls" present but no entry for langCode,
         * optString gives an empty string.
         */
        public final String getUrl(String langCode) {
            Intrinsics.checkNotNullParameter(langCode, "langCode");
            JSONObject optJSONObject = this.json.optJSONObject("urls");
            return optJSONObject != null ? optJSONObject.optString(langCode) : null;
        }
    }
}
