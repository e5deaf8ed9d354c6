/*
 * Binds a screen layout built on ProfileScreenBindingBase to CustomResources, where the only bound
 * value is the first text, set from the direction string key. The constructor maps sixteen slots,
 * with slots 0 and 1 from binding tags and slots 2 to 15 from the view-id table, and hands all
 * sixteen views to the base constructor in its parameter order. setViewModel and invalidateAll
 * raise dirty bits and request a rebind; executeBindings takes and clears the bits under the lock
 * and writes the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class ZoneDirectionsBinding extends ProfileScreenBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
       sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot in the mapped array, and the constructor's casts read the same
        // slots, so changing a number here needs the matching change there; for example
        // header_layout goes to slot 2, which is cast to RelativeLayout and passed as
        // headerLayout.
        sViewsWithIds.put(app.ids.ViewIds.header_layout, 2);
        sViewsWithIds.put(app.ids.ViewIds.first_section, 3);
        sViewsWithIds.put(app.ids.ViewIds.first_icon, 4);
        sViewsWithIds.put(app.ids.ViewIds.fifth_text, 5);
        sViewsWithIds.put(app.ids.ViewIds.fourth_text, 6);
        sViewsWithIds.put(app.ids.ViewIds.second_section, 7);
        sViewsWithIds.put(app.ids.ViewIds.seventh_text, 8);
        sViewsWithIds.put(app.ids.ViewIds.sixth_text, 9);
        sViewsWithIds.put(app.ids.ViewIds.third_section, 10);
        sViewsWithIds.put(app.ids.ViewIds.third_text, 11);
        sViewsWithIds.put(app.ids.ViewIds.second_text, 12);
        sViewsWithIds.put(app.ids.ViewIds.eighth_text, 13);
        sViewsWithIds.put(app.ids.ViewIds.divider, 14);
        sViewsWithIds.put(app.ids.ViewIds.second_icon, 15);
    }

    private long dirtyFlags;

    public ZoneDirectionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ZoneDirectionsBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        // Slot 0 is the root and becomes detailsLayout, and slot 1 becomes firstText; the order of
        // the casts follows the base constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0,
                (RelativeLayout) data[2],
                (TextView) data[1],
                (TextView) data[12],
                (TextView) data[11],
                (TextView) data[6],
                (LinearLayout) data[3],
                (LinearLayout) data[7],
                (LinearLayout) data[10],
                (RelativeLayout) data[0],
                (ImageView) data[4],
                (TextView) data[5],
                (TextView) data[9],
                (TextView) data[8],
                (TextView) data[13],
                (ImageView) data[15],
                (View) data[14]);
        this.dirtyFlags = -1L;
        // Only the two views mapped by binding tag, slots 1 and 0, are cleared here.
        firstText.setTag(null);
        detailsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CustomResources resources = this.viewModel;
        String direction = null;

        long resourceDirty = dirtyFlags & 3L;
        // Example: after setViewModel the flags hold 1 and 1 & 3 = 1, so the direction text is
        // reread and written.
        if (resourceDirty != 0L) {
            // A null view model leaves direction null, which is written to firstText.
            if (resources != null) {
                direction = resources.getString("direction");
            }
        }

        if (resourceDirty != 0L) {
            TextViewBindingAdapter.setText(firstText, direction);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
