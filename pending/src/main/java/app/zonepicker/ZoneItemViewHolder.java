package app.zonepicker;

import app.ids.ViewIds;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.UiHelpers;

import g4.Function1;

/** Holds a zone row and binds it to the view. */
public final class ZoneItemViewHolder extends RecyclerView.ViewHolder {
    private final ViewGroup root;

    public ZoneItemViewHolder(ViewGroup root) {
        super(root);
        this.root = root;
    }

    /**
     * The click listener is replaced on every bind, so a recycled row always reports the item it
     * currently shows.
     */
    public void bind(final ZoneListItem zone, final Function1 manageZoneCheck) {
        root.setOnClickListener(v -> manageZoneCheck.i(zone));
        UiHelpers.findChildViewChecked(root, ViewIds.checkMark).setSelected(zone.isChecked());
        UiHelpers.findChildTextViewChecked(root, ViewIds.zoneName).setText(zone.getZone().getZoneName());
        TextView desc = UiHelpers.findChildTextViewChecked(root, ViewIds.zoneDescription);
        desc.setSelected(true);
        desc.setText(zone.getZone().getZoneDescription());
        // Only the label is hidden when the zone has no description; the description view stays
        // visible.
        UiHelpers.setVisibleOrGone(UiHelpers.findChildTextViewChecked(root, ViewIds.zoneDescriptionLabel), zone.getZone().getZoneDescription() != null);
    }
}
