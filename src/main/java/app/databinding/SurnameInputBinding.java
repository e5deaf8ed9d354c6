/*
 * Binds a text input layout wrapping an edit text, setting the edit text's hint to the view
 * model's "surname" string. It implements the setViewModel that EditTextBinding declares: the call
 * stores the value, sets bit 0x1, notifies property 1 and schedules a rebind. executeBindings
 * snapshots and clears the flags and applies the hint when bit 0x1 or 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public class SurnameInputBinding extends EditTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final TextInputLayout inputLayout;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public SurnameInputBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the TextInputLayout root and 1 the edit text; neither needs an id map or
        // include table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private SurnameInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            );
        this.inputLayout = (TextInputLayout) bindings[0];
        this.inputLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites all flags with 0x2, so hasPendingBindings stays true until the
                // scheduled pass clears them.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String viewModelGetSurnameViewModelGet = null;
        CustomResources viewModel = this.viewModel;

        if ((dirtyFlagsLocal & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelGetSurnameViewModelGet = viewModel.getString("surname");
                }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            // The hint goes directly onto the edit text through setHint; with no view model it is
            // set to null.
            this.editText.setHint(viewModelGetSurnameViewModelGet);
        }
    }
}
