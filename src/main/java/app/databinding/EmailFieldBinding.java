/*
 * Fills the email field's hint from the model string under "email". setModel stores the model and
 * sets dirty bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings
 * snapshots and clears the flags under the lock, then writes the hint only if either bit was set.
 * The constructor ends with invalidateAll, so the hint is filled on the first pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;

public class EmailFieldBinding extends EmailFieldBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;

    public EmailFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the TextInputLayout at index 0 and the EditText at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }
    private EmailFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[0]
            );
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CustomResources Model) {
        this.model = Model;
        synchronized(this) {
            // The OR keeps a pending invalidate bit, so a model change does not cancel a full
            // pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setModel arriving during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            CustomResources model = this.model;


            java.lang.String modelDataGetStringEmail = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the lookup
        // runs even if no model has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the hint stays null.
                if (model != null) {
                    modelDataGetStringEmail = model.getString("email");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The hint goes on the EditText, not on the surrounding TextInputLayout.
            this.emailInput.setHint(modelDataGetStringEmail);
        }
    }
}
