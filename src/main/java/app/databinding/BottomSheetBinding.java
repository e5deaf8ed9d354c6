/*
 * Base binding for a sheet layout that exposes its included panel binding as bottomSheetBase and
 * keeps a CustomResources view model for subclasses.
 */
package app.databinding;

import android.view.View;

public abstract class BottomSheetBinding extends androidx.databinding.ViewDataBinding {
        public final PanelBinding bottomSheetBase;

    protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PanelBinding bottomSheetBase
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheetBase = bottomSheetBase;
    }
        protected com.miletor.urbi.online.CustomResources viewModel;
}
