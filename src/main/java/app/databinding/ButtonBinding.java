/*
 * Binds a layout whose only bound view is a Button and sets its text from the view model's
 * "buy_ticket" string. setViewModel stores the model, raises a dirty bit and requests a rebind;
 * executeBindings later takes and clears the bits under the lock and applies the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class ButtonBinding extends BaseButtonBinding {

    /**
     * mapBindings fills a one-slot array from the inflated tree; slot 0 is the Button that the
     * private constructor casts.
     */
    public ButtonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[0]
            );
        // Clears the tag mapBindings used to find the button, stores this binding on the root,
        // then schedules the first full bind.
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: view model changed, 0x2: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    private static final int sViewModelId = 1;
    /**
     * Only variable id 1 is accepted; any other id returns false and changes nothing.
     */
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
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(sViewModelId);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelBuyTicketGetStringBuyTicket = null;

        // The snapshot and the reset happen under one lock, so a setViewModel that arrives during
        // a bind raises a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources m_viewModel = viewModel;
        // Mask 0x3 accepts either bit. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the string is fetched. A null model leaves it null.
        if ((dirtyFlags & 0x3L) != 0 && m_viewModel != null) {
            viewModelBuyTicketGetStringBuyTicket = m_viewModel.getString("buy_ticket");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.button, viewModelBuyTicketGetStringBuyTicket);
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
        // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the
        // 0x3 mask in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
