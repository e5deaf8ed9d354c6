/*
 * Binds the error screen layout to a CustomResources view model, of which only the toolbar title
 * uses any text. The constructor maps the tree into six slots and passes the typed views to
 * ErrorScreenBindingBase. setViewModel and invalidateAll mark mDirtyFlags and request a rebind;
 * executeBindings takes and clears the flags under the lock and then sets the toolbar title from
 * the "toolbar_title_no_internet" key, or to null when no view model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ErrorScreenBinding extends app.databinding.ErrorScreenBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 5 come from IDs; slot 1, the toolbar title, is not listed and is the only
        // child whose tag the constructor resets.
        sViewsWithIds.put(R.id.errorTitleText, 2);
        sViewsWithIds.put(R.id.errorActionText, 3);
        sViewsWithIds.put(R.id.messageText, 4);
        sViewsWithIds.put(R.id.errorWebView, 5);
    }


    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ErrorScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers the root at slot 0 and slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ErrorScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: actionText is bindings[3] from R.id.errorActionText,
        // webView bindings[5], messageText bindings[4], titleText bindings[2] and toolbarTitle
        // bindings[1].
        super(bindingComponent, root, 0
              , (android.widget.TextView) bindings[3]
              , (android.webkit.WebView) bindings[5]
              , (android.widget.TextView) bindings[4]
              , (android.widget.TextView) bindings[2]
              , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // A full-rebind request here means the first pass sets the toolbar title even before any
        // view model is supplied.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        // Guards mDirtyFlags against the read-and-clear in executeBindings; OR keeps an already
        // pending full-rebind bit.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together lets a setter called during the update schedule a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTxtIdentToolbarTitleNoInternet = null;

        // Runs for either flag bit and for the starting value -1L; the action, message, title and
        // web views are never written here.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    ViewModelTxtIdentToolbarTitleNoInternet = viewModel.getString("toolbar_title_no_internet");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.toolbarTitle, ViewModelTxtIdentToolbarTitleNoInternet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first pass and after each setter or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
