/*
 * Abstract binding holder for a layout with one Button and one TextView. A subclass fills both
 * from view model strings and runs the rebind cycle.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ButtonTextBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.Button firstButton;
    @NonNull
    public final android.widget.TextView textView;

    /**
     * Both views come from the subclass's mapBindings array, in this order: button, then text.
     * They are final, so they cannot be swapped after construction.
     */
    protected ButtonTextBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.Button firstButton, android.widget.TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.firstButton = firstButton;
        this.textView = textView;
    }
}
