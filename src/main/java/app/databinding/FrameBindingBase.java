/*
 * Abstract ViewDataBinding holding one FrameLayout and a CustomResources view model, with
 * setViewModel left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {

    public final android.widget.FrameLayout frameLayout;

    protected com.miletor.urbi.online.CustomResources viewModel;

    protected FrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }


    /**
     * Subclasses decide whether storing the view model also marks the binding dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable com.miletor.urbi.online.CustomResources ViewModel);

}
