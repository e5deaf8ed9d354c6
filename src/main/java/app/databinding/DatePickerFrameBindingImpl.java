/*
 * Binds a frame-rooted date picker layout. The public constructor has mapBindings collect the root
 * and ten views into an 11-slot array, and the private constructor casts each slot to its field.
 * The view model is only stored; executeBindings sets no view content and just clears the dirty
 * flags, so a rebind leaves the views unchanged. mDirtyFlags, guarded by this object's lock, is
 * the one state shared by invalidateAll, executeBindings and hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.datepicker.WheelAmPmPicker;
import com.miletor.urbi.online.datepicker.WheelDayOfMonthPicker;
import com.miletor.urbi.online.datepicker.WheelDayPicker;
import com.miletor.urbi.online.datepicker.WheelHourPicker;
import com.miletor.urbi.online.datepicker.WheelMinutePicker;
import com.miletor.urbi.online.datepicker.WheelMonthPicker;
import com.miletor.urbi.online.datepicker.WheelYearPicker;
import app.ids.ViewIds;

public class DatePickerFrameBindingImpl extends DatePickerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
     * indices run from 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dayPicker, 1);
        sViewsWithIds.put(ViewIds.dayOfMonthPicker, 2);
        sViewsWithIds.put(ViewIds.monthPicker, 3);
        sViewsWithIds.put(ViewIds.yearPicker, 4);
        sViewsWithIds.put(ViewIds.hourPicker, 5);
        sViewsWithIds.put(ViewIds.minutePicker, 6);
        sViewsWithIds.put(ViewIds.amPmPicker, 7);
        sViewsWithIds.put(ViewIds.leftSpacer, 8);
        sViewsWithIds.put(ViewIds.topSpacer, 9);
        sViewsWithIds.put(ViewIds.bottomSpacer, 10);
    }
    // views
    private final FrameLayout mRoot;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public DatePickerFrameBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 11 must exceed the highest slot in sViewsWithIds (10); a smaller count would
        // leave no slot for the bottom spacer.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }


    private DatePickerFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order: slot 7 (amPmPicker)
        // goes first, slot 1 (dayPicker) third, and slot 4 (yearPicker) last.
        super(bindingComponent, root, 0
                , (WheelAmPmPicker) bindings[7]
                , (WheelDayOfMonthPicker) bindings[2]
                , (WheelDayPicker) bindings[1]
                , (View) bindings[8]
                , (WheelHourPicker) bindings[5]
                , (WheelMinutePicker) bindings[6]
                , (WheelMonthPicker) bindings[3]
                , (View) bindings[9]
                , (View) bindings[10]
                , (WheelYearPicker) bindings[4]
                );
        this.mRoot = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, so setRootTag can then
        // attach this binding to the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set start value with the full-rebind bit, so hasPendingBindings
        // reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested, so the views do
     * not change when this is called.
     */
    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // Zeroing under the lock makes hasPendingBindings return false until invalidateAll
            // sets bit 1 again.
            mDirtyFlags = 0;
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
                // Assigns 0x2 rather than ORing it, so any earlier bits, including the -1L start
                // value, are dropped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
