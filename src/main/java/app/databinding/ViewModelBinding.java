/*
 * Abstract binding base with no view references, only a nullable CustomResources model in
 * mViewModel; its constructor passes the component, root and observed-field count straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class ViewModelBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
