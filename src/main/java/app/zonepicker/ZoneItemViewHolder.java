/*
 * Binds one ZoneListItem to a row view. A row click passes the item to the supplied callback, the
 * check mark's selected state mirrors isChecked, and the name and description are filled in.
 */
package app.zonepicker;

import app.ids.ViewIds;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

/** Holds a zone row and binds it to the view. */
public final class ZoneItemViewHolder extends RecyclerView.ViewHolder {
    private final ViewGroup root;

    public ZoneItemViewHolder(ViewGroup root) {
        super(root);
        this.root = root;
    }

    /**
     * Each bind replaces the click listener, so a recycled row always reports the item it now
     * shows; the description label is gone when the description is null.
     */
    public void bind(final ZoneListItem zone, final Function1 manageZoneCheck) {
        root.setOnClickListener(v -> manageZoneCheck.invoke(zone));
        ViewUtilsKt.findChildViewChecked(root, ViewIds.checkMark).setSelected(zone.isChecked());
        ViewUtilsKt.findTextView(root, ViewIds.zoneName).setText(zone.getZone().getZoneName());
        TextView desc = ViewUtilsKt.findTextView(root, ViewIds.zoneDescription);
        desc.setSelected(true);
        desc.setText(zone.getZone().getZoneDescription());
        ViewUtilsKt.setVisibleOrGone(ViewUtilsKt.findTextView(root, ViewIds.zoneDescriptionLabel), zone.getZone().getZoneDescription() != null);
    }
}
