/*
 * Abstract data binding holder for a layout whose only bound view is a Button, with a nullable
 * CustomResources view model that subclasses read.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ButtonBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.Button button;

    /**
     * The Button comes from the subclass's mapBindings array and stays final.
     */
    protected ButtonBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.Button button) {
        super(bindingComponent, view, localFieldCount);
        this.button = button;
    }
}
