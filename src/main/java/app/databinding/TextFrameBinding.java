/*
 * Abstract binding base holding a title text view and a FrameLayout container, plus a nullable
 * CustomResources model; SingleFrameBinding passes in the mapped views and assigns the model.
 */
package app.databinding;

import android.view.View;

public abstract class TextFrameBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout container;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    /**
     * The two views are stored as passed once ViewDataBinding has been set up with the root and
     * observed-field count.
     */
    protected TextFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
    }
}
