/*
 * Abstract binding base holding one description TextView and a protected CustomResources view
 * model; DescriptionBinding extends it and writes a string looked up from that model into the
 * TextView on each rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTextBinding3 extends ViewDataBinding {

    public final TextView descriptionText;
    protected CustomResources viewModel;

    protected BaseTextBinding3(Object bindingComponent, View root, int localFieldCount
        , TextView descriptionText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
    }
}
