/*
 * Binds a layout whose root LinearLayout holds a button, a title and a subtitle. It sets the
 * button text and the title from two view-model strings: profile_pcl_info_ticket_button_more for
 * the button and profile_pcl_info_ticket_button_edit for the title. setViewModel sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings fetches both strings and writes them when either bit
 * is set. The subtitle is left untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.R;

import com.miletor.urbi.online.CustomResources;

public class ProfileTicketBinding extends BaseTwoButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the subtitle is found by id, into slot 3; the button and title are located by
     * mapBindings from their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitleText, 3);
    }
    // views
    private final android.widget.LinearLayout container;

    public ProfileTicketBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, button 1, title 2, subtitle 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileTicketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow the BaseTwoButtonBinding constructor: button, then title, then
        // subtitle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared only on the tag-located views; the subtitle was found by id, so its tag
        // is left alone.
        this.moreButton.setTag(null);
        this.titleText.setTag(null);
        // The slot-0 root is kept privately and receives no expression.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which discards any earlier bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 1 returns false, so the caller knows the value was not applied.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1, so a pending full rebind still runs.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches setVariable's id.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so concurrent changes set fresh bits.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProfilePclInfoTicketButtonMore = null;
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelProfilePclInfoTicketButtonEdit = null;

        // 0x3 covers both bits. After construction and a setViewModel call the flags are 0x3, and
        // both strings are fetched in one pass.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // The more key fills the button and the edit key fills titleText; a null model
                    // leaves both null.
                    viewModelProfilePclInfoTicketButtonMore = viewModel.getString("profile_pcl_info_ticket_button_more");
                    viewModelProfilePclInfoTicketButtonEdit = viewModel.getString("profile_pcl_info_ticket_button_edit");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both writes share the fetch's mask, so they always run together with it; a null
            // value empties the view.
            TextViewBindingAdapter.setText(this.moreButton, viewModelProfilePclInfoTicketButtonMore);
            TextViewBindingAdapter.setText(this.titleText, viewModelProfilePclInfoTicketButtonEdit);
        }
    }
    // 0x1: view model changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
