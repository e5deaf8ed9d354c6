/*
 * Binds a layout whose root LinearLayout holds a picker view and a title TextView. The title is
 * set from the view model's string for key pcl_purchase_screen_zonepicker_all_zones_button.
 * setViewModel sets bit 0x1 and invalidateAll sets 0x2, each requesting a rebind, and
 * executeBindings fetches and writes the title when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.R;

import com.miletor.urbi.online.CustomResources;

public class PurchaseZonePickerBinding extends BaseTextBinding4  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The picker has no expression, so it is found by id into slot 2; the title is located by its
     * layout tag into slot 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pickerContainer, 2);
    }
    /**
     * The root from slot 0 is kept under a separate name, because the inherited container field
     * holds the picker view from slot 2.
     */
    private final android.widget.LinearLayout container2;

    public PurchaseZonePickerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root 0, title 1, picker 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PurchaseZonePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects the container first and the title second, so slot 2 comes before
        // slot 1 here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container2 = (android.widget.LinearLayout) bindings[0];
        this.container2.setTag(null);
        // Only tag-located views have their tags cleared; the picker, found by id, keeps its tag.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing any other pending bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 1 return false; a value of the wrong type fails the cast.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1, so a pending full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, the id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so changes during this pass set new bits.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPclPurchaseScreenZonepickerAllZonesButton = null;
        CustomResources viewModel = this.viewModel;

        // Either bit triggers the fetch; for example, 0x2 alone from construction gives 0x2 & 0x3
        // = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // With no model the text stays null.
                    viewModelPclPurchaseScreenZonepickerAllZonesButton = viewModel.getString("pcl_purchase_screen_zonepicker_all_zones_button");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null text leaves the title empty.
            TextViewBindingAdapter.setText(this.titleText, viewModelPclPurchaseScreenZonepickerAllZonesButton);
        }
    }
    // 0x1: view model changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
