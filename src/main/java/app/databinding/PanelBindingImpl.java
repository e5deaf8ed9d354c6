/*
 * Locates the panel's root, four layouts and title into six slots and hands them to the base
 * binding. No expression reads the user, so setUser only stores it, and a binding pass just clears
 * the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import app.databinding.Ids;

public class PanelBindingImpl extends PanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The layouts are not in slot order: fourth is slot 1, first is slot 3, third is slot 4 and
     * second is slot 5. The constructor reads them back by those same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.panelFourthLayout, 1);
        sViewsWithIds.put(Ids.panelTitleText, 2);
        sViewsWithIds.put(Ids.panelFirstLayout, 3);
        sViewsWithIds.put(Ids.panelThirdLayout, 4);
        sViewsWithIds.put(Ids.panelSecondLayout, 5);
    }
    private final LinearLayout rootLayout;

    public PanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root, the one view not listed by id.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setUser; other ids return false.
        if (1 == variableId) {
            setUser((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(CustomResources User) {
        this.mUser = User;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flags to zero.
        synchronized(this) {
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
                // The flags start as all ones, and this call from the constructor replaces them
                // with 0x2. After the first pass they are zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
