/*
 * Pairs a ZoneInfo with a checked flag that can be changed. Equality and hash cover both fields,
 * so the same zone compares unequal once its check state differs.
 */
package app.zonepicker;

import app.model.ZoneInfo;

import kotlin.jvm.internal.Intrinsics;

/** Represents a zone row with its checked state. */
public final class ZoneListItem {
    /**
     * Mutable, so toggling an item changes its equals and hashCode results.
     */
    private boolean isChecked;
    private final ZoneInfo zone;

    public ZoneListItem(boolean isChecked, ZoneInfo zone) {
        this.isChecked = isChecked;
        this.zone = zone;
    }

    public ZoneInfo getZone() {
        return zone;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean value) {
        isChecked = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZoneListItem)) {
            return false;
        }
        ZoneListItem other = (ZoneListItem) o;
        if (isChecked != other.isChecked) {
            return false;
        }
        if (!Intrinsics.areEqual(zone, other.zone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the standard Boolean hashes (1231 for true, 1237 for false) times 31, plus the
        // zone's hash.
        return Boolean.hashCode(isChecked) * 31 + zone.hashCode();
    }

    @Override
    public String toString() {
        return "ZoneListItem(isChecked=" + isChecked + ", zone=" + zone + ")";
    }
}
