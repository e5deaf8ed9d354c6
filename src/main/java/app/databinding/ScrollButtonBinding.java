/*
 * Binds a layout with a scrolling body text and an action button to a CustomResources view model.
 * The constructor maps four slots and passes the typed views to ScrollButtonBindingBase.
 * setViewModel and invalidateAll mark mDirtyFlags and request a rebind. executeBindings takes and
 * clears the flags under the lock and sets the button label from the "_continue" key, or null when
 * no view model is set; the scroll view and body text are never written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScrollButtonBinding extends app.databinding.ScrollButtonBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 and 3 come from IDs; slot 1, the action button, is not listed and has its tag
        // reset along with the root.
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.bodyText, 3);
    }


    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ScrollButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root at slot 0 and slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ScrollButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: actionButton is bindings[1], scrollView bindings[2]
        // and bodyText bindings[3].
        super(bindingComponent, root, 0
              , (android.widget.Button) bindings[1]
              , (android.widget.ScrollView) bindings[2]
              , (android.widget.TextView) bindings[3]
            );
        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The initial full-rebind request makes the first pass set the button label even with no
        // view model.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        // The lock shares mDirtyFlags with executeBindings; OR keeps a pending full-rebind bit.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together lets a setter called during the update queue
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTxtIdentContinue = null;

        // Either flag bit, or the starting value -1L, triggers the lookup.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    ViewModelTxtIdentContinue = viewModel.getString("_continue");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, ViewModelTxtIdentContinue);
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
        synchronized(this) {
            // Replaces pending bits with bit 1, which alone makes the next pass reset the button
            // label.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
