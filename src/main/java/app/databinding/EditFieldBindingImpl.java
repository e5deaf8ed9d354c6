/*
 * Fills an EditText hint from the CustomResources view model, using the text it returns for the
 * key "profile_form_birthDate". setViewModel raises bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, then updates the hint when either bit
 * is set.
 */
package app.databinding;

import android.view.View;

public class EditFieldBindingImpl extends EditFieldBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    static {
        sViewsWithIds = null;
    }
    // pending rebind bits; all set until the first invalidateAll()
    private long mDirtyFlags = -1L;

    public EditFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns a two-slot array: slot 0 is the RelativeLayout
        // root and slot 1 is the EditText.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.editText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORed in so that a pending invalidateAll bit survives; for example, flags 0x2 become
            // 0x3, which the 0x3 mask in executeBindings matches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelString1 = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the key is never looked up, and the hint is set to null,
                // which clears it.
                if (viewModel != null) {
                    // read viewModel.getString("profile_form_birthDate")
                    viewModelString1 = viewModel.getString("profile_form_birthDate");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.editText.setHint(viewModelString1);
        }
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
    public void invalidateAll() {
        // Plain assignment replaces any earlier bits; 0x2 alone still passes the 0x3 mask.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
