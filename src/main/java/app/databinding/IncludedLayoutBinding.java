/*
 * Abstract base whose only view member is the ProfileCardBinding of an included layout, next to a
 * nullable CustomResources model that a subclass sets.
 */
package app.databinding;

import android.view.View;

public abstract class IncludedLayoutBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final ProfileCardBinding includedLayout;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    protected IncludedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProfileCardBinding includedLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
    }
}
