/*
 * Fills a ticket screen's texts from a CustomResources view model: the ticket code text, the
 * valid-for label, the zoom button label and the QR image's content description each come from a
 * string key. setViewModel raises bit 0x1 and invalidateAll sets 0x2. executeBindings takes and
 * clears the flags under the lock and applies all four values when either bit is set.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketBindingImpl extends TicketBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six views that have ids but no bound expression get slots 6 to 11, after the bound views
        // in slots 0 to 5, and the constructor casts them to their base-class fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.databinding.Ids.ticket_container, 6);
        sViewsWithIds.put(app.databinding.Ids.ticket_price, 7);
        sViewsWithIds.put(app.databinding.Ids.ticket_subtitle, 8);
        sViewsWithIds.put(app.databinding.Ids.ticket_title, 9);
        sViewsWithIds.put(app.databinding.Ids.ticket_info_button, 10);
        sViewsWithIds.put(app.databinding.Ids.ticket_date, 11);
    }
    // pending rebind bits; all set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    // views
    private final com.miletor.urbi.online.ScrollParent scrollParent;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView ticketCodeText;

    public TicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 to 5 for views with bindings and 6 to 11 for the id-only views listed
        // above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        // The root and two further views are kept privately rather than exposed as base-class
        // fields, yet they still need their tags cleared, and ticketCodeText also needs its text
        // bound.
        this.scrollParent = (com.miletor.urbi.online.ScrollParent) bindings[0];
        this.scrollParent.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.ticketCodeText = (android.widget.TextView) bindings[3];
        this.ticketCodeText.setTag(null);
        this.qrCodeImage.setTag(null);
        this.validForText.setTag(null);
        this.zoomInButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORed in so that a pending invalidate bit stays; flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTicketCodeJavaLangObjectNullJavaLangStringViewModelTicketCode = null;
        java.lang.String viewModelString3 = null;
        java.lang.String viewModelValidFor = null;
        java.lang.String viewModelQrCode = null;
        java.lang.String viewModelTicketCode = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model no key is read and all four values stay null, so the three
                // texts and the content description are cleared.
                if (viewModel != null) {
                    // read viewModel.getString("button_zoomin")
                    viewModelString3 = viewModel.getString("button_zoomin");
                    // read viewModel.getString("ticket_valid_for")
                    viewModelValidFor = viewModel.getString("ticket_valid_for");
                    // read viewModel.getString("qr_code")
                    viewModelQrCode = viewModel.getString("qr_code");
                    // read viewModel.getString("ticket_code")
                    viewModelTicketCode = viewModel.getString("ticket_code");
                }
            // Yields viewModelTicketCode when a model exists and null otherwise; for example, a
            // null model gives null here, and ticketCodeText is set to null.
            viewModelTicketCodeJavaLangObjectNullJavaLangStringViewModelTicketCode = ((viewModel != null) ? viewModelTicketCode : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.ticketCodeText, viewModelTicketCodeJavaLangObjectNullJavaLangStringViewModelTicketCode);
            TextViewBindingAdapter.setText(this.validForText, viewModelValidFor);
            TextViewBindingAdapter.setText(this.zoomInButton, viewModelString3);
            // setContentDescription is applied only when getBuildSdkInt reports 4 or higher; below
            // that, the QR image keeps its previous description.
            if (getBuildSdkInt() >= 4) {
                this.qrCodeImage.setContentDescription(viewModelQrCode);
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces earlier bits; 0x2 alone passes the 0x3 mask, so the next
                // pass rewrites every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
