/*
 * Binds a profile form. Its root holds an included bottom sheet, and its body holds four included
 * input layouts, along with a title, cancel and save buttons, a progress bar and a scroll view.
 * The constructor maps fourteen slots, links each included binding as a contained child, and
 * invalidates itself and every child. When the flags are dirty, executeBindings writes three model
 * strings to the title and the two buttons and passes the same model to all five children. It then
 * lets each child run its own pending bindings, and the pending and invalidation checks also reach
 * every child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import app.databinding.LayoutIds;
import com.miletor.urbi.online.CustomResources;

public class ProfileFormBinding extends TariffSettingsLayout {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots in all, with includes declared per parent slot: slot 0 (the root) holds one
        // include bound into slot 10, and slot 1 holds four includes bound into slots 6 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_parent_layout"}, new int[]{10}, new int[]{LayoutIds.bottom_sheet_parent_layout});
        sIncludes.setIncludes(1,
                new String[]{"ed_field_first_name", "ed_field_last_name", "ed_field_city", "ed_field_phone"}, new int[]{6, 7, 8, 9},
                new int[]{LayoutIds.ed_field_first_name, LayoutIds.ed_field_last_name, LayoutIds.ed_field_city, LayoutIds.ed_field_phone}
        );

        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 13 are found by id; slots 2 to 5 hold tagged views that the layout binds
        // directly.
        sViewsWithIds.put(Ids.scrollView, 11);
        sViewsWithIds.put(Ids.mainLayout, 12);
        sViewsWithIds.put(Ids.progressBar, 13);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout mRootLayout;
    /**
     * Child bindings for the included layouts; this binding feeds them the model and runs their
     * passes.
     */
    private final FrameBindingBase mIncludeBottomSheet;
    private final FirstNameFieldBinding mIncludeFirstName;
    private final EditTextBinding mIncludeLastName;
    private final BaseEditTextBinding mIncludeCity;
    private final PhoneInputBinding mIncludePhone;
    private final TextView mTitleText;

    public ProfileFormBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count 14 equals the IncludedLayouts size and the highest index used (13) plus
        // one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ProfileFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[3],
                (Button) bindings[5],
                (ProgressBar) bindings[13],
                (LinearLayout) bindings[1],
                (ScrollView) bindings[11],
                (Button) bindings[4]
        );

        // bodyLayout
        this.bodyLayout.setTag(null);
        // cancelButton
        this.cancelButton.setTag(null);
        // rootLayout
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the view; the same step follows for
        // every tagged view here.
        this.mRootLayout.setTag(null);

        // includeBottomSheet
        this.mIncludeBottomSheet = (FrameBindingBase ) bindings[10];
        // Makes this binding the child's container, so a rebind requested by the child is
        // forwarded here, and this binding's executeBindings then runs the child.
        this.setContainedBinding(this.mIncludeBottomSheet);
        // includeFirstName
        this.mIncludeFirstName = (FirstNameFieldBinding) bindings[6];
        this.setContainedBinding(this.mIncludeFirstName);
        // includeLastName
        this.mIncludeLastName = (EditTextBinding) bindings[7];
        this.setContainedBinding(this.mIncludeLastName);
        // includeCity
        this.mIncludeCity = (BaseEditTextBinding) bindings[8];
        this.setContainedBinding(this.mIncludeCity);
        // includePhone
        this.mIncludePhone = (PhoneInputBinding) bindings[9];
        this.setContainedBinding(this.mIncludePhone);

        // titleText
        this.mTitleText = (TextView) bindings[2];
        this.mTitleText.setTag(null);
        // footerLayout
        this.footerLayout.setTag(null);
        // saveButton
        this.saveButton.setTag(null);

        // view binding
        this.setRootTag(root);

        // InvalidateAll
        this.invalidateAll();
    }

    // ----------------------------------------------------------------
    // DATA BINDING
    // ----------------------------------------------------------------

    public void setViewModel(@Nullable CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 marks a model change; ORing keeps a pending invalidation bit.
            this.mDirtyFlags |= 1L;
        }
        // Property id 1 matches the variable id accepted by setVariable.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * SET VARIABLE
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        if (1 == variableId) {
            this.setViewModel((CustomResources) viewModel);
        }
        else {
            bind = false;
        }
        return bind;
    }

    // ----------------------------------------------------------------
    // BINDINGS
    // ----------------------------------------------------------------

    /**
     * EXECUTE BINDINGS
     */
    @Override
    protected void executeBindings() {
        // local
        long dirtyFlags;
        // Copying and clearing under the lock lets a change during the pass schedule another pass
        // rather than be lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // local
        String string1 = null, string2 = null, string3 = null;

        // model methods
        CustomResources viewModel = this.viewModel;

        // On a clean binding, setViewModel leaves the flags at 1, and 1 & 3 = 1, so the strings
        // are reloaded; with a null model they stay null.
        if ((dirtyFlags & 3L) != 0) {
            if (viewModel != null) {
                string1 = viewModel.getString("pcl_registration_screen_personal_data_block_title");
                string2 = viewModel.getString("logoff");
                string3 = viewModel.getString("update_profile");
            }
        }

        // BINDING METHODS
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.cancelButton, string2);
            // Each child gets the same model before it runs below, so its own pass already uses
            // it; the phone child receives it through setUser.
            this.mIncludeBottomSheet.setViewModel(viewModel);
            this.mIncludeFirstName.setViewModel(viewModel);
            this.mIncludeLastName.setViewModel(viewModel);
            this.mIncludeCity.setViewModel(viewModel);
            this.mIncludePhone.setUser(viewModel);
            TextViewBindingAdapter.setText(this.mTitleText, string1);
            TextViewBindingAdapter.setText(this.saveButton, string3);
        }
        // This runs outside the dirty check, because a child can have pending work of its own even
        // when this binding's flags are 0.
        ViewDataBinding.executeBindingsOn(this.mIncludeFirstName);
        ViewDataBinding.executeBindingsOn(this.mIncludeLastName);
        ViewDataBinding.executeBindingsOn(this.mIncludeCity);
        ViewDataBinding.executeBindingsOn(this.mIncludePhone);
        ViewDataBinding.executeBindingsOn(this.mIncludeBottomSheet);
    }

    /**
     * IS STILL PENDING
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        // Children are asked only after this binding's own flags, and the first pending one ends
        // the check.
        if (this.mIncludeFirstName.hasPendingBindings()) return true;
        if (this.mIncludeLastName.hasPendingBindings()) return true;
        if (this.mIncludeCity.hasPendingBindings()) return true;
        if (this.mIncludePhone.hasPendingBindings()) return true;
        if (this.mIncludeBottomSheet.hasPendingBindings()) return true;
        return false;
    }

    /**
     * INVALIDATE ALL
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        // Every child is marked dirty too, so the next pass, which runs each child after this
        // binding's own work, refreshes the whole tree.
        this.mIncludeFirstName.invalidateAll();
        this.mIncludeLastName.invalidateAll();
        this.mIncludeCity.invalidateAll();
        this.mIncludePhone.invalidateAll();
        this.mIncludeBottomSheet.invalidateAll();
        this.requestRebind();
    }
}
