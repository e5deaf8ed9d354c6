/*
 * Reads a bonus discount from its JSON object. The type code and the name in a given language come
 * from the object's fields, and the required document ids come from its documents array.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A bonus discount from the classifiers ("classifier_bonus_discount"): id, i18n_name and the
 * document type ids it needs.
 */
public final class BonusItem extends LocalizedItem {
    public BonusItem(JSONObject js) {
        super(js);
    }

    @Override
    public int getTypeCode() {
        // A missing id gives 0.
        return getJson().optInt("id");
    }

    public final String getLocalizedName(String langCode) {
        return getLocalizedText(langCode, "i18n_name");
    }

    public final List<Integer> getDocumentIds() {
        List<Integer> ids = new ArrayList<>();
        JSONArray documents = getJson().optJSONArray("documents");
        // A missing documents array gives an empty list, and an entry that is not a number is
        // added as 0.
        for (int i = 0; documents != null && i < documents.length(); i++) {
            ids.add(documents.optInt(i));
        }
        return ids;
    }
}
