/*
 * Abstract data-binding base that holds references to two buttons of a layout plus a nullable
 * CustomResources model; a concrete subclass locates the buttons, passes them in here and fills
 * mViewModel.
 */
package app.databinding;

import android.view.View;

public abstract class ButtonPairBinding2 extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final android.widget.Button firstButton;
    @androidx.annotation.NonNull
    public final android.widget.Button secondButton;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    /**
     * Forwards the binding component, root view and observed-field count to ViewDataBinding, then
     * stores the two buttons.
     */
    protected ButtonPairBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button firstButton
        , android.widget.Button secondButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
