/*
 * Binds a TextInputLayout root that wraps one EditText, and writes nothing from the view model
 * into either. mapBindings fills two slots: the root in slot 0 and the EditText in slot 1, found
 * by view id and passed to EditTextBindingBase. invalidateAll() sets bit 2 and requests a rebind,
 * and executeBindings() clears it without touching a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputBinding2 extends EditTextBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The EditText is placed in slot 1 by matching its view id.
        sViewsWithIds.put(Ids.editText, 1);
    }
    private final TextInputLayout inputLayout;

    private long mDirtyFlags = -1L;

    public TextInputBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private TextInputBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 must hold an EditText, or the cast throws ClassCastException during construction.
        super(bindingComponent, view, 0, (EditText) bindings[1]);

        this.inputLayout = (TextInputLayout) bindings[0];
        this.inputLayout.setTag((Object)null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Only id 1 is recognised; other ids return false.
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        // No dirty bit is raised, so a new view model changes neither hasPendingBindings() nor executeBindings().
        this.viewModel = viewModel;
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
            // Replaces all bits. hasPendingBindings() reports true until executeBindings() sets them back to zero.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
