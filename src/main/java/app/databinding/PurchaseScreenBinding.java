/*
 * Binds a purchase screen layout. It maps twelve views, including an included bottom sheet
 * binding, and fills the action button's text from the view model's "pcl_purchase_screen_button"
 * string. setViewModel sets flag 0x1 and requests a rebind, while invalidateAll sets 0x2 and
 * passes the call on to the sheet. executeBindings snapshots the flags, sets the button text,
 * hands the same view model to the sheet and then runs the sheet's own pending bindings.
 * hasPendingBindings is true when either this binding or the sheet is dirty.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.LayoutIds;
import app.ids.ViewIds;

public class PurchaseScreenBinding extends ScreenContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots in all; the include entry on the root (index 0) places the bottom sheet
        // layout's binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"bottom_sheet_parent_layout"}, new int[] {2}, new int[] {LayoutIds.bottom_sheet_parent_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 11 come from view ids. Slot 1, the action button, is not listed here, and its
        // tag is cleared in the constructor.
        sViewsWithIds.put(ViewIds.purchaseScrollView, 3);
        sViewsWithIds.put(ViewIds.purchaseProgressBar, 4);
        sViewsWithIds.put(ViewIds.purchaseFirstSection, 5);
        sViewsWithIds.put(ViewIds.purchaseThirdSection, 6);
        sViewsWithIds.put(ViewIds.purchaseSecondSection, 7);
        sViewsWithIds.put(ViewIds.purchaseFourthSection, 8);
        sViewsWithIds.put(ViewIds.purchaseContentSections, 9);
        sViewsWithIds.put(ViewIds.purchaseBottomContainer, 10);
        sViewsWithIds.put(ViewIds.purchaseTitleText, 11);
    }
    // views
    @NonNull
    private final FrameBindingBase includedSheet;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public PurchaseScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PurchaseScreenBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ScreenContentBinding's parameter order, not slot order: bottom
        // container 10, button 1, title 11, progress 4, scroll 3, sections 9, then first 5, second
        // 7, third 6, fourth 8.
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[10]
        , (Button) bindings[1]
        , (TextView) bindings[11]
        , (ProgressBar) bindings[4]
        , (ScrollView) bindings[3]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        );
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedSheet = (FrameBindingBase) bindings[2];
        // Registers the sheet as a child binding of this one.
        setContainedBinding(this.includedSheet);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work if the included sheet has changes it has not
        // applied.
        if (includedSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the sheet as well, so the next pass rebinds both.
        includedSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // The OR keeps a pending invalidate-all bit; for example 0x2 | 0x1 = 0x3 still passes
            // the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a setViewModel that arrives during
            // the pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String buttonText = null;

        // The 0x3 mask covers both flags: 0x2 after construction and 0x1 after setViewModel, and
        // either one triggers the read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model buttonText stays null, and that null is still written to
                // the button below.
                if (viewModel != null) {
                    // read viewModel.getString("pcl_purchase_screen_button")
                    buttonText = viewModel.getString("pcl_purchase_screen_button");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            // The sheet receives the same view model, even when it is null.
            this.includedSheet.setViewModel(viewModel);
        }
        // Runs even when neither flag was set, so the sheet's changes are applied on every pass.
        ViewDataBinding.executeBindingsOn(includedSheet);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
