/*
 * Puts four CustomResources strings on a form: a hint on each of the two EditTexts and text on
 * both buttons. setData stores the value, sets bit 0x1 and requests a rebind, while
 * invalidateAll() sets 0x2. executeBindings() takes and clears both bits and, if either was set,
 * looks up the four keys and writes them. The email wrapper and the progress bar are found by id
 * and receive nothing here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FormBinding extends FormBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final LinearLayout formLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 6 and 7 are found by view id; slots 0 to 5 have no entry here and are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(app.ids.ViewIds.email_layout, 6);
        sViewsWithIds.put(app.ids.ViewIds.progress_bar, 7);
    }
    public FormBinding(DataBindingComponent bindingComponent, View root) {
        // 8 covers slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two Buttons share a type, as do the two EditTexts, so swapping slots 2 and 3 or 4
        // and 5 would still compile. executeBindings() writes to the fields as mapped here.
        super(bindingComponent, root, 0
        , (TextInputLayout) bindings[6]
        , (EditText) bindings[2]
        , (Button) bindings[5]
        , (ProgressBar) bindings[7]
        , (Button) bindings[4]
        , (EditText) bindings[3]
        );
        this.emailField.setTag(null);
        this.submitButton.setTag(null);
        // The ScrollView in slot 0 and the LinearLayout in slot 1 are kept in private fields that
        // nothing else in this class reads.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.passwordField.setTag(null);
        setRootTag(root);
        // Called last so the first rebind sees every field assigned.
        invalidateAll();
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll() sets it to 0x2.
     */
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(CustomResources Data) {
        this.data = Data;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a setData right after construction leaves 0x3 and one
            // pass handles both bits.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under one lock lets a setData made during the pass raise
            // a new bit and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataValidTo = null;
        String dataUpdateProfile = null;
        String dataLogoffIsic = null;
        String dataIsicNumber = null;

        CustomResources data = this.data;

        // With null data and a bit set, the four views still receive null and lose their previous
        // hint or text.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            dataValidTo = data.getString("valid_to");
            dataUpdateProfile = data.getString("update_profile");
            dataLogoffIsic = data.getString("logoff_isic");
            dataIsicNumber = data.getString("isic_number");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.emailField.setHint(dataIsicNumber);
            TextViewBindingAdapter.setText(this.submitButton, dataLogoffIsic);
            TextViewBindingAdapter.setText(this.cancelButton, dataUpdateProfile);
            this.passwordField.setHint(dataValidTo);
        }
    }
}
