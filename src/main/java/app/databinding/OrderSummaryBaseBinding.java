/*
 * Abstract base for an order-summary layout. It holds four LinearLayouts and an action button, the
 * bindings of two included two-text items and of an included setting switch, and a nullable
 * CustomResources model. PaymentOptionsBinding supplies all of these from its mapped slots.
 */
package app.databinding;

import android.view.View;

public abstract class OrderSummaryBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;
    @androidx.annotation.NonNull
    public final android.widget.Button actionButton;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout cancelLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout payLayout;
    /**
     * Unlike the layout and button fields, these two and settingSwitch are child bindings of
     * included layouts; PaymentOptionsBinding registers them as contained and drives their
     * rebinds.
     */
    @androidx.annotation.NonNull
    public final TwoTextBindingBase firstItem;
    @androidx.annotation.NonNull
    public final TwoTextBindingBase secondItem;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout switchLayout;
    @androidx.annotation.NonNull
    public final SettingsBinding2 settingSwitch;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    /**
     * The eight members are stored in parameter order once ViewDataBinding has been set up with
     * the root and observed-field count.
     */
    protected OrderSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout
        , android.widget.Button actionButton
        , android.widget.LinearLayout cancelLayout
        , android.widget.LinearLayout payLayout
        , TwoTextBindingBase firstItem
        , TwoTextBindingBase secondItem
        , android.widget.LinearLayout switchLayout
        , SettingsBinding2 settingSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.cancelLayout = cancelLayout;
        this.payLayout = payLayout;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.switchLayout = switchLayout;
        this.settingSwitch = settingSwitch;
    }
}
