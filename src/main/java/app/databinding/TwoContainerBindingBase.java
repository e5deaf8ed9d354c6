/*
 * Abstract binding base that exposes two linear containers, passed in by the subclass constructor
 * in first-then-second order, as public final fields, and holds a CustomResources field that
 * subclasses assign.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TwoContainerBindingBase extends ViewDataBinding {

    protected TwoContainerBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout firstContainer, LinearLayout secondContainer) {
        super(bindingComponent, root, localFieldCount);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;

    protected CustomResources viewModel;

}
