/*
 * Base binding for a single text field layout that holds the EditText and its RelativeLayout
 * parent as final fields, plus a protected CustomResources view model read by
 * EditFieldBindingImpl.
 */
package app.databinding;

import android.view.View;

public abstract class EditFieldBinding extends androidx.databinding.ViewDataBinding {
        public final android.widget.EditText editText;
        public final android.widget.RelativeLayout rootLayout;

    protected EditFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editText
        , android.widget.RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.rootLayout = rootLayout;
    }
        protected com.miletor.urbi.online.CustomResources viewModel;
}
