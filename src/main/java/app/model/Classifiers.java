/*
 * Holds the classifier JSON and parses three of its arrays, tariffs, bonus discounts and
 * documents, into typed lists on first use. Each list sits behind its own Lazy, so a parse runs
 * once and later calls reuse the cached list. The public getters wrap that shared list in a fresh
 * TariffList, BonusLookup or PclDocumentList on every call. A missing array gives an empty list,
 * while an element that is not a JSON object makes the parse throw.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Classifiers {
    private final Lazy bonusDiscounts;
    private final Lazy documents;
    private final JSONObject json;
    private final Lazy tariffs;

    /**
     * Only stores the JSON and sets up the lazies, so construction never parses and a malformed
     * array surfaces at the first getter call instead.
     */
    public Classifiers(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        this.tariffs = LazyKt.lazy(() -> parseTariffs(this));
        this.bonusDiscounts = LazyKt.lazy(() -> parseBonusDiscounts(this));
        this.documents = LazyKt.lazy(() -> parseDocuments(this));
    }

    private final List getBonusDiscounts() {
        return (List) this.bonusDiscounts.getValue();
    }

    private final List getDocuments() {
        return (List) this.documents.getValue();
    }

    private final List getTariffs() {
        return (List) this.tariffs.getValue();
    }

    private static final List parseBonusDiscounts(Classifiers classifiers) {
        Intrinsics.checkNotNullParameter(classifiers, "this$0");
        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, and both cases give an empty list.
        JSONArray array = classifiers.json.optJSONArray("classifier_bonus_discount");
        if (array == null) {
            return CollectionsKt.emptyList();
        }
        try {
            int length = array.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // getJSONObject throws for an element that is not an object, such as a bare
                // number, aborting the whole list rather than skipping that element.
                JSONObject item = array.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                arrayList.add(new BonusItem(item));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static final List parseDocuments(Classifiers classifiers) {
        Intrinsics.checkNotNullParameter(classifiers, "this$0");
        JSONArray array = classifiers.json.optJSONArray("classifier_document");
        if (array == null) {
            return CollectionsKt.emptyList();
        }
        try {
            int length = array.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                arrayList.add(new ClassifierDocument(item));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static final List parseTariffs(Classifiers classifiers) {
        Intrinsics.checkNotNullParameter(classifiers, "this$0");
        JSONArray array = classifiers.json.optJSONArray("classifier_tariff");
        if (array == null) {
            return CollectionsKt.emptyList();
        }
        try {
            int length = array.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                // Tariff entries become Ticket objects, which the tariff set later wraps.
                arrayList.add(new Ticket(item));
            }
            return arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a new lookup on each call over the same cached list, so two calls return different
     * wrapper objects.
     */
    public final BonusLookup getBonusDiscountSet() {
        return new BonusLookup(getBonusDiscounts());
    }

    public final PclDocumentList getPclDocumentList() {
        return new PclDocumentList(getDocuments());
    }

    public final TariffList getTariffSet() {
        return new TariffList(getTariffs());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
