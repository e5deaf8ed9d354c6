/*
 * Sets the hint of an EditText inside a Material TextInputLayout from the "repeat_password" string
 * of a CustomResources view model. It implements the abstract setViewModel from TextInputBinding4
 * by storing the model, setting dirty bit 1 and requesting a rebind. executeBindings clears the
 * flags and applies the hint when bit 1 or the invalidation bit 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public class RepeatPasswordBinding extends TextInputBinding4  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags;
    public RepeatPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Two tagged slots: slot 0 is the TextInputLayout root and slot 1 the EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private RepeatPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the base constructor: layout first, then edit text.
        super(bindingComponent, root, 0
                , (TextInputLayout) bindings[0]
                , (EditText) bindings[1]
                );
        this.dirtyFlags = -1;
        this.textInputLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, which passes the mask 3, so the hint is applied on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is recognised; a value of another type throws ClassCastException at the cast.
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
            // OR keeps any pending invalidation bit while adding the model-changed bit.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reset inside the lock so a bit set during the pass triggers another pass.
            this.dirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelStringRepeatPassword = null;

        if ((dirtyFlags & 3) != 0) {


            if (viewModel != null) {
                viewModelStringRepeatPassword = viewModel.getString("repeat_password");
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // The hint goes on the EditText itself rather than on the TextInputLayout; a null
            // model passes a null hint.
            this.editText.setHint(viewModelStringRepeatPassword);
        }
    }
}
