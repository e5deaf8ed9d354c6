/*
 * Binds a layout that contains an included clickable_checkbox layout, held as the child binding
 * mboundView3. executeBindings sets the action button text from the
 * "pcl_registration_screen_tariff_button_send" string and hands the same view model down to the
 * child, then always runs the child's pending bindings. Bit 1 of mDirtyFlags marks a new view
 * model and bit 2 a full invalidation. hasPendingBindings and invalidateAll also reach into the
 * child, so parent and child are refreshed together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import app.databinding.LayoutIds;

import com.miletor.urbi.online.CustomResources;

public class PclRegistrationTariffBinding extends ButtonRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final CheckableItemBinding mboundView3;
    private final RelativeLayout mboundView0;

    static {
        // 6 matches the slot count passed to mapBindings below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        // The layout included inside slot 1 has its binding placed in slot 3 of the bindings
        // array.
        includedLayouts.setIncludes(1, new String[]{"clickable_checkbox"}, new int[]{3}, new int[]{LayoutIds.clickable_checkbox});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 4 and 5 are found by view id; slots 0 to 3 come from the layout tags and the
        // include.
        sparseIntArray.put(Ids.footerRow, 4);
        sViewsWithIds.put(Ids.firstRow, 5);
    }

    public PclRegistrationTariffBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PclRegistrationTariffBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 5, 1, 2 and 4 in that order; slot 1 becomes secondRow and
        // slot 2 actionButton, whose tags are cleared next.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (LinearLayout) bindings[1], (Button) bindings[2], (LinearLayout) bindings[4]);
        this.mDirtyFlags = -1;
        this.secondRow.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (CheckableItemBinding) bindings[3];
        // Registers the child with this binding, so a rebind requested by the child is routed
        // through this binding.
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        // Besides setting bit 2, this also invalidates the child binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        // Only variable id 1 is accepted; any other id returns false.
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending invalidation bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String viewModelGetStringPclRegistrationScreenTariffButtonSend;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        // Mask 3 covers bits 1 and 2; with flags 1 after setViewModel, 1 & 3 = 1, so the string is
        // read when the view model is non-null and null is used otherwise.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            viewModelGetStringPclRegistrationScreenTariffButtonSend = null;
        } else {
            viewModelGetStringPclRegistrationScreenTariffButtonSend = viewModel.getString("pcl_registration_screen_tariff_button_send");
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, viewModelGetStringPclRegistrationScreenTariffButtonSend);
            // The child receives the view model, possibly null, only when this binding's own bits
            // were dirty.
            this.mboundView3.setViewModel(viewModel);
        }
        // Runs whatever the dirty flags were, so changes pending only in the child are still
        // applied.
        ViewDataBinding.executeBindingsOn(this.mboundView3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flags are read under the lock; the child is asked after the lock is
            // released.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated too, so its views are rebuilt when executeBindingsOn runs it
        // next.
        this.mboundView3.invalidateAll();
        requestRebind();
    }
}
