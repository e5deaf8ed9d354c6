/*
 * Binds a payment-options screen that embeds two pay-button layouts and a setting-switch layout
 * inside switchLayout. The constructor maps ten slots and passes views and the three child
 * bindings to OrderSummaryBaseBinding, then registers the children. invalidateAll,
 * hasPendingBindings and executeBindings each fan out to those children. setViewModel sets 0x8 and
 * invalidateAll sets 0x10. When either bit is set, executeBindings writes the cancel and
 * payment-options strings and hands the same model to every child before running their pending
 * bindings.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PaymentOptionsBinding extends OrderSummaryBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Under slot 1, which is switchLayout, the included layouts take slots 4, 5 and 6, and the
        // pay-button layout is included twice.
        sIncludes.setIncludes(1, new String[]{"item_button_pay", "item_button_pay", "item_setting_switch"}, new int[]{4, 5, 6}, new int[]{app.ids.IdConstants.item_button_pay, app.ids.IdConstants.item_button_pay, app.ids.IdConstants.item_setting_switch});
        // Slots 7 to 9 are located by ID and keep their tags; slots 0 to 3 are located by tag and
        // have their tags cleared in the constructor.
        sViewsWithIds.put(app.ids.ViewIds.payment_cancel_layout, 7);
        sViewsWithIds.put(app.ids.ViewIds.payment_pay_layout, 8);
        sViewsWithIds.put(app.ids.ViewIds.payment_content_layout, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView paymentOptionsText;
    private long dirtyFlags = -1L;

    public PaymentOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private PaymentOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 5 is passed as firstItem and slot 4 as secondItem, so the first included pay button
        // ends up as secondItem.
        super(bindingComponent, view, 3
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.Button) bindings[3]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (TwoTextBindingBase) bindings[5]
                , (TwoTextBindingBase) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (SettingsBinding2) bindings[6]
        );
        // initialize components

        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.paymentOptionsText = (android.widget.TextView) bindings[2];
        this.paymentOptionsText.setTag(null);
        // Registering each child as contained routes its rebind requests through this binding.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        this.switchLayout.setTag(null);
        setContainedBinding(this.settingSwitch);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this binding's own bit is set here; each child is invalidated separately below.
            dirtyFlags = 0x10L;
        }
        secondItem.invalidateAll();
        firstItem.invalidateAll();
        settingSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes this binding report pending, even when its own flags
        // are zero.
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (settingSwitch.hasPendingBindings()) {
            return true;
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
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is tested together with 0x10 through the 0x18 mask in executeBindings.
            dirtyFlags |= 0x8L;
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
        java.lang.String viewModelPclOrderSummaryScreenPaymentOptions = null;
        java.lang.String viewModelPclOrderSummaryScreenCancel = null;
        com.miletor.urbi.online.CustomResources viewModel = mViewModel;

        // Example: flags of 0x8 after setViewModel give 0x8 & 0x18 = 0x8, so the texts are
        // refreshed; a bit below 0x8 on its own gives 0 and skips this step.
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelPclOrderSummaryScreenPaymentOptions = viewModel.getString("pcl_order_summary_screen_payment_options");
                    viewModelPclOrderSummaryScreenCancel = viewModel.getString("pcl_order_summary_screen_cancel");
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // actionButton shows the cancel string, and the children receive the model even when
            // it is null.
            TextViewBindingAdapter.setText(this.actionButton, viewModelPclOrderSummaryScreenCancel);
            TextViewBindingAdapter.setText(this.paymentOptionsText, viewModelPclOrderSummaryScreenPaymentOptions);
            this.firstItem.setViewModel(viewModel);
            this.secondItem.setViewModel(viewModel);
            this.settingSwitch.setModel(viewModel);
        }
        // The children run after the model has been passed down, and they run on every pass even
        // when this binding's own flags were zero.
        executeBindingsOn(secondItem);
        executeBindingsOn(firstItem);
        executeBindingsOn(settingSwitch);
    }
}
