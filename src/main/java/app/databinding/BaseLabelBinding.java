/*
 * Abstract binding base for a layout with a separator view and a label TextView, both kept as
 * public final fields beside a protected CustomResources view model that subclasses set and read.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseLabelBinding extends ViewDataBinding {

    public final View separator;
    public final TextView label;
    protected CustomResources viewModel;

    protected BaseLabelBinding(Object bindingComponent, View root, int localFieldCount
        , View separator
        , TextView label
        ) {
        super(bindingComponent, root, localFieldCount);
        this.separator = separator;
        this.label = label;
    }
}
