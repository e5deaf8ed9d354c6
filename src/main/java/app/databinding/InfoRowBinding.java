/*
 * Abstract binding base for a row with label, value and unit texts inside a LinearLayout, plus a
 * nullable view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView valueText;
    // variables
    @Nullable
    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * Subclasses pass the label, the row layout, the value and then the unit. Value and unit are
     * both TextViews, so swapping them compiles and shows each text in the other's place.
     */
    protected InfoRowBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull TextView labelText
      , @NonNull LinearLayout rowLayout
      , @NonNull TextView valueText
      , @NonNull TextView unitText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
        this.labelText = labelText;
        this.unitText = unitText;
        this.valueText = valueText;

    }
}
