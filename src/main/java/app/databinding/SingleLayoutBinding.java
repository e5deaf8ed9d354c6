/*
 * Abstract binding base exposing a single LinearLayout, contentLayout, and a nullable
 * CustomResources model that a concrete subclass assigns.
 */
package app.databinding;

import android.view.View;

public abstract class SingleLayoutBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    protected SingleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }
}
