/*
 * Binds a footer with two buttons labelled from CustomResources: firstButton gets the
 * "jcl_action_button_activate_now" string and secondButton the
 * "jcl_ticket_detail_cancellation_button" string. With no ID map, mapBindings finds all three
 * slots by tag and the constructor clears each tag. setViewModel sets 0x1 and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings snapshots the flags and relabels both buttons when
 * either bit is set.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketDetailFooterBinding extends ButtonPairBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Because there is no ID map, every view this class uses must carry a binding tag for
     * mapBindings to find it.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public TicketDetailFooterBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private TicketDetailFooterBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 is passed first and slot 1 second, and slot 0 is kept as the root layout.
        super(bindingComponent, view, 0
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[1]
        );
        // initialize components
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // This call comes last, after the root is assigned and its tag cleared, and it leaves 0x2
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        // The bit is set under the same lock as the snapshot in executeBindings, so it cannot be
        // lost between the read and the reset.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelJclTicketDetailCancellationButton = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelJclActionButtonActivateNow = null;

        // Example: setViewModel leaves 0x1, and 0x1 & 0x3 = 0x1, so both strings are read; a null
        // model leaves both null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelJclTicketDetailCancellationButton = viewModel.getString("jcl_ticket_detail_cancellation_button");
                    viewModelJclActionButtonActivateNow = viewModel.getString("jcl_action_button_activate_now");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The labels are written on every flagged pass, including with null strings when no
            // model is set.
            TextViewBindingAdapter.setText(this.firstButton, viewModelJclActionButtonActivateNow);
            TextViewBindingAdapter.setText(this.secondButton, viewModelJclTicketDetailCancellationButton);
        }
    }
}
