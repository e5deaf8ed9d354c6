/*
 * Binds the zone picker map screen, putting localized text on the description and on the confirm
 * and cancel buttons. Four views are found by id (map container, map view, progress bar, button
 * row) and three by tag (description, confirm, cancel), and all seven go to ZonePickerMapBinding.
 * setViewModel marks bit 0x1 and schedules a rebind. executeBindings then reads three strings from
 * the model by key and writes them to the three text views, or writes null when no model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class ZonePickerBinding extends ZonePickerMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 4 to 7; slots 1 to 3 are the tag-found text views, and slot 0 is the
        // root.
        sViewsWithIds.put(Ids.mapContainer, 4);
        sViewsWithIds.put(Ids.mapView, 5);
        sViewsWithIds.put(Ids.progressBar, 6);
        sViewsWithIds.put(Ids.buttonLayout, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ZonePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, three tag-found views and four id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ZonePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Base order is confirm, button row, cancel, description, map container, progress bar, map
        // view; for example confirm is slot 2 and description is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.webkit.WebView) bindings[5]
            );
        // Tag-found views have their binding tags cleared once mapped.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Property id 1 matches the id setVariable accepts.
        this.mViewModel = ViewModel;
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
        CustomResources viewModel = this.mViewModel;

        // 0x3 covers the model bit 0x1 and the invalidate-all bit 0x2. Right after construction
        // the flags are 0x2, so all three views get null text until a model is set.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getString("pcl_zonepicker_from_map_desc")
                    localizedString = viewModel.getString("pcl_zonepicker_from_map_desc");
                    // read viewModel.getString("pcl_zonepicker_from_map_cancel")
                    localizedString1 = viewModel.getString("pcl_zonepicker_from_map_cancel");
                    // read viewModel.getString("pcl_zonepicker_from_map_accept")
                    localizedString2 = viewModel.getString("pcl_zonepicker_from_map_accept");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The _accept key goes to confirmButton, the _desc key to descriptionText and the
            // _cancel key to cancelButton.
            TextViewBindingAdapter.setText(this.confirmButton, localizedString2);
            TextViewBindingAdapter.setText(this.descriptionText, localizedString);
            TextViewBindingAdapter.setText(this.cancelButton, localizedString1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
