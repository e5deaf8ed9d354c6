/*
 * Represents an organization parsed from JSON, using org_id as its type code and as the only basis
 * of equality and hashing.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

public final class Organization extends LocalizedItem {
    public static final Companion Companion = new Companion(null);
    private final int orgId;
    private final int flags;

    public Organization(JSONObject json) throws JSONException {
        super(json);
        this.orgId = json.getInt("org_id");
        this.flags = json.optInt("flags");
    }

    @Override
    public int getTypeCode() {
        return this.orgId;
    }


    /**
     * Two organizations with the same org_id are equal even if their names or flags differ;
     * hashCode returns that id, so it stays consistent with equals.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Organization &&
                this.getTypeCode() == ((Organization) other).getTypeCode();
    }

    @Override
    public int hashCode() {
        return this.getTypeCode();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
