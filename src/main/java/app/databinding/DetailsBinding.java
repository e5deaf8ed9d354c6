/*
 * Abstract view binding for a details layout. It exposes title, subtitle, note, walk-label,
 * distance and duration TextViews, an icon ImageView and four LinearLayout rows as public final
 * fields. Subclasses supply the views in constructor order and own the protected CustomResources
 * view model. DetailsBindingImpl fills these fields from a mapped bindings array and writes text
 * into durationView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class DetailsBinding extends ViewDataBinding
{
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView distanceView;
    public final TextView durationView;
    public final LinearLayout stopsRow;
    public final LinearLayout transferRow;
    public final LinearLayout walkRow;
    public final LinearLayout timeRow;
    public final TextView walkLabel;
    public final TextView noteView;
    protected CustomResources viewModel;

    /**
     * The parameter named textDistance is stored as durationView, while distanceView takes the
     * separate distanceView argument; swapping the two would make DetailsBindingImpl bind its text
     * to the other view.
     */
    protected DetailsBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView, ImageView iconView, TextView distanceView, TextView textDistance, LinearLayout stopsRow, LinearLayout transferRow, LinearLayout walkRow, LinearLayout timeRow, TextView walkLabel, TextView noteView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.distanceView = distanceView;
        this.durationView = textDistance;
        this.stopsRow = stopsRow;
        this.transferRow = transferRow;
        this.walkRow = walkRow;
        this.timeRow = timeRow;
        this.walkLabel = walkLabel;
        this.noteView = noteView;
    }
}
