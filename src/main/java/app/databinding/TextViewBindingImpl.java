/*
 * Concrete binding for a LinearLayout holding one TextView whose text comes from the
 * CustomResources key "walk_approx_mins". setViewModel sets dirty bit 1 and invalidateAll resets
 * the flags to 2, and each requests a rebind. executeBindings snapshots and clears the flags under
 * lock and writes the looked-up text when either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextViewBindingImpl extends TextViewBinding
{
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Both tables are null, so mapBindings finds the container (slot 0) and the text view (slot 1)
     * by their binding tags.
     */
    private static final IncludedLayouts includedLayouts = null;

    private long dirtyFlags;
    private final LinearLayout containerLayout;

    public TextViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private TextViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[1]);
        this.dirtyFlags = -1L;
        this.textView.setTag(null);
        this.containerLayout = (LinearLayout)bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 2 so the first pass writes the text even without a
        // model.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the same lock keeps a bit set by a concurrent setViewModel for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String defaultWalkApproxMins = null;
        CustomResources viewModel = this.viewModel;
        // Bit 1: view model changed, bit 2: everything invalidated.
        if (((dirtyFlags & 0x3) != 0x0) && viewModel != null) {
            defaultWalkApproxMins = viewModel.getString("walk_approx_mins");
        }
        // Example: flags of 1 from setViewModel give 1 & 0x3 = 1, so the text is written; if that
        // model was null, the view receives null.
        if ((dirtyFlags & 0x3) != 0x0) {
            TextViewBindingAdapter.setText(this.textView, defaultWalkApproxMins);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
