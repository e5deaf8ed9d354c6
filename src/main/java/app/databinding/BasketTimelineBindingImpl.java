/*
 * Binds one label of a slider layout to a localized string. setVariable or setViewModel stores a
 * CustomResources model, sets a dirty bit and requests a rebind; executeBindings then reads the
 * "jcl_ticket_basket_timeline_title" key and writes it to maxLabel. The public constructor locates
 * all views once through mapBindings. A single long of dirty bits, guarded by the instance lock,
 * is shared by the setters, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class BasketTimelineBindingImpl extends SeekBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the objects array built by mapBindings; slot 0 is the root
     * and slot 1, which has no id entry, is the bound label.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.sliderRow, 2);
        sViewsWithIds.put(ViewIds.valueLabel, 3);
        sViewsWithIds.put(ViewIds.slider, 4);
        sViewsWithIds.put(ViewIds.minLabel, 5);
    }

    private final RelativeLayout mBoundView0;
    /**
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll sets it to 2; bit
     * 0 (value 1) means the model changed, bit 1 (value 2) means rebind everything.
     */
    private long mDirtyFlags = -1L;

    public BasketTimelineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 sizes the objects array as slots 0 to 5, matching the highest index used in the id
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BasketTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (TextView) objects[5]
                , (SeekBar) objects[4]
                , (LinearLayout) objects[2]
                , (TextView) objects[3]
                , (TextView) objects[1]
        );
        this.mBoundView0 = (RelativeLayout) objects[0];
        // Clears the tags on the root and the bound label after mapBindings has used them to find
        // the views.
        mBoundView0.setTag(null);
        this.maxLabel.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, and 2 & 0x3 is non-zero, so the first binding pass always writes
        // the label even before any model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Example: with flags at 0 this sets them to 1, and 1 & 0x3 is non-zero, so the next pass
     * rereads the string from the new model.
     */
    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a setViewModel call that arrives
        // during binding sets a new bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewViewModelGetStringJclTicketBasketTimelineTitle = null;
        CustomResources viewViewModel = null;
        CustomResources viewModel = model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    viewViewModel = viewModel;
                }

                // With a null model getString is never called and the label is given null.
                if (viewViewModel != null) {
                    // read viewModel.getString("jcl_ticket_basket_timeline_title")
                    javaLangStringViewViewModelGetStringJclTicketBasketTimelineTitle = viewViewModel.getString("jcl_ticket_basket_timeline_title");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.maxLabel, javaLangStringViewViewModelGetStringJclTicketBasketTimelineTitle);
        }
    }
}
