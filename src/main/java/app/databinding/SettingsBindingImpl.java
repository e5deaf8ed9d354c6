/*
 * Binds three text views of a settings row to localized strings. setVariable routes variable id 1
 * to setModel, which stores the CustomResources model, sets dirty bit 0 and requests a rebind;
 * executeBindings then reads three keys and writes each to its own text view. The switch is found
 * through the id table and is not written here. Dirty bits in one long, guarded by the instance
 * lock, are shared by the setter, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class SettingsBindingImpl extends SettingsBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the switch has an id entry (slot 4); the three text views in slots 1 to 3 are located
     * through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.toggle, 4);
    }

    private final LinearLayout mBoundView0;
    /**
     * All bits set at first, replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 sizes the objects array for slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (TextView) objects[2]
                , (TextView) objects[3]
                , (SwitchCompat) objects[4]
                , (TextView) objects[1]
        );
        // Clears the tags on the three bound text views and the root once mapBindings has found
        // them.
        this.titleView.setTag(null);
        this.mBoundView0 = (LinearLayout) objects[0];
        mBoundView0.setTag(null);
        this.descriptionView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 so the first pass fills all three labels even with no model yet.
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
        // Any id other than 1 is ignored and reported as false.
        if (1 == variableId) {

            setModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(CustomResources Model) {
        super.model = Model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting inside one lock keeps a concurrent setModel from losing its bit.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringModelGetStringCfgMessagesNotificationsHlp = null;
        java.lang.String javaLangStringModelGetStringCfgDataSync = null;
        java.lang.String javaLangStringModelGetStringCfgDataSyncWifi = null;
        CustomResources modelModel = null;
        // This local shadows the inherited field, so the reads below use the value captured at
        // this point for the whole pass.
        CustomResources model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    modelModel = model;
                }

                // If the model is null none of the three keys is read, and all three views are set
                // to null.
                if (modelModel != null) {
                    // read model.getString("cfg_messages_notifications_hlp")
                    javaLangStringModelGetStringCfgMessagesNotificationsHlp = modelModel.getString("cfg_messages_notifications_hlp");
                    // read model.getString("cfg_data_sync")
                    javaLangStringModelGetStringCfgDataSync = modelModel.getString("cfg_data_sync");
                    // read model.getString("cfg_data_sync_wifi")
                    javaLangStringModelGetStringCfgDataSyncWifi = modelModel.getString("cfg_data_sync_wifi");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Pairing: "cfg_messages_notifications_hlp" goes to descriptionView, "cfg_data_sync"
            // to statusView and "cfg_data_sync_wifi" to titleView.
            TextViewBindingAdapter.setText(this.descriptionView, javaLangStringModelGetStringCfgMessagesNotificationsHlp);
            TextViewBindingAdapter.setText(this.statusView, javaLangStringModelGetStringCfgDataSync);
            TextViewBindingAdapter.setText(this.titleView, javaLangStringModelGetStringCfgDataSyncWifi);
        }
    }
}
