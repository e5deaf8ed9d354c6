/*
 * Binds a tariff settings screen to a CustomResources model and fills four texts and two buttons
 * with localized strings. The screen has a RelativeLayout root, a scroll view, a progress bar,
 * four row layouts and a main layout. The constructor maps fourteen slots, passes thirteen of them
 * to the superclass and clears the tags on the six views it writes. setViewModel sets bit 1 and
 * invalidateAll sets bit 2 of mDirtyFlags, and each then requests a rebind. executeBindings takes
 * and clears the flags under the lock, reads six keys when either bit is set and a model exists,
 * and writes them in one pass.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class TariffSettingsBinding extends ScrollableDetailsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 13 come from ids. Slots 1 to 6 are the text views and buttons whose tags the
        // constructor clears.
        sViewsWithIds.put(ViewIds.progressBar, 7);
        sViewsWithIds.put(ViewIds.scrollView, 8);
        sViewsWithIds.put(ViewIds.firstRowLayout, 9);
        sViewsWithIds.put(ViewIds.secondRowLayout, 10);
        sViewsWithIds.put(ViewIds.thirdRowLayout, 11);
        sViewsWithIds.put(ViewIds.fourthRowLayout, 12);
        sViewsWithIds.put(ViewIds.mainLayout, 13);
    }

    private final RelativeLayout mRoot;

    public TariffSettingsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private TariffSettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 13 goes first and
        // slot 4 last.
        super(bindingComponent, view, 0, (LinearLayout) bindings[13], (Button) bindings[6], (TextView) bindings[2], (LinearLayout) bindings[10], (LinearLayout) bindings[9], (TextView) bindings[1], (LinearLayout) bindings[12], (LinearLayout) bindings[11], (TextView) bindings[3], (ProgressBar) bindings[7], (Button) bindings[5], (ScrollView) bindings[8], (TextView) bindings[4]);
        // This value is replaced by 2 from invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.submitButton.setTag(null);
        this.statusText.setTag(null);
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
        String discountedInfo;
        String pclLabel;
        String jclLabel;
        String tariffGroupEdit;
        String buttonCancel;
        String buttonSave;
        // Example: a model set before the first rebind gives flags 2 | 1 = 3, and 3 & 3 is
        // non-zero, so all six keys are read. A later invalidateAll alone gives 2 & 3 = 2, which
        // also rereads them from the current model.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            discountedInfo = viewModel.getString("tariff_settings_screen_discounted_info");
            pclLabel = viewModel.getString("tariff_settings_screen_pcl_label");
            jclLabel = viewModel.getString("tariff_settings_screen_jcl_label");
            tariffGroupEdit = viewModel.getString("tariff_settings_screen_tariff_group_edit");
            buttonCancel = viewModel.getString("tariff_settings_screen_button_cancel");
            buttonSave = viewModel.getString("tariff_settings_screen_button_save");
        } else {
            discountedInfo = null;
            pclLabel = null;
            jclLabel = null;
            buttonSave = null;
            tariffGroupEdit = null;
            buttonCancel = null;
        }
        // With a null model this condition still holds, so all six views get null text instead of
        // keeping old strings.
        if ((dirtyFlags & 3) != 0) {
            // The cancel label goes to actionButton and the save label to submitButton. The
            // discounted info goes to title, the jcl label to subtitle, the pcl label to price and
            // the tariff group edit text to status.
            TextViewBindingAdapter.setText(this.actionButton, buttonCancel);
            TextViewBindingAdapter.setText(this.titleText, discountedInfo);
            TextViewBindingAdapter.setText(this.subtitleText, jclLabel);
            TextViewBindingAdapter.setText(this.priceText, pclLabel);
            TextViewBindingAdapter.setText(this.submitButton, buttonSave);
            TextViewBindingAdapter.setText(this.statusText, tariffGroupEdit);
        }
    }
}
