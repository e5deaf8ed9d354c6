/*
 * Maps a panel layout into PanelBaseBinding: slot 0 becomes the left panel, slot 2 the right panel
 * and slot 1 the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Binds no text. setData only stores the value, and executeBindings() only clears flags.
 */
public class PanelBinding2 extends PanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title at slot 1 and the right panel at slot 2 are found by id; slot 0 is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(app.ids.ViewIds.title_text, 1);
        sViewsWithIds.put(app.ids.ViewIds.right_panel, 2);
    }
    public PanelBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 covers slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PanelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[1]
        );
        // Only the left panel's tag is cleared; the other two views were located by id.
        this.leftPanel.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x2 with a rebind requested, so hasPendingBindings() is true until
        // the first executeBindings().
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts only id 1. setData here sets no bit, so a new value does not by itself
            // schedule a pass.
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setData(CustomResources Data) {
        this.data = Data;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
