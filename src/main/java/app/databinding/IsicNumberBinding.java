/*
 * Binds a screen with a toolbar, an EditText and a description TextView, and takes both the
 * EditText hint and the description from the CustomResources view model. The four view slots come
 * partly from binding tags and partly from the id map, which places the toolbar in slot 3.
 * setViewModel marks bit 0x1 and requests a rebind, invalidateAll sets 0x2, and executeBindings
 * clears the flags and writes both strings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class IsicNumberBinding extends ToolbarBaseBinding {

    private final TextView descriptionText;
    private final LinearLayout rootLayout;

    public IsicNumberBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private IsicNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The EditText from slot 1 and the Toolbar from slot 3 go to ToolbarBaseBinding; the root
        // and the description TextView from slots 0 and 2 stay private here.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (Toolbar) bindings[3]
            );
        this.mNameField.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar is located by its view id and placed in slot 3, which matches the Toolbar
        // cast above; unlike the other mapped views, its tag is not cleared.
        sViewsWithIds.put(ViewIds.toolbar, 3);
    }

    // 0x1: view model changed, 0x2: full rebind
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
        // The model is stored before the bit is raised under the lock, so the rebind that reads
        // the bit also reads this model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(sViewModelId);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        String stringField = null;

        String viewModelEnterIsicNumberDescGetStringEnterIsicNumberDesc = null;
        // Taking and zeroing the flags in one locked step keeps a concurrent setViewModel from
        // being lost; its bit lands in the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CustomResources m_viewModel = mViewModel;
        // Both strings are fetched together whenever bit 0x1 or 0x2 is set and the model is
        // non-null; otherwise both stay null.
        if ((dirtyFlags & 0x3L) != 0 && m_viewModel != null) {
            viewModelEnterIsicNumberDescGetStringEnterIsicNumberDesc = m_viewModel.getString("enter_isic_number_desc");
            stringField = m_viewModel.getString("enter_isic_number");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The hint is set directly on the EditText, while the description goes through
            // TextViewBindingAdapter; with a null model both become null.
            this.mNameField.setHint(stringField);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelEnterIsicNumberDescGetStringEnterIsicNumberDesc);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only the full-rebind bit remains, and it passes the 0x3 mask, so both strings are
        // refreshed on the next pass.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
