/*
 * Binds a LinearLayout root that includes an item_setting_switch layout, held as a
 * SettingsBinding2, beside a settings container found by id. The view model set here is forwarded
 * to the included binding through setModel, and every executeBindings pass also runs the included
 * binding's pending work. Invalidation and pending checks cover both bindings, which keeps parent
 * and child in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.ids.IdConstants;
import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class SettingsWithSwitchBinding extends IncludeBaseBinding {

    private final LinearLayout rootLayout;

    public SettingsWithSwitchBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SettingsWithSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared; bindings[1] is the included binding that mapBindings builds
        // from sIncludes, not a plain view.
        super(bindingComponent, root, 1
            , (SettingsBinding2) bindings[1]
            , (LinearLayout) bindings[2]
            );
        // Marks the included binding as contained by this one, so its rebind requests are handled
        // through this binding.
        setContainedBinding(mIncludedHeader);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        // View index 0 includes item_setting_switch, and its binding goes into slot 1 of an array
        // sized for the three slots.
        sIncludes.setIncludes(0, new String[] {"item_setting_switch"},
            new int[] {1}, new int[] {IdConstants.item_setting_switch});
        sViewsWithIds = new SparseIntArray();
        // The container is placed in slot 2 by its view id; its tag is not cleared in the
        // constructor.
        sViewsWithIds.put(ViewIds.settingsContainer, 2);
    }

    // 0x1: included header, 0x2: view model changed, 0x4: full rebind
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
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(sViewModelId);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources m_viewModel = mViewModel;

        // Mask 0x6 accepts the model bit 0x2 or the full-rebind bit 0x4. The included-header bit
        // 0x1 alone does not pass, so setModel is only called when the model may have changed.
        if ((dirtyFlags & 0x6L) != 0) {

                mIncludedHeader.setModel(m_viewModel);
        }
        // This runs on every pass, even when the mask check failed, so the included binding's own
        // pending changes are applied.
        executeBindingsOn(mIncludedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's flags are checked under the lock; the included binding is asked only
            // if they are clear, and outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIncludedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Also invalidates the included binding, so both fully redo their bindings on the next
        // pass.
        mIncludedHeader.invalidateAll();
        requestRebind();
    }
}
