/*
 * Binds a layout whose root TextInputLayout wraps an EditText, and sets the EditText's hint from
 * the view model's string for key profile_form_city. setViewModel sets bit 0x1 and invalidateAll
 * sets 0x2, each requesting a rebind. executeBindings fetches the hint and applies it when either
 * bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class CityFieldBinding extends BaseEditTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null because the two views are found by their layout tags, so no id table is
     * needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: view model changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final com.google.android.material.textfield.TextInputLayout cityLayout;

    public CityFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the TextInputLayout root in slot 0 and the EditText in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CityFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the EditText goes to the superclass; the root layout is kept in a private field of
        // this class.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            );
        this.cityInput.setTag(null);
        // The slot-0 root is stored here and given no expression.
        this.cityLayout = (com.google.android.material.textfield.TextInputLayout) bindings[0];
        this.cityLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-rebind bit remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 1 return false; a value that is not the model type fails the cast with
        // ClassCastException.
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
            // ORs in 0x1, so a pending full rebind is not dropped.
            mDirtyFlags |= 0x1L;
        }
        // Notifies on property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a model set during this pass raises a new bit.
            mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelProfileFormCity = null;

        // With 0x3 = 0x1 | 0x2, either a new model or a full rebind (for example the constructor's
        // 0x2) triggers the fetch.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // With no model, the hint stays null.
                    viewModelProfileFormCity = viewModel.getString("profile_form_city");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The hint goes on the EditText, not on cityLayout; a null value clears any hint that
            // was there before.
            this.cityInput.setHint(viewModelProfileFormCity);
        }
    }
}
