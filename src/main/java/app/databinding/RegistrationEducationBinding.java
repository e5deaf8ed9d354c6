/*
 * Binds a registration education screen. It maps four views, keeps the root and a description text
 * locally, and passes the action button and scroll view to BaseScrollBinding. On each rebind
 * triggered by invalidateAll (0x2) or setViewModel (0x1), executeBindings reads the button label
 * and the description from the view model and writes them into those two views. With a null model,
 * both views receive null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class RegistrationEducationBinding extends BaseScrollBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the scroll view is looked up by id (slot 3). Slots 1 and 2 hold the description and
        // the button, and their tags are cleared in the constructor.
        sViewsWithIds.put(ViewIds.educationScrollView, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView descriptionText;

    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RegistrationEducationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, description 1, button 2, scroll view 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RegistrationEducationBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (ScrollView) bindings[3]
        );
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[1];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules the first pass, which writes both strings even before any
        // view model arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a rebind has been requested but executeBindings has not run
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false without changing anything.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a model set before the first pass still gets the full
            // bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Only schedules the rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a concurrent setViewModel sets a
            // fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String buttonText = null;
        java.lang.String viewModelString = null;

        // The 0x3 mask accepts either flag.
        if ((dirtyFlags & 0x3L) != 0) {

                // Both strings are read by key and stay null when the view model is null.
                if (viewModel != null) {
                    // read viewModel.getString("pcl_registration_screen_education_button")
                    buttonText = viewModel.getString("pcl_registration_screen_education_button");
                    // read viewModel.getString("pcl_registration_screen_education_desc")
                    viewModelString = viewModel.getString("pcl_registration_screen_education_desc");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written together whenever either flag was set.
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelString);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
