/*
 * Binds a layout whose root is a single TextView, passed to TextViewBindingBase2 as its textView
 * field, while writing no text into it. setViewModel only stores the CustomResources reference,
 * without a dirty bit or a rebind request; invalidateAll sets bit 2, and executeBindings simply
 * clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class TextLabelBinding extends TextViewBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Set to 2 by invalidateAll and zeroed by executeBindings; hasPendingBindings reports whether
     * it is nonzero.
     */
    private long dirtyFlags;

    public TextLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextLabelBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        super(bindingComponent, root, 0,
            (TextView) data[0]);
        this.dirtyFlags = -1L;
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 only; anything else returns false.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Nothing is read from the view model, so a pass only clears the flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
