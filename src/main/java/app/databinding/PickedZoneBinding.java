/*
 * Abstract binding base for a picked-zone layout: an included overlay binding, an outer container,
 * an empty-state text, and a list inside its own container, all public final, plus a protected
 * view model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PickedZoneBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView emptyText;
    public final MapOverlayBaseBinding pickedZone;
    public final LinearLayout listContainer;
    public final ListView list;
    protected CustomResources viewModel;

    /**
     * Parameter order differs from field order, with the included binding first, so callers must
     * pass views positionally in this order.
     */
    protected PickedZoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MapOverlayBaseBinding pickedZone, LinearLayout container, TextView emptyText
        , LinearLayout listContainer, ListView list) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.pickedZone = pickedZone;
        this.container = container;
        this.emptyText = emptyText;
        this.listContainer = listContainer;
        this.list = list;
    }
}
