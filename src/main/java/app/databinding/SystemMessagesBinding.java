/*
 * Binds a system messages layout. It maps six slots and passes all of them, root included, to
 * BaseCityBinding. On each rebind from invalidateAll (0x2) or setViewModel (0x1), executeBindings
 * reads the "system_messages" string once and writes it into both nameText and subtitleText. The
 * icon, frame and image views are not written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class SystemMessagesBinding extends BaseCityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon, frame and image take slots 3 to 5 by id. Slots 1 and 2 hold the two text
        // views, which are not listed here.
        sViewsWithIds.put(ViewIds.systemMessagesIcon, 3);
        sViewsWithIds.put(ViewIds.systemMessagesFrame, 4);
        sViewsWithIds.put(ViewIds.systemMessagesImage, 5);
    }

    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public SystemMessagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, two texts and the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SystemMessagesBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) goes to the base class in fifth position rather than into a local
        // field, so rootLayout, nameText and subtitleText below are base-class fields.
        super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (FrameLayout) bindings[4]
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
        // Clears the tags on the views the base class now holds, before setRootTag marks the root
        // with this binding.
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // A nonzero value means a rebind has been requested but not yet executed.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so the first full pass is not lost when a model is set
            // early.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than writing the text immediately.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so updates that arrive during the
            // pass set fresh bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelString = null;

        // The 0x3 mask accepts either the view model flag or the invalidate-all flag.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the string stays null, and both text views receive null.
                if (viewModel != null) {
                    // read viewModel.getString("system_messages")
                    viewModelString = viewModel.getString("system_messages");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both text views get the same value; showing different texts would need a second
            // string read above.
            TextViewBindingAdapter.setText(this.nameText, viewModelString);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelString);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
