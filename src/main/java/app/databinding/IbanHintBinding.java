/*
 * Binds a RelativeLayout holding an EditText to a CustomResources model and sets the text field's
 * hint from a localized string. No id map is used, so mapBindings finds both views through their
 * binding tags alone. setViewModel and invalidateAll mark mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears the flags before it applies the hint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class IbanHintBinding extends SearchInputBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public IbanHintBinding(DataBindingComponent bindingComponent, View view) {
        // The array has two slots: 0 for the RelativeLayout root and 1 for the EditText.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private IbanHintBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (EditText) bindings[1], (RelativeLayout) bindings[0]);
        this.mDirtyFlags = -1;
        this.searchInput.setTag(null);
        this.searchLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidation bit and setViewModel adds bit 1; executeBindings acts
            // when either is present.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.mViewModel;
        String ibanHint = null;
        // A null model still passes the check below, so the hint is cleared to null rather than
        // left unchanged.
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            ibanHint = viewModel.getString("pcl_ticket_cancelation_screen_payback_option_iban_hint");
        }
        if ((dirtyFlags & 3) != 0) {
            this.searchInput.setHint(ibanHint);
        }
    }
}
