/*
 * Binds an information screen: a root ScrollView holding fourteen TextViews, a title and a
 * description for each of seven sections. Each view's text comes from the view model's string for
 * the key pcl_zonepicker_info_screen_infoK_title or infoK_desc, where K is the section number.
 * setViewModel sets bit 0x1 and invalidateAll sets 0x2, each requesting a rebind. executeBindings
 * first fetches all fourteen strings and then writes them, both only when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Every view is held in a private field of this class, so the superclass constructor receives only
 * the component, root and field count.
 */
public class ZoneInfoScreenBinding extends PlainBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null because every one of the 15 views carries an expression, so mapBindings
     * locates each one by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: view model changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.TextView info1Title;
    /**
     * The fields are declared out of section order; the slot each one takes is set in the
     * constructor.
     */
    private final android.widget.TextView info5Desc;
    private final android.widget.TextView info6Title;
    private final android.widget.TextView info6Desc;
    private final android.widget.TextView info7Title;
    private final android.widget.TextView info7Desc;
    private final android.widget.TextView info1Desc;
    private final android.widget.TextView info2Title;
    private final android.widget.TextView info2Desc;
    private final android.widget.TextView info3Title;
    private final android.widget.TextView info3Desc;
    private final android.widget.TextView info4Title;
    private final android.widget.TextView info4Desc;
    private final android.widget.TextView info5Title;
    /**
     * The root, held in slot 0; it receives no text.
     */
    private final android.widget.ScrollView scrollView;

    public ZoneInfoScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus 7 sections times 2 text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ZoneInfoScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        // The slot-0 root; its tag is cleared like every other view's.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Section K's title is in slot 2K-1 and its description in slot 2K. For example, K = 5
        // gives slot 9 for info5Title and slot 10 for info5Desc. The assignments are ordered by
        // slot number read as text: 1, then 10 to 14, then 2 to 9.
        this.info1Title = (android.widget.TextView) bindings[1];
        // Each setTag(null) clears the layout tag that mapBindings used to find that view.
        this.info1Title.setTag(null);
        this.info5Desc = (android.widget.TextView) bindings[10];
        this.info5Desc.setTag(null);
        this.info6Title = (android.widget.TextView) bindings[11];
        this.info6Title.setTag(null);
        this.info6Desc = (android.widget.TextView) bindings[12];
        this.info6Desc.setTag(null);
        this.info7Title = (android.widget.TextView) bindings[13];
        this.info7Title.setTag(null);
        this.info7Desc = (android.widget.TextView) bindings[14];
        this.info7Desc.setTag(null);
        this.info1Desc = (android.widget.TextView) bindings[2];
        this.info1Desc.setTag(null);
        this.info2Title = (android.widget.TextView) bindings[3];
        this.info2Title.setTag(null);
        this.info2Desc = (android.widget.TextView) bindings[4];
        this.info2Desc.setTag(null);
        this.info3Title = (android.widget.TextView) bindings[5];
        this.info3Title.setTag(null);
        this.info3Desc = (android.widget.TextView) bindings[6];
        this.info3Desc.setTag(null);
        this.info4Title = (android.widget.TextView) bindings[7];
        this.info4Title.setTag(null);
        this.info4Desc = (android.widget.TextView) bindings[8];
        this.info4Desc.setTag(null);
        this.info5Title = (android.widget.TextView) bindings[9];
        this.info5Title.setTag(null);
        setRootTag(root);
        // Runs after all fifteen fields are assigned, so the first rebind can reach every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, so any other pending bits are replaced.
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
        // Only id 1 is applied; any other id returns false, and a value of the wrong type fails
        // the cast.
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
            // ORs in 0x1, so a full rebind pending from the constructor is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        // Requests a rebind after the flag is set, so the scheduled pass sees the new bit.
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
            // Copy and clear under the lock, so a setViewModel during this pass sets a new bit and
            // schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        // All fourteen strings start as null, so a pass without a model leaves every text view
        // empty.
        java.lang.String viewModelPclZonepickerInfoScreenInfo5Desc = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo6Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo6Desc = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo2Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo7Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo3Desc = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo5Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo1Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo4Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo7Desc = null;
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelPclZonepickerInfoScreenInfo1Desc = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo2Desc = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo3Title = null;
        java.lang.String viewModelPclZonepickerInfoScreenInfo4Desc = null;

        // 0x3 is 0x1 | 0x2. After construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the
        // first pass runs both blocks even before a model is set.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no model, every string stays null and the writes below clear the views.
                if (viewModel != null) {
                    // Lookup order does not matter, because nothing is written until every string
                    // has been fetched.
                    viewModelPclZonepickerInfoScreenInfo2Title = viewModel.getString("pcl_zonepicker_info_screen_info2_title");
                    viewModelPclZonepickerInfoScreenInfo3Desc = viewModel.getString("pcl_zonepicker_info_screen_info3_desc");
                    viewModelPclZonepickerInfoScreenInfo5Title = viewModel.getString("pcl_zonepicker_info_screen_info5_title");
                    viewModelPclZonepickerInfoScreenInfo1Title = viewModel.getString("pcl_zonepicker_info_screen_info1_title");
                    viewModelPclZonepickerInfoScreenInfo5Desc = viewModel.getString("pcl_zonepicker_info_screen_info5_desc");
                    viewModelPclZonepickerInfoScreenInfo4Title = viewModel.getString("pcl_zonepicker_info_screen_info4_title");
                    viewModelPclZonepickerInfoScreenInfo7Desc = viewModel.getString("pcl_zonepicker_info_screen_info7_desc");
                    viewModelPclZonepickerInfoScreenInfo7Title = viewModel.getString("pcl_zonepicker_info_screen_info7_title");
                    viewModelPclZonepickerInfoScreenInfo2Desc = viewModel.getString("pcl_zonepicker_info_screen_info2_desc");
                    viewModelPclZonepickerInfoScreenInfo3Title = viewModel.getString("pcl_zonepicker_info_screen_info3_title");
                    viewModelPclZonepickerInfoScreenInfo6Title = viewModel.getString("pcl_zonepicker_info_screen_info6_title");
                    viewModelPclZonepickerInfoScreenInfo4Desc = viewModel.getString("pcl_zonepicker_info_screen_info4_desc");
                    viewModelPclZonepickerInfoScreenInfo1Desc = viewModel.getString("pcl_zonepicker_info_screen_info1_desc");
                    viewModelPclZonepickerInfoScreenInfo6Desc = viewModel.getString("pcl_zonepicker_info_screen_info6_desc");
                }
        }
        // Same mask as the fetch, so the views are written only on passes that also fetched; when
        // neither bit is set, both blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each call targets a different view, so their order has no effect. Section K's title
            // key goes to infoKTitle and its desc key to infoKDesc.
            TextViewBindingAdapter.setText(this.info1Title, viewModelPclZonepickerInfoScreenInfo1Title);
            TextViewBindingAdapter.setText(this.info5Desc, viewModelPclZonepickerInfoScreenInfo5Desc);
            TextViewBindingAdapter.setText(this.info6Title, viewModelPclZonepickerInfoScreenInfo6Title);
            TextViewBindingAdapter.setText(this.info6Desc, viewModelPclZonepickerInfoScreenInfo6Desc);
            TextViewBindingAdapter.setText(this.info7Title, viewModelPclZonepickerInfoScreenInfo7Title);
            TextViewBindingAdapter.setText(this.info7Desc, viewModelPclZonepickerInfoScreenInfo7Desc);
            TextViewBindingAdapter.setText(this.info1Desc, viewModelPclZonepickerInfoScreenInfo1Desc);
            TextViewBindingAdapter.setText(this.info2Title, viewModelPclZonepickerInfoScreenInfo2Title);
            TextViewBindingAdapter.setText(this.info2Desc, viewModelPclZonepickerInfoScreenInfo2Desc);
            TextViewBindingAdapter.setText(this.info3Title, viewModelPclZonepickerInfoScreenInfo3Title);
            TextViewBindingAdapter.setText(this.info3Desc, viewModelPclZonepickerInfoScreenInfo3Desc);
            TextViewBindingAdapter.setText(this.info4Title, viewModelPclZonepickerInfoScreenInfo4Title);
            TextViewBindingAdapter.setText(this.info4Desc, viewModelPclZonepickerInfoScreenInfo4Desc);
            TextViewBindingAdapter.setText(this.info5Title, viewModelPclZonepickerInfoScreenInfo5Title);
        }
    }
}
