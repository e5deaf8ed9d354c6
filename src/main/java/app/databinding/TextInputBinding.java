/*
 * Binds a layout whose root is a Material TextInputLayout wrapping an EditText that the id map
 * places in slot 1; the EditText is passed to BaseInputBinding and the layout is kept here. No
 * values are written: setViewModel only stores the model, without raising a dirty bit or
 * requesting a rebind, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputBinding extends BaseInputBinding {

    private final TextInputLayout inputLayout;

    public TextInputBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the EditText found by id; slot 0 is the TextInputLayout root, whose tag is
        // cleared below.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            );
        this.inputLayout = (TextInputLayout) bindings[0];
        this.inputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.inputField, 1);
    }

    /**
     * Nonzero from construction, through the constructor's invalidateAll, until the first
     * executeBindings, which is the only place it returns to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    private static final int sViewModelId = 1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (sViewModelId == variableId) {
            setViewModel((CustomResources) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
