/*
 * Binds a RelativeLayout dialog with three texts, two buttons, a header button and a header image
 * to a CustomResources model. It fills the texts and the two buttons with localized strings. The
 * constructor maps eight slots, passes them to the superclass and clears the tags of the five
 * text-bearing views. setViewModel and invalidateAll set bits 1 and 2 of mDirtyFlags and request a
 * rebind. executeBindings reads and clears the flags under the lock, then looks up five keys and
 * writes them together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class RatingDialogBinding extends ActionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the header views need ids. Slots 1 to 5 are read without an id entry, and slot 0 is
        // the root.
        sViewsWithIds.put(ViewIds.headerButton, 6);
        sViewsWithIds.put(ViewIds.headerImage, 7);
    }

    private final RelativeLayout mRoot;

    public RatingDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private RatingDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Superclass order is slots 5, 6, 4, 1, 2, 3, 7, so slot numbers do not match argument
        // positions.
        super(bindingComponent, view, 0, (Button) bindings[5], (ImageButton) bindings[6], (Button) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[7]);
        this.mDirtyFlags = -1;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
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
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.mViewModel;
        String okText;
        String cancelText;
        String screen0Text;
        String screen2Text;
        String screen1Text;
        // Example: if setViewModel runs before the first rebind the flags are 2 | 1 = 3, and 3 & 3
        // is non-zero, so all five keys are read. With a null model all five values are null and
        // the views are cleared.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            okText = viewModel.getString("rating_screen0_button_ok");
            cancelText = viewModel.getString("rating_screen0_button_cancel");
            screen0Text = viewModel.getString("rating_screen0_text");
            screen2Text = viewModel.getString("rating_screen2_text");
            screen1Text = viewModel.getString("rating_screen1_text");
        } else {
            okText = null;
            cancelText = null;
            screen0Text = null;
            screen1Text = null;
            screen2Text = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The cancel string goes to primaryButton and the ok string to secondaryButton. Screen
            // texts 0, 1 and 2 go to title, subtitle and detail in that order.
            TextViewBindingAdapter.setText(this.primaryButton, cancelText);
            TextViewBindingAdapter.setText(this.secondaryButton, okText);
            TextViewBindingAdapter.setText(this.titleText, screen0Text);
            TextViewBindingAdapter.setText(this.subtitleText, screen1Text);
            TextViewBindingAdapter.setText(this.detailText, screen2Text);
        }
    }
}
