/*
 * Binds a screen to a CustomResources model; the screen has a top area, tabs, a frame, a progress
 * bar and a footer LinearLayout that includes two input-block layouts. The constructor maps
 * sixteen slots, hands the views and both included bindings to the superclass, and registers the
 * included bindings as children. setViewModel sets bit value 4 and invalidateAll sets 8.
 * executeBindings copies and clears the flags and sets the two button labels from localized
 * strings. When 4 or 8 is present it also pushes the model into both children, and then it runs
 * both children's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.IdConstants;
import app.ids.ViewIds;

public class PaymentOptionsBinding3 extends RoutesFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(16);
        // Footer slot 1 includes two copies of the same input layout, which fill slots 4 and 5;
        // the constructor casts both to IbanHintLayout.
        sIncludes.setIncludes(1, new String[]{"input_text_block", "input_text_block"}, new int[]{4, 5}, new int[]{IdConstants.input_text_block, IdConstants.input_text_block});
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 15 come from these ids; slots 2 and 3 hold the two buttons, which are read
        // without an id entry.
        sViewsWithIds.put(ViewIds.topLayout, 6);
        sViewsWithIds.put(ViewIds.contentLayout, 7);
        sViewsWithIds.put(ViewIds.iconButton, 8);
        sViewsWithIds.put(ViewIds.dividerView, 9);
        sViewsWithIds.put(ViewIds.inputsLayout, 10);
        sViewsWithIds.put(ViewIds.tabLayout, 11);
        sViewsWithIds.put(ViewIds.firstTabItem, 12);
        sViewsWithIds.put(ViewIds.secondTabItem, 13);
        sViewsWithIds.put(ViewIds.frameContainer, 14);
        sViewsWithIds.put(ViewIds.progressBar, 15);
    }

    private final RelativeLayout mRoot;

    public PaymentOptionsBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private PaymentOptionsBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass receives views by argument position, not slot order, so slot numbers and
        // argument order must change together.
        super(bindingComponent, view, 2, (Button) bindings[2], (IbanHintLayout) bindings[4], (TabLayout) bindings[11], (View) bindings[9], (Button) bindings[3], (LinearLayout) bindings[10], (ProgressBar) bindings[15], (RelativeLayout) bindings[7], (FrameLayout) bindings[14], (LinearLayout) bindings[1], (TabItem) bindings[13], (TabItem) bindings[12], (ImageButton) bindings[8], (IbanHintLayout) bindings[5], (RelativeLayout) bindings[6]);
        this.mDirtyFlags = -1;
        this.routeButton.setTag(null);
        setContainedBinding(this.routeSelector);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.secondaryButton.setTag(null);
        this.footerLayout.setTag(null);
        setContainedBinding(this.inputBlock);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.routeSelector.hasPendingBindings()) {
            return true;
        }
        if (this.inputBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the invalidation bit and bit 4 the model bit; executeBindings tests them
            // together with mask 12.
            this.mDirtyFlags = 8;
        }
        this.routeSelector.invalidateAll();
        this.inputBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String noWalkingText;
        String optionsText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.mViewModel;
        // Example: setViewModel before the first rebind gives 8 | 4 = 12, and 12 & 12 is non-zero,
        // so both strings are looked up. With flags 0 or a null model they stay null.
        if ((dirtyFlags & 12) == 0 || viewModel == null) {
            optionsText = null;
            noWalkingText = null;
        } else {
            optionsText = viewModel.getString("options");
            noWalkingText = viewModel.getString("no_walking");
        }
        // Both children get the same model object and each handles it through its own
        // setViewModel.
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.routeButton, noWalkingText);
            this.routeSelector.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.secondaryButton, optionsText);
            this.inputBlock.setViewModel(viewModel);
        }
        // These always run, so work queued only inside the children is applied even when this
        // binding's flags were 0.
        executeBindingsOn(this.routeSelector);
        executeBindingsOn(this.inputBlock);
    }
}
