/*
 * Binds a dialog layout with a title, a body text and an email input to a CustomResources object,
 * filling the title, body and email hint from three string keys. The constructor maps six view
 * slots, gives slots 5, 3 and 4 to EmailFormBindingBase and keeps slots 0 to 2 itself.
 * setViewModel and invalidateAll set dirty bits and request a rebind, and executeBindings takes
 * and clears those bits under the instance lock before writing the strings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class AccountDeleteDialogBinding extends EmailFormBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
       sViewsWithIds = new SparseIntArray();
        // The progress bar and container are found by view id and placed in slots 4 and 5, while
        // slots 0 to 3 come from the layout's binding tags.
        sViewsWithIds.put(app.ids.ViewIds.progress_bar, 4);
        sViewsWithIds.put(app.ids.ViewIds.container, 5);
    }

    private final LinearLayout formLayout;
    private final TextView titleText;
    private final TextView bodyText;
    /**
     * Bit 1 means a new view model and bit 2 a full invalidation, and executeBindings reacts to
     * either through mask 3.
     */
    private long dirtyFlags;

    public AccountDeleteDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AccountDeleteDialogBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        // The base constructor's parameter order is container, email field, progress bar, so slots
        // 5, 3 and 4 are passed in that order.
        super(bindingComponent, root, 0,
                (LinearLayout) data[5],
                (EditText) data[3],
                (ProgressBar) data[4]);
        // Starts with every bit set, though the invalidateAll call at the end of the constructor
        // replaces it with 2.
        this.dirtyFlags = -1L;
        emailField.setTag(null);
        formLayout = (LinearLayout) data[0];
        formLayout.setTag(null);
        titleText = (TextView) data[1];
        titleText.setTag(null);
        bodyText = (TextView) data[2];
        bodyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable accepted, and a value that is not a CustomResources throws
        // ClassCastException at the cast; any other id returns false.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
        // The field is assigned before the bit is set, so a rebind that sees bit 1 also reads the
        // new value.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags inside the lock means a setViewModel call made during the
        // rest of this method sets fresh bits and causes another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CustomResources resources = this.viewModel;
        String title = null;
        String emailHint = null;
        String body = null;

        // Example: after invalidateAll the flags are 2, after setViewModel alone they are 1, and
        // both give a nonzero result with mask 3.
        long resourceDirty = dirtyFlags & 3L;
        if (resourceDirty != 0L) {
            // With no view model all three strings stay null and are still written, so the views
            // lose their old text and hint.
            if (resources != null) {
                title = resources.getString("profile_account_delete_dialog_title");
                emailHint = resources.getString("profile_account_delete_dialog_email_hint");
                body = resources.getString("profile_account_delete_dialog_text");
            }
        }

        if (resourceDirty != 0L) {
            emailField.setHint(emailHint);
            TextViewBindingAdapter.setText(titleText, title);
            TextViewBindingAdapter.setText(bodyText, body);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping a pending bit 1; mask 3 treats bit 2 the same
            // way, so the view model is still reread.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
