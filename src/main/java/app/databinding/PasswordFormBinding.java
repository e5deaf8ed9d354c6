/*
 * Binds the password form to a CustomResources view model, filling two button labels and three
 * field hints from keyed strings. The constructor maps ten slots and passes the typed views to
 * PasswordFormBindingBase. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, looks up all five strings in
 * one step and then writes them, so a null view model leaves both labels and all three hints null.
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

public class PasswordFormBinding extends app.databinding.PasswordFormBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 6 to 9 come from IDs: the three TextInputLayout wrappers and the progress bar.
        // Slots 1 to 5 are not listed, and those views get their tags reset.
        sViewsWithIds.put(R.id.newPasswordLayout, 6);
        sViewsWithIds.put(R.id.retryPasswordLayout, 7);
        sViewsWithIds.put(R.id.retryLayout, 8);
        sViewsWithIds.put(R.id.passwordProgressBar, 9);
    }


    // views
    @NonNull
    private final android.widget.ScrollView rootLayout;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public PasswordFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers the root at slot 0 and slots 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PasswordFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: confirmButton is bindings[5], forgotButton
        // bindings[2], currentPasswordLayout bindings[1], newPasswordInput bindings[3],
        // retryPasswordInput bindings[4] and progressBar bindings[9].
        super(bindingComponent, root, 0
              , (android.widget.Button) bindings[5]
              , (android.widget.Button) bindings[2]
              , (com.google.android.material.textfield.TextInputEditText) bindings[1]
              , (com.google.android.material.textfield.TextInputLayout) bindings[6]
              , (com.google.android.material.textfield.TextInputLayout) bindings[7]
              , (com.google.android.material.textfield.TextInputLayout) bindings[8]
              , (com.google.android.material.textfield.TextInputEditText) bindings[3]
              , (com.google.android.material.textfield.TextInputEditText) bindings[4]
              , (android.widget.ProgressBar) bindings[9]
            );
        this.confirmButton.setTag(null);
        this.forgotButton.setTag(null);
        this.currentPasswordLayout.setTag(null);
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.newPasswordInput.setTag(null);
        this.retryPasswordInput.setTag(null);
        setRootTag(root);
        // The initial full-rebind request makes the first pass write every label and hint even
        // with no view model.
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
        // Shares mDirtyFlags with executeBindings under the lock; OR keeps any pending full-rebind
        // bit.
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
        java.lang.String ViewModelTxtIdentNewPasswordRetry = null;
        java.lang.String ViewModelTxtIdentConfirm = null;
        java.lang.String ViewModelTxtIdentCurrentPassword = null;
        java.lang.String ViewModelTxtIdentNewPassword = null;
        java.lang.String ViewModelTxtIdentForgotPassword = null;

        // Runs for bit 0, bit 1 or the starting value -1L.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    ViewModelTxtIdentNewPasswordRetry = viewModel.getString("new_password_retry");
                    ViewModelTxtIdentConfirm = viewModel.getString("confirm");
                    ViewModelTxtIdentCurrentPassword = viewModel.getString("current_password");
                    ViewModelTxtIdentNewPassword = viewModel.getString("new_password");
                    ViewModelTxtIdentForgotPassword = viewModel.getString("forgot_password");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.confirmButton, ViewModelTxtIdentConfirm);
            TextViewBindingAdapter.setText(this.forgotButton, ViewModelTxtIdentForgotPassword);
            // Hints go straight to the TextInputEditText views through setHint rather than a
            // binding adapter; null is passed on as-is.
            this.currentPasswordLayout.setHint(ViewModelTxtIdentCurrentPassword);
            this.newPasswordInput.setHint(ViewModelTxtIdentNewPassword);
            this.retryPasswordInput.setHint(ViewModelTxtIdentNewPasswordRetry);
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
        // Replaces pending bits with bit 1, which alone makes the next pass rewrite all five
        // strings.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
