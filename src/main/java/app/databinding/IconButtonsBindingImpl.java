/*
 * Connects the header layout's views to the base binding by mapping view ids to fixed slots in a
 * bindings array, and keeps the dirty-flag bookkeeping that binding passes rely on. No view reads
 * the user, so a binding pass only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import app.databinding.Ids;

public class IconButtonsBindingImpl extends IconButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot. For example, closeButton goes to slot 1, which the private
     * constructor passes as the base class's closeButton. Slot 0 is the root layout, which has no
     * id entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.closeButton, 1);
        sViewsWithIds.put(Ids.headerTitle, 2);
        sViewsWithIds.put(Ids.backButton, 3);
    }
    private final RelativeLayout rootLayout;

    public IconButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, 0 to 3: the root plus the three ids above. mapBindings walks the view tree
        // and fills the array at these slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IconButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with the single invalidate bit 0x2 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the user, and a value of another type throws ClassCastException. Any other id
        // returns false so the caller knows it was not handled.
        if (1 == variableId) {
            setUser((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty flag and requests no rebind.
     */
    public void setUser(CustomResources User) {
        this.mUser = User;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so there is no field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to update, a pass just resets the flags, and hasPendingBindings then
            // reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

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
                // Overwrites any earlier bits with the invalidate bit alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
