/*
 * Binds one Button, which is the layout's root, to the "logoff" string of a CustomResources view
 * model. setViewModel and invalidateAll each set a bit in dirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags and writes the looked-up text to the button. Bit
 * 1 means the view model changed and bit 2 means a full refresh, so the mask 3 reacts to either.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ButtonBinding2 extends ViewModelBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final Button button;
    /**
     * Guarded by this; bit 1 comes from setViewModel, bit 2 from invalidateAll, and 0 means
     * nothing is pending.
     */
    private long dirtyFlags;
    public ButtonBinding2(DataBindingComponent bindingComponent, View root) {
        // One binding slot: slot 0 is the root Button; with no includes and no id map, only tagged
        // views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private ButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 sets every bit until invalidateAll below replaces it with 2, so the first pass always
        // writes the text.
        this.dirtyFlags = -1;
        this.button = (Button) bindings[0];
        this.button.setTag(null);
        setRootTag(root);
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
        // Only variable id 1 is accepted; any other id returns false and changes nothing. A
        // non-null value that is not a CustomResources makes the cast throw ClassCastException,
        // while null passes and clears the view model.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during the pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelStringLogoff = null;

        // Example: after setViewModel the flags are 1, and 1 & 3 = 1, so the string is looked up;
        // once a pass has run with nothing new, 0 & 3 = 0 and the button is left alone.
        if ((dirtyFlags & 3) != 0) {


            if (viewModel != null) {
                // With a null view model the string stays null and null is what reaches the
                // button.
                viewModelStringLogoff = viewModel.getString("logoff");
            }
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.button, viewModelStringLogoff);
        }
    }
}
