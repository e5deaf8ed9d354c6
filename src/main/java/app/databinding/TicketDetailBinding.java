/*
 * Binds a ticket detail layout. It maps eleven slots, keeps the root and a ticket code text
 * locally, and passes the other nine views to BaseActionsBinding. A rebind from invalidateAll
 * (0x2) or setViewModel (0x1) reads three view model strings and writes the ticket code text, the
 * action button label and the icon's content description. With a null view model, all three
 * receive null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class TicketDetailBinding extends BaseActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 10 come from view ids. Slots 1 to 3 (the code text, the icon and the action
        // button) are not listed, and their tags are cleared in the constructor.
        sViewsWithIds.put(ViewIds.ticketContentLayout, 4);
        sViewsWithIds.put(ViewIds.ticketDivider, 5);
        sViewsWithIds.put(ViewIds.ticketInfoLayout, 6);
        sViewsWithIds.put(ViewIds.ticketInfoText, 7);
        sViewsWithIds.put(ViewIds.ticketImageButton, 8);
        sViewsWithIds.put(ViewIds.ticketFooterLayout, 9);
        sViewsWithIds.put(ViewIds.ticketButtonLayout, 10);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView ticketCodeText;

    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TicketDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, three unlisted views and seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TicketDetailBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseActionsBinding's parameter order, not slot order: divider 5, image
        // button 8, icon 2, button layout 10, footer 9, info text 7, content 4, info layout 6,
        // action button 3.
        super(bindingComponent, root, 0
        , (View) bindings[5]
        , (ImageButton) bindings[8]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[6]
        , (Button) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ticketCodeText = (TextView) bindings[1];
        this.ticketCodeText.setTag(null);
        // icon and actionButton are base-class fields, so their tags can only be cleared after the
        // super call.
        this.icon.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules the first pass, which writes all three strings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // A nonzero value means a rebind has been requested but not yet run.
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
            // The OR keeps a pending 0x2; for example 0x2 | 0x1 = 0x3 still passes the mask in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Only schedules the rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a setViewModel that arrives
            // mid-pass sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String zoomInText = null;
        java.lang.String qrCodeText = null;
        java.lang.String viewModelString = null;

        // The 0x3 mask accepts either flag.
        if ((dirtyFlags & 0x3L) != 0) {

                // All three strings stay null when the view model is null.
                if (viewModel != null) {
                    // read viewModel.getString("button_zoomin")
                    zoomInText = viewModel.getString("button_zoomin");
                    // read viewModel.getString("qr_code")
                    qrCodeText = viewModel.getString("qr_code");
                    // read viewModel.getString("ticket_code")
                    viewModelString = viewModel.getString("ticket_code");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The ticket code and the button label are written on every pass that had a flag set.
            TextViewBindingAdapter.setText(this.ticketCodeText, viewModelString);
            TextViewBindingAdapter.setText(this.actionButton, zoomInText);
            // The content description is applied only when getBuildSdkInt() is at least 4; below
            // that, the "qr_code" string is read but not used.
            if (getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(qrCodeText);
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
