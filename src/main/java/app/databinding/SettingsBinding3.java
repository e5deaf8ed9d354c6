/*
 * Binds a LinearLayout form with an EditText, an error TextView and two included layouts, and
 * feeds one CustomResources view model to all of them. The static block tells mapBindings that
 * root slot 0 includes a toolbar layout at slot 2 and a switch layout at slot 3, and that the
 * EditText is found by id at slot 4. setViewModel() raises bit 4, while invalidateAll() sets bit 8
 * and also invalidates both includes. executeBindings() writes the error text and passes the view
 * model down when either bit was set. It then runs the includes' own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import app.databinding.LayoutIds;

import com.miletor.urbi.online.CustomResources;

public class SettingsBinding3 extends BaseFormBinding  {

    /**
     * Sized 5 to match the five slots that mapBindings fills for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the layout that contains the includes. The three arrays pair each include tag
        // with its slot and layout id, in the same order.
        sIncludes.setIncludes(0,
                new String[]{"item_button_pay", "item_setting_switch"},
                new int[] {2, 3},
                new int[] {LayoutIds.item_button_pay, LayoutIds.item_setting_switch});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.input, 4);
    }
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SettingsBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SettingsBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 4 becomes the EditText and slot 1 becomes errorText. Slots 2 and 3 hold the
        // included bindings that mapBindings created.
        super(bindingComponent, view, 2, (EditText) bindings[4],
                (TextView) bindings[1], (TwoTextBindingBase) bindings[2],
                (SettingsBinding2) bindings[3]);
        this.errorText.setTag((Object)null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        // Registers both includes as children of this binding, so that a rebind they request is
        // routed through this binding.
        this.setContainedBinding(this.toolbarInclude);
        this.setContainedBinding(this.switchInclude);
        this.setRootTag(view);

        // Must stay last, because invalidateAll() calls invalidateAll() on both includes, which the super call has just
        // assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 marks a new view model for the next executeBindings().
            mDirtyFlags |= 4L;
        }
        // Announces property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CustomResources viewModel = this.viewModel;
        String stringChargeMinMax = null;
        // Mask 0xc is bits 4 and 8: a new view model or a full refresh from invalidateAll(). After invalidateAll() the
        // flags are 8, and 8 & 12 = 8, so the texts update.
        long dirtyFlagsOr12 = dirtyFlags & 0xcL;
        if (dirtyFlagsOr12 != 0) {
            if (viewModel != null) {
                stringChargeMinMax = viewModel.getString("charge_min_max");
            }
        }
        if (dirtyFlagsOr12 != 0) {

            TextViewBindingAdapter.setText(this.errorText, stringChargeMinMax);
            // The includes get the view model only when bit 4 or 8 was set. A pass with neither
            // bit leaves them with the view model they already have.
            this.toolbarInclude.setViewModel(viewModel);
            this.switchInclude.setModel(viewModel);
        }
        // These run on every pass, whatever the flags, so changes pending in the includes are
        // flushed through this binding.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
        ViewDataBinding.executeBindingsOn(switchInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // An include that still has work keeps this binding pending even when this binding's own
        // flags are zero.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (switchInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites a pending bit 4. Bit 8 alone still passes the 0xc mask, and the includes
            // are reset before requestRebind().
            mDirtyFlags = 8;
        }
        toolbarInclude.invalidateAll();
        switchInclude.invalidateAll();
        requestRebind();
    }

}
