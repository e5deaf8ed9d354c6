/*
 * Lists the two auth sources, USER and MOBILE, each holding its lowercase string (MOBILE gives
 * "mobile"); lookup wraps values() as entries.
 */
package app.ids;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Pre defined auth sources
 */
public enum AuthSource {
    USER("user"),
    MOBILE("mobile");
    private final static EnumEntries<AuthSource> lookup = EnumEntriesKt.enumEntries(values());
    private final String value;
    AuthSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
