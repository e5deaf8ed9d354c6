/*
 * Binds a RelativeLayout root that contains one ImageButton, and writes no values from the view
 * model. mapBindings puts the root in slot 0 and, through sViewsWithIds, the button in slot 1. The
 * dirty flags are raised only by invalidateAll(), and executeBindings() just clears them. As a
 * result, hasPendingBindings() is true from construction until the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class ImageButtonRelativeBinding extends ImageButtonBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the ImageButton in slot 1 of the bindings array by matching its view id.
        sViewsWithIds.put(Ids.imageButton, 1);
    }

    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ImageButtonRelativeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 2: slot 0 for the root layout and slot 1 for the ImageButton.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ImageButtonRelativeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageButton) bindings[1]);
        // The root is kept as a private field; only the ImageButton is exposed through the base
        // class.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        // This only stores the reference. No flag changes, so executeBindings() has nothing new to apply.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 2. hasPendingBindings() stays true until executeBindings() runs.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
