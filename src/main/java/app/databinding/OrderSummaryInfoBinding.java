/*
 * Binds an order-summary info block whose three text views show strings looked up by key in
 * CustomResources. The constructor maps seven slots, passes four to InfoRowBinding and keeps the
 * root layout and two text views. setViewModel sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes a locked snapshot of the flags and, when
 * either bit is set, reads the model once and writes all three texts.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OrderSummaryInfoBinding extends InfoRowBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three IDs fill slots 4 to 6; slots 0 to 3 are located by tag, which is why only those
     * four views have setTag(null) in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.ids.ViewIds.summary_title_text, 4);
        sViewsWithIds.put(app.ids.ViewIds.summary_bonus_layout, 5);
        sViewsWithIds.put(app.ids.ViewIds.summary_bonus_text, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout summaryLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView priceText;
    @androidx.annotation.NonNull
    private final android.widget.TextView bonusText;
    /**
     * Every bit stays dirty until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public OrderSummaryInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private OrderSummaryInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // initialize components

        this.labelText.setTag(null);
        this.summaryLayout = (android.widget.LinearLayout) bindings[0];
        this.summaryLayout.setTag(null);
        this.priceText = (android.widget.TextView) bindings[1];
        this.priceText.setTag(null);
        this.bonusText = (android.widget.TextView) bindings[2];
        this.bonusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1, which loses nothing because
            // executeBindings tests both bits together.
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
        // The bit is set under the same lock executeBindings uses, so a model set after the
        // snapshot leaves 0x1 for the next pass.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Reports a change to variable id 1, the same id setVariable accepts, before scheduling
        // the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means that any work flagged afterwards
        // waits for the next executeBindings call.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPclOrderSummaryScreenInfoPrice = null;
        java.lang.String viewModelPclOrderSummaryScreenInfoBonus = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelPclOrderSummaryScreenInfoBonusInfo = null;

        // Example: after setViewModel alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the strings
        // are read; with flags 0 nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model all three strings stay null, and those nulls are still passed
                // to the text views below.
                if (viewModel != null) {
                    viewModelPclOrderSummaryScreenInfoPrice = viewModel.getString("pcl_order_summary_screen_info_price");
                    viewModelPclOrderSummaryScreenInfoBonus = viewModel.getString("pcl_order_summary_screen_info_bonus");
                    viewModelPclOrderSummaryScreenInfoBonusInfo = viewModel.getString("pcl_order_summary_screen_info_bonus_info");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // labelText gets the bonus_info string, priceText the price string and bonusText the
            // bonus string.
            TextViewBindingAdapter.setText(this.labelText, viewModelPclOrderSummaryScreenInfoBonusInfo);
            TextViewBindingAdapter.setText(this.priceText, viewModelPclOrderSummaryScreenInfoPrice);
            TextViewBindingAdapter.setText(this.bonusText, viewModelPclOrderSummaryScreenInfoBonus);
        }
    }
}
