package app.zonepicker;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Zone rows are the same item when they show the same zone, and unchanged when equal.
 */
public final class ZoneAdapterBase extends DiffUtil.ItemCallback<ZoneListItem> {
    @Override
    public boolean areItemsTheSame(ZoneListItem oldItem, ZoneListItem newItem) {
        return oldItem.getZone().getZoneId() == newItem.getZone().getZoneId();
    }

    @Override
    public boolean areContentsTheSame(ZoneListItem oldItem, ZoneListItem newItem) {
        return oldItem.equals(newItem);
    }
}
