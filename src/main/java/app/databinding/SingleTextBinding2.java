/*
 * Binds a layout whose root is a single TextView label. As in ActionRowBinding, executeBindings
 * writes nothing to the label, and setViewModel only stores the model, so a rebind just clears the
 * 0x2 bit that the constructor and invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class SingleTextBinding2 extends BaseLabelBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null because the label is the root and the only view, so it lands in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public SingleTextBinding2(DataBindingComponent bindingComponent, View root) {
        // One slot: the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the layout tag that mapBindings used to find the label.
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 and requests a rebind, whose only effect is to clear it again.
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
        // Only id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        // Sets no flag and requests no rebind, so hasPendingBindings is unchanged by this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here, only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
