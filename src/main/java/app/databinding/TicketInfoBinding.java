/*
 * Fills the ticket information card with localized labels taken from the CustomResources view
 * model. The constructor maps 18 slots, passes most of the views on to the base class, and clears
 * the tags on the nine slots found by tag. setViewModel records the model, marks bit 0x1 and
 * schedules a rebind. executeBindings then reads five strings from the model by key and writes
 * them to six text views, or writes null to all six when no model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class TicketInfoBinding extends TicketFullBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 17 come from view ids; slots 0 to 8 are the root and the views the layout
        // marks by tag.
        sViewsWithIds.put(Ids.firstDivider, 9);
        sViewsWithIds.put(Ids.secondDivider, 10);
        sViewsWithIds.put(Ids.thirdDivider, 11);
        sViewsWithIds.put(Ids.firstRowLayout, 12);
        sViewsWithIds.put(Ids.firstLabel, 13);
        sViewsWithIds.put(Ids.secondRowLayout, 14);
        sViewsWithIds.put(Ids.secondLabel, 15);
        sViewsWithIds.put(Ids.thirdRowLayout, 16);
        sViewsWithIds.put(Ids.thirdLabel, 17);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    public TicketInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0, contentLayout at 2, the other tag-found views at 1 and 3 to 8,
        // and the id'd views at 9 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TicketInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order; for example
        // slot 15 comes first and slot 12 comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Each slot found by tag has its binding tag cleared once mapped, nine in all (slots 0 to
        // 8).
        this.message.setTag(null);
        this.remainder.setTag(null);
        this.text5.setTag(null);
        this.volamt.setTag(null);
        this.remainderDiff.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 is not passed to the base constructor; it is held here in a private field.
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.relativeLayout.setTag(null);
        this.amountVal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources ViewModel) {
        // The model goes into the field executeBindings reads; bit 0x1 marks it changed, and
        // property 1 matches the id setVariable accepts.
        this.viewModel = ViewModel;
        synchronized(this) {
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
        java.lang.String localizedString = null;
        java.lang.String localizedString1 = null;
        java.lang.String localizedString2 = null;
        java.lang.String localizedString3 = null;
        java.lang.String localizedString4 = null;
        CustomResources viewModel = this.viewModel;

        // 0x3 joins the model bit 0x1 and the invalidate-all bit 0x2. For example, right after
        // construction the flags are 0x2 and no model is set, so all six views get null text.
        if ((dirtyFlags & 0x3L) != 0) {
                // Without a model every string stays null, which clears the texts rather than
                // keeping the old ones.
                if (viewModel != null) {
                    // read viewModel.getString("ticket_will_be_valid_in")
                    localizedString = viewModel.getString("ticket_will_be_valid_in");
                    // read viewModel.getString("remaining_time")
                    localizedString1 = viewModel.getString("remaining_time");
                    // read viewModel.getString("zones")
                    localizedString2 = viewModel.getString("zones");
                    // read viewModel.getString("minutes")
                    localizedString3 = viewModel.getString("minutes");
                    // read viewModel.getString("station_name")
                    localizedString4 = viewModel.getString("station_name");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Key to view: ticket_will_be_valid_in goes to message, remaining_time to remainder,
            // station_name to text5 and minutes to remainderDiff.
            TextViewBindingAdapter.setText(this.message, localizedString);
            TextViewBindingAdapter.setText(this.remainder, localizedString1);
            TextViewBindingAdapter.setText(this.text5, localizedString4);
            // volamt and amountVal are both given the "zones" string.
            TextViewBindingAdapter.setText(this.volamt, localizedString2);
            TextViewBindingAdapter.setText(this.remainderDiff, localizedString3);
            TextViewBindingAdapter.setText(this.amountVal, localizedString2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
