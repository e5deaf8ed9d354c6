/*
 * Binds a zone picker purchase screen: two text views, a button and an included zone_picker_layout
 * binding, all fed from one CustomResources model. setModel marks bit 2 and invalidateAll sets bit
 * 4; executeBindings writes the three texts, passes the model down, then runs the included
 * binding's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.LayoutIds;

public class PurchaseZonePickerBinding2 extends ButtonPanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    static {
        // The include inside root slot 0 binds into slot 4, giving 5 slots in all.
        includes.setIncludes(0, new String[]{"zone_picker_layout"}, new int[]{4}, new int[]{LayoutIds.zone_picker_layout});
    }

    public PurchaseZonePickerBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    private PurchaseZonePickerBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is the button and slot 4 the included binding; slots 1 and 2 are the info and
        // title text views kept here.
        super(bindingComponent, view, 1, (Button) bindings[3], (RecyclerScreenBindingBase) bindings[4]);
        this.dirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.panelButton.setTag((Object) null);
        setContainedBinding(this.panelContent);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (1 != variableId) {
            return false;
        }
        setModel((CustomResources) value);
        return true;
    }

    @Override
    public void setModel(CustomResources customResources) {
        this.model = customResources;
        synchronized (this) {
            // Bit 2 marks a new model in this binding.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        String infoText;
        String mapButtonText;
        String titleText;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomResources customResources = this.model;
        // Mask 6 covers bits 2 and 4. Example: after setModel only, flags 2 & 6 = 2, so all three
        // texts and the child's model are rebound; flags 1 alone gives 0, and only the child's
        // pass below runs.
        long modelDirty = flags & 6;
        if (modelDirty == 0 || customResources == null) {
            titleText = null;
            mapButtonText = null;
            infoText = null;
        } else {
            infoText = customResources.getString("pcl_purchase_screen_zonepicker_info");
            mapButtonText = customResources.getString("pcl_purchase_screen_zonepicker_map_button");
            titleText = customResources.getString("pcl_purchase_screen_zonepicker_title2");
        }
        if (modelDirty != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, infoText);
            TextViewBindingAdapter.setText(this.mboundView2, titleText);
            TextViewBindingAdapter.setText(this.panelButton, mapButtonText);
            // The child receives the same model, even when it is null.
            this.panelContent.setViewModel(customResources);
        }
        // Runs outside the dirty check so pending work in the included binding is flushed on every
        // pass of this one.
        ViewDataBinding.executeBindingsOn(this.panelContent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Invalidates the child first so its flags are already set when this binding's next pass
        // calls executeBindingsOn.
        this.panelContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: true if the child still has work even when this binding is
        // clean.
        return this.panelContent.hasPendingBindings();
    }
}
