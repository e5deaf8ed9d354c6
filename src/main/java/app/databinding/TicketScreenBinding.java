/*
 * Binds a ticket screen layout of sixteen slots, handing fifteen views to BaseTicketBinding and
 * keeping the RelativeLayout root here. The only value it writes is the buy button's text, taken
 * from the view model's "buy_ticket" string. setViewModel marks bit 0x1 and requests a rebind,
 * invalidateAll sets 0x2, executeBindings consumes the bits under the lock, and hasPendingBindings
 * reports any bit still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class TicketScreenBinding extends BaseTicketBinding {

    private final RelativeLayout rootLayout;

    public TicketScreenBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills sixteen slots: slot 0 holds the root, slot 1 the buy button, and slots
        // 2 to 15 the views listed in the id map below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private TicketScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the base constructor's parameter order rather than slot order; for
        // example, titleText, the second argument, comes from slot 9, which is the slot the id map
        // gives ViewIds.titleText.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[14]
            , (ProgressBar) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[10]
            , (LinearLayout) bindings[11]
            );
        // Only the buy button and the root have their tags cleared; the other fourteen views are
        // found by id.
        this.buyButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.contentLayout, 2);
        sViewsWithIds.put(ViewIds.loadingContainer, 3);
        sViewsWithIds.put(ViewIds.errorText, 4);
        sViewsWithIds.put(ViewIds.divider, 5);
        sViewsWithIds.put(ViewIds.emptyText, 6);
        sViewsWithIds.put(ViewIds.minutesText, 7);
        sViewsWithIds.put(ViewIds.zonesText, 8);
        sViewsWithIds.put(ViewIds.titleText, 9);
        sViewsWithIds.put(ViewIds.footerLayout, 10);
        sViewsWithIds.put(ViewIds.headerLayout, 11);
        sViewsWithIds.put(ViewIds.priceText, 12);
        sViewsWithIds.put(ViewIds.hintText, 13);
        sViewsWithIds.put(ViewIds.ticketList, 14);
        sViewsWithIds.put(ViewIds.progressBar, 15);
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
        this.viewModel = ViewModel;
        // The model is written before the bit is raised under the lock that executeBindings also
        // takes, so the bind that sees 0x1 sees the new model.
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

        synchronized(this) {
            // Snapshotting and zeroing under one lock keeps a setViewModel made during this pass
            // from being lost; its bit waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources m_viewModel = viewModel;
        // Either bit passes mask 0x3: setViewModel gives 0x1 & 0x3 = 1, and invalidateAll gives
        // 0x2 & 0x3 = 2. A null model leaves the string null.
        if ((dirtyFlags & 0x3L) != 0 && m_viewModel != null) {
            viewModelBuyTicketGetStringBuyTicket = m_viewModel.getString("buy_ticket");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This uses the same mask even when the string is null, so the button's text is reset
            // rather than left as it was.
            TextViewBindingAdapter.setText(this.buyButton, viewModelBuyTicketGetStringBuyTicket);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a change has not yet reached the views; there are no nested
            // bindings to query.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes
            // the 0x3 mask, so the button text is still refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
