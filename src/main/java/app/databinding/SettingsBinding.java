/*
 * Binds a settings list layout. It maps fourteen slots, thirteen child views by id plus the root
 * LinearLayout, and passes every child to BaseDetailBinding. No view reads the view model:
 * setVariable and setViewModel only store it, and executeBindings just clears the dirty flags that
 * invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;

public class SettingsBinding extends BaseDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps headers, rows, dividers and texts to slots 1 to 13; the constructor casts its
        // entries by these same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.settingsHeaderLayout, 1);
        sViewsWithIds.put(ViewIds.settingsHeaderText, 2);
        sViewsWithIds.put(ViewIds.settingsFirstRow, 3);
        sViewsWithIds.put(ViewIds.settingsFirstDivider, 4);
        sViewsWithIds.put(ViewIds.settingsSecondDivider, 5);
        sViewsWithIds.put(ViewIds.settingsSecondRow, 6);
        sViewsWithIds.put(ViewIds.settingsThirdDivider, 7);
        sViewsWithIds.put(ViewIds.settingsThirdRow, 8);
        sViewsWithIds.put(ViewIds.settingsFourthRow, 9);
        sViewsWithIds.put(ViewIds.settingsFirstText, 10);
        sViewsWithIds.put(ViewIds.settingsSecondText, 11);
        sViewsWithIds.put(ViewIds.settingsThirdText, 12);
        sViewsWithIds.put(ViewIds.settingsFourthDivider, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseDetailBinding's parameter order, not slot order: 2, 1, 10, 13, 5,
        // 4, 11, 12, 9, 3, 7, 6, 8. Several dividers are plain Views passed by position, so a
        // change to either list must be mirrored in the other.
        super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[10]
        , (View) bindings[13]
        , (View) bindings[5]
        , (View) bindings[4]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[9]
        , (RelativeLayout) bindings[3]
        , (View) bindings[7]
        , (LinearLayout) bindings[6]
        , (RelativeLayout) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules a pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means invalidateAll ran and executeBindings has not yet reset it.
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
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources viewModel) {
        // executeBindings reads nothing from the model, so storing it is the only effect.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags without touching any view.
            mDirtyFlags = 0;
        }
    }
}
