/*
 * Binds a five-slot layout and fills its subtitle TextView with the "other_city" string from a
 * CustomResources view model. setViewModel and invalidateAll set a bit in mDirtyFlags and request
 * a rebind; executeBindings later takes and clears the bits under the lock and writes the text
 * only if a relevant bit was set. hasPendingBindings reports whether any bit is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class OtherCityBinding extends BaseOtherCityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2, 3 and 4 of the bindings array; slots 0 and 1 are not listed here
     * and are filled by mapBindings from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; the setters and executeBindings
     * read and write it only under synchronized (this).
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(Ids.iconFrame, 2);
        sViewsWithIds.put(Ids.icon, 3);
        sViewsWithIds.put(Ids.nameText, 4);
    }

    public OtherCityBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root, the subtitle and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OtherCityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 4 nameText, 3 icon, 2 iconFrame, 0 rootLayout, 1 subtitle, and must follow
        // the superclass constructor's parameter order.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[3], (FrameLayout) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        // Clears the tags mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // The -1 set above is replaced by 2 here, so the first executeBindings writes the subtitle
        // even before any view model is set, using null text.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR keeps an invalidation bit that is still pending.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String viewModelGetStringOtherCity;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        // Mask 3 covers bits 1 and 2; for example after invalidateAll alone the flags are 2, 2 & 3
        // = 2, so the string is looked up if a view model exists and the subtitle gets null if
        // not.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            viewModelGetStringOtherCity = null;
        } else {
            viewModelGetStringOtherCity = viewModel.getString("other_city");
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, viewModelGetStringOtherCity);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping bit 1; bit 2 alone still passes the mask of 3 in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
