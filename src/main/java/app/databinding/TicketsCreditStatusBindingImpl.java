/*
 * Binds the action text of a toolbar layout to the "tickets_credit_status" string. A
 * CustomResources model set through setVariable or setViewModel sets dirty bit 0 and requests a
 * rebind, and executeBindings reads the key and writes it to actionView. The other toolbar views
 * are found by id and left untouched. A long of dirty bits guarded by the instance lock is shared
 * by the setter, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class TicketsCreditStatusBindingImpl extends ToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for the toolbar root, title, subtitle and back button (slots 2 to 5);
     * actionView in slot 1 is found through its binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbarRoot, 2);
        sViewsWithIds.put(ViewIds.titleView, 3);
        sViewsWithIds.put(ViewIds.subtitleView, 4);
        sViewsWithIds.put(ViewIds.backButton, 5);
    }

    private final LinearLayout mBoundView0;
    /**
     * Begins with every bit set; invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public TicketsCreditStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the objects array length, covering slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TicketsCreditStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (ImageButton) objects[5]
                , (LinearLayout) objects[2]
                , (TextView) objects[3]
                , (TextView) objects[4]
                , (TextView) objects[1]
        );
        this.mBoundView0 = (LinearLayout) objects[0];
        mBoundView0.setTag(null);
        // Removes the tag mapBindings used to find the bound action view.
        this.actionView.setTag(null);
        setRootTag(root);
        // Flags become 2, so the first pass writes actionView even before a model is set.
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
        // Other variable ids are rejected with false.
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0; e.g. flags 0 become 1 and 1 & 0x3 is non-zero, so the string is reread on the
     * next pass.
     */
    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under one lock so a model set during the pass keeps its bit for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewViewModelGetStringTicketsCreditStatus = null;
        CustomResources viewViewModel = null;
        CustomResources viewModel = model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    viewViewModel = viewModel;
                }

                // With no model the key is skipped and actionView receives null.
                if (viewViewModel != null) {
                    // read viewModel.getString("tickets_credit_status")
                    javaLangStringViewViewModelGetStringTicketsCreditStatus = viewViewModel.getString("tickets_credit_status");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.actionView, javaLangStringViewViewModelGetStringTicketsCreditStatus);
        }
    }
}
