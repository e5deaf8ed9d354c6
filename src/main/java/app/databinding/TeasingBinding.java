/*
 * Sets the title and button text of a teasing block from model strings. There is no id table, so
 * the container at slot 0, the title at slot 1 and the button at slot 2 all come from binding
 * tags; the title is kept privately. setModel marks bit 0x1, invalidateAll marks 0x2, and both
 * request a rebind. When either bit is set, executeBindings takes and clears the flags and writes
 * "profile_pcl_info_buy_teasing_button" to the button and "profile_pcl_info_buy_teasing_title" to
 * the title.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class TeasingBinding extends TeasingBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView titleText;

    public TeasingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: container, title and button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private TeasingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the base constructor's parameters: button first,
        // then container.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.teasingButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.teasingContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CustomResources Model) {
        this.model = Model;
        // The OR keeps a pending invalidate bit, so a model change never cancels a full pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it at once, so several changes can share
        // one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step so changes made during the pass set
        // fresh bits.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            CustomResources model = this.model;


            java.lang.String modelDataGetStringProfilePclInfoBuyTeasingButton = null;
            java.lang.String modelDataGetStringProfilePclInfoBuyTeasingTitle = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so both strings
        // are read even before a model is set; with a null model both stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    modelDataGetStringProfilePclInfoBuyTeasingButton = model.getString("profile_pcl_info_buy_teasing_button");
                    modelDataGetStringProfilePclInfoBuyTeasingTitle = model.getString("profile_pcl_info_buy_teasing_title");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Button and title are written in the same pass, so their texts always come from the
            // same model.
            TextViewBindingAdapter.setText(this.teasingButton, modelDataGetStringProfilePclInfoBuyTeasingButton);
            TextViewBindingAdapter.setText(this.titleText, modelDataGetStringProfilePclInfoBuyTeasingTitle);
        }
    }
}
