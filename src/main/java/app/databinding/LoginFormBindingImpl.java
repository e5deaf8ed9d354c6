/*
 * Concrete email-form binding that maps eight views and fills the two buttons, the input hint and
 * the subtitle from CustomResources strings. setViewModel sets dirty bit 1 and invalidateAll
 * resets the flags to 2, and each then requests a rebind. executeBindings snapshots and clears the
 * flags under lock. When either bit is set, it performs four lookups and writes the results.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoginFormBindingImpl extends LoginFormBinding
{
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags;
    private final ScrollView scrollRoot;
    private final LinearLayout formContainer;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Only the TextInputLayout (slot 6) and the progress bar (slot 7) are found by id; slots 0
        // to 5 come from binding tags.
        viewsWithIds.put(Ids.emailLayout, 6);
        viewsWithIds.put(Ids.progress, 7);
    }

    public LoginFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    private LoginFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 5 are the primary and secondary buttons, slot 3 the email field and slot 2
        // the subtitle; slots 0 and 1 are the scroll root and the form container.
        super(bindingComponent, root, 0, (Button)bindings[4], (Button)bindings[5], (TextInputEditText)bindings[3], (TextView)bindings[2], (TextInputLayout)bindings[6], (ProgressBar)bindings[7]);
        this.dirtyFlags = -1L;
        // Clears the binding tags of the six tag-located views after mapping.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.emailField.setTag(null);
        this.subtitleView.setTag(null);
        this.scrollRoot = (ScrollView)bindings[0];
        this.scrollRoot.setTag(null);
        this.formContainer = (LinearLayout)bindings[1];
        this.formContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one lock keeps a bit set by a concurrent setViewModel for the
            // following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String defaultPrimary = null;
        String defaultSecondary = null;
        String defaultHint = null;
        String defaultSubtitle = null;
        CustomResources viewModel = this.viewModel;
        // Bit 1: view model changed, bit 2: everything invalidated.
        if (((dirtyFlags & 0x3) != 0x0) && viewModel != null) {
            // The key-to-view mapping is fixed by the writes below: "email" goes to the input
            // hint, "forgot_email" to the primary button, "confirm" to the secondary button and
            // "forgot_password_subtitle" to the subtitle.
            defaultPrimary = viewModel.getString("email");
            defaultSecondary = viewModel.getString("forgot_email");
            defaultHint = viewModel.getString("forgot_password_subtitle");
            defaultSubtitle = viewModel.getString("confirm");
        }
        if ((dirtyFlags & 0x3) != 0x0) {
            // Example: a model set before the first pass leaves flags of 3, and 3 & 0x3 = 3, so
            // all four views are written; a null model gives each of them null.
            TextViewBindingAdapter.setText(this.primaryButton, defaultSecondary);
            TextViewBindingAdapter.setText(this.secondaryButton, defaultSubtitle);
            this.emailField.setHint(defaultPrimary);
            TextViewBindingAdapter.setText(this.subtitleView, defaultHint);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
