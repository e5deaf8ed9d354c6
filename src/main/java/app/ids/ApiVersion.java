/*
 * Lists the API versions V1 to V3, each holding its lowercase string (V2 gives "v2"), plus lookup,
 * the entry list built from values().
 */
package app.ids;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Pre defined api versions
 */
public enum ApiVersion {
    V1("v1"),
    V2("v2"),
    V3("v3");
    private final static EnumEntries<ApiVersion> lookup = EnumEntriesKt.enumEntries(values());
    private final String value;
    ApiVersion(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
