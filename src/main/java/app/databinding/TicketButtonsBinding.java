/*
 * Binds a button-and-label row with two view model strings, "buy_ticket" on the button and
 * "tickets_noticket" on the label. No id map is needed, and mapping fills three slots: 0
 * container, 1 label, 2 button. setViewModel sets bit 0x1 and schedules a rebind, and
 * executeBindings applies both strings in the same pass whenever bit 0x1 or 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketButtonsBinding extends ButtonContainerBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public TicketButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private TicketButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor as button (2), container (0), label (1).
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.button.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String viewModelGetBuyTicketViewModelGet = null;
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelGetTicketsNoticketViewModelGet = null;

        // Example: flags of 0x1, when only the view model changed, still match mask 0x3, so both
        // texts are refreshed together; neither string is read while the view model is null.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelGetBuyTicketViewModelGet = viewModel.getString("buy_ticket");
                    viewModelGetTicketsNoticketViewModelGet = viewModel.getString("tickets_noticket");
                }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.button, viewModelGetBuyTicketViewModelGet);
            TextViewBindingAdapter.setText(this.label, viewModelGetTicketsNoticketViewModelGet);
        }
    }
}
