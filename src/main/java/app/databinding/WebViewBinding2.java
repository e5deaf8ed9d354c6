/*
 * Binds a layout holding a WebView and an action button to a CustomResources view model kept in
 * the data field inherited from WebBaseBinding. setViewModel and invalidateAll mark mDirtyFlags
 * and request a rebind. executeBindings takes and clears the flags under the lock and sets the
 * button label from the "_continue" key, or null when data is null; the WebView is never written
 * here.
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

public class WebViewBinding2 extends app.databinding.WebBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 2 is the WebView; slot 1, the action button, is not listed and has its tag reset.
        sViewsWithIds.put(R.id.webView, 2);
    }


    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public WebViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root at slot 0, the button at 1 and the WebView at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the button first and the WebView second.
        super(bindingComponent, root, 0
              , (android.widget.Button) bindings[1]
              , (android.webkit.WebView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The initial full-rebind request makes the first pass set the button label even before a
        // view model is stored.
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
        // Stores into the inherited data field, which executeBindings reads; the flag bit and
        // rebind request make the new value reach the button.
        this.data = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step lets a setter called during the update
        // queue another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTxtIdentContinue = null;
        // Runs for bit 0, bit 1 or the starting value -1L.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    ViewModelTxtIdentContinue = data.getString("_continue");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, ViewModelTxtIdentContinue);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with bit 1, enough for the next pass to rewrite the label.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
