/*
 * Fills a scrollable form, made of a title and six text inputs, from a resources view model.
 * setViewModel stores the model, sets dirty bit 1 and requests a rebind, while invalidateAll sets
 * bit 2 instead. executeBindings takes and clears the flags under the lock. When either bit is
 * set, it reads seven strings from the model by key and writes them to the title text and the
 * input hints. With a null model the strings stay null and are still written, so the title and
 * hints are cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class EditFieldsBinding extends RatingDialogLayout {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is reached by id alone: all eight slots (the scroll root, the title and
     * six inputs) are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final ScrollView mScrollRoot;
    private final TextView mTitleText;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public EditFieldsBinding(DataBindingComponent component, View view) {
        // 8 slots: the scroll root in 0, the title in 1 and the inputs in 2 to 7.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private EditFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[5],
                (EditText) bindings[4],
                (EditText) bindings[6],
                (EditText) bindings[2],
                (EditText) bindings[7],
                (EditText) bindings[3]
        );

        // nameInput
        this.nameInput.setTag(null);
        // surnameInput
        this.surnameInput.setTag(null);
        // emailInput
        this.emailInput.setTag(null);

        // scrollRoot
        this.mScrollRoot = (ScrollView) bindings[0];
        this.mScrollRoot.setTag(null);

        // titleText
        this.mTitleText = (TextView) bindings[1];
        this.mTitleText.setTag(null);
        // phoneInput
        this.phoneInput.setTag(null);
        // addressInput
        this.addressInput.setTag(null);
        // commentInput
        this.commentInput.setTag(null);

        // view binding
        this.setRootTag(root);

        // InvalidateAll
        this.invalidateAll();
    }

    // ----------------------------------------------------------------
    // DATA BINDING
    // ----------------------------------------------------------------

    public void setViewModel(@Nullable CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 records a model change; ORing keeps an invalidation bit that may still be
            // pending.
            this.mDirtyFlags |= 1L;
        }
        // Property id 1 is the same id that setVariable accepts.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * SET VARIABLE
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        if (1 == variableId) {
            this.setViewModel((CustomResources) viewModel);
        }
        else {
            bind = false;
        }
        return bind;
    }

    // ----------------------------------------------------------------
    // BINDINGS
    // ----------------------------------------------------------------

    /**
     * EXECUTE BINDINGS
     */
    @Override
    protected void executeBindings() {
        // local
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // local
        String string1 = null, string2 = null, string3 = null, string4 = null;
        String string5 = null, string6 = null, string7 = null;

        // model methods
        CustomResources viewModel = this.viewModel;

        // Mask 3 covers the model bit (1) and the invalidate bit (2). Right after construction the
        // flags are 2, and 2 & 3 = 2, so the views are filled even if no model was ever set.
        if ((dirtyFlags & 3L) != 0) {
            if (viewModel != null) {
                string1 = viewModel.getString("birthday");
                string2 = viewModel.getString("email");
                string3 = viewModel.getString("address");
                string4 = viewModel.getString("name");
                string5 = viewModel.getString("surname");
                string6 = viewModel.getString("legal_representative");
                string7 = viewModel.getString("phone");
            }
        }

        // BINDING METHODS
        if ((dirtyFlags & 3L) != 0) {
            // All seven strings are written together in one block, so a pass never leaves the
            // title updated but the hints stale.
            this.nameInput.setHint(string3);
            this.surnameInput.setHint(string1);
            this.emailInput.setHint(string2);
            TextViewBindingAdapter.setText(this.mTitleText, string6);
            this.phoneInput.setHint(string4);
            this.addressInput.setHint(string7);
            this.commentInput.setHint(string5);
        }
    }

    /**
     * IS STILL PENDING
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a binding pass is still owed.
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    /**
     * INVALIDATE ALL
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting drops bit 1, which loses nothing, since executeBindings handles bits 1
            // and 2 the same way.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
