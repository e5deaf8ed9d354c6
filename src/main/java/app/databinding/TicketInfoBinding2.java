/*
 * Binds a nine-slot ticket item layout, passing eight of its views to MenuItemBaseBinding and
 * keeping the LinearLayout root here. On each rebind it looks up four strings from the
 * CustomResources view model: it writes the minutes, price and zones strings into three labels and
 * the buy-ticket string into the icon's content description. setViewModel marks bit 0x1 and
 * requests a rebind, invalidateAll sets 0x2, and executeBindings consumes both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class TicketInfoBinding2 extends MenuItemBaseBinding {

    private final LinearLayout rootLayout;

    public TicketInfoBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private TicketInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order; slots 5 to 8 are
        // placed by the id map below.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Tags are cleared only on the root and on the four views that executeBindings writes; the
        // id-mapped views are not touched.
        this.mIconView.setTag(null);
        this.mLabelTwo.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mLabelFive.setTag(null);
        this.mLabelFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.hintText, 5);
        sViewsWithIds.put(ViewIds.detailText, 6);
        sViewsWithIds.put(ViewIds.priceText, 7);
        sViewsWithIds.put(ViewIds.captionText, 8);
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
        this.mViewModel = ViewModel;
        // The model is stored first and the bit raised under the lock, so the rebind that sees 0x1
        // reads this model.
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
        String viewModelZonesGetStringZones = null;
        String viewModelMinutesGetStringMinutes = null;
        String viewModelPriceGetStringPrice = null;

        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a change during this pass
            // raises a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources m_viewModel = mViewModel;
        // All four strings are fetched together when bit 0x1 or 0x2 is set and the model is
        // non-null; with a null model all four stay null and the views are cleared.
        if ((dirtyFlags & 0x3L) != 0 && m_viewModel != null) {
            viewModelPriceGetStringPrice = m_viewModel.getString("price");
            viewModelZonesGetStringZones = m_viewModel.getString("zones");
            viewModelMinutesGetStringMinutes = m_viewModel.getString("minutes");
            viewModelBuyTicketGetStringBuyTicket = m_viewModel.getString("buy_ticket");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The content description is only set when getBuildSdkInt() returns at least 4;
            // otherwise the icon keeps whatever description it had.
            if (getBuildSdkInt() >= 4) {
                this.mIconView.setContentDescription(viewModelBuyTicketGetStringBuyTicket);
            }
            TextViewBindingAdapter.setText(this.mLabelTwo, viewModelMinutesGetStringMinutes);
            TextViewBindingAdapter.setText(this.mLabelFive, viewModelPriceGetStringPrice);
            TextViewBindingAdapter.setText(this.mLabelFour, viewModelZonesGetStringZones);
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
        synchronized (this) {
            // Dropping a pending 0x1 here loses nothing, since 0x2 also passes the 0x3 mask and
            // refreshes all four strings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
