/*
 * Base for list items that are searched by a text key and shown by a label. Matching is
 * case-insensitive, and subclasses may widen it by overriding matches.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public abstract class Searchable implements Comparable {
    public abstract String getLabel();

    public abstract String getSearchKey();

    public boolean matches(String q, boolean prefix) {
        Intrinsics.checkNotNullParameter(q, "q");
        String searchKey = getSearchKey();
        // Prefix mode tests startsWith; otherwise the query may appear anywhere, so "ab" matches
        // key "Cab" only when prefix is false.
        if (prefix) {
            if (StringsKt.startsWith(searchKey, q, true)) {
                return true;
            }
        } else if (StringsKt.contains(searchKey, q, true)) {
            return true;
        }
        return false;
    }

    public final boolean matchesAny(List<String> queryList, boolean prefix) {
        Intrinsics.checkNotNullParameter(queryList, "queryList");
        // An empty query list returns false, and the first query that matches returns true.
        int index = 0;
        for (String query : queryList) {
            int nextIndex = index + 1;
            // Negative only after int overflow, which throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Only the last query is matched as a prefix.
            if (matches(query, prefix && index == CollectionsKt.getLastIndex(queryList))) {
                return true;
            }
            index = nextIndex;
        }
        return false;
    }
}
