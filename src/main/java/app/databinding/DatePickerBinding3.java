/*
 * Binds a layout holding a date-time picker, a date text and a label to a CustomResources model,
 * and fills only the label with a localized string. The constructors map the view tree into an
 * array, pass the picker and date text to the superclass, and keep the root and the label.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * reads and clears those bits under the object lock before it writes the text. Bit value 1 marks a
 * new model and bit value 2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class DatePickerBinding3 extends DatePickerBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mRoot;
    private final TextView mValidFromLabel;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes 2 and 3 are the array slots that mapBindings fills for these two ids, and the
        // constructor reads them back by the same numbers.
        sViewsWithIds.put(ViewIds.dateTimePicker, 2);
        sViewsWithIds.put(ViewIds.dateText, 3);
    }

    public DatePickerBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private DatePickerBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (SingleDateAndTimePicker) bindings[2], (TextView) bindings[3]);
        // This value is replaced by invalidateAll at the end of the constructor, which leaves 2.
        this.mDirtyFlags = -1;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mValidFromLabel = (TextView) bindings[1];
        this.mValidFromLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 replaces any earlier bits rather than adding to them.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared in one locked step, so a setViewModel that arrives
            // during binding sets a fresh bit and triggers another pass.
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.mViewModel;
        String validFromText = null;
        // Example: right after construction the flags are 2, and 2 & 3 is non-zero, so the string
        // is looked up. With no model yet it stays null.
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            validFromText = viewModel.getString("pcl_purchase_screen_bottom_sheet_valid_from_from");
        }
        if ((dirtyFlags & 3) != 0) {
            // With a null model this condition still holds, so the label is cleared to null.
            TextViewBindingAdapter.setText(this.mValidFromLabel, validFromText);
        }
    }
}
