/*
 * Binds a layout whose root LinearLayout holds a label and a value TextView. It sets the label
 * from the view model's string for key using_wallet and writes nothing to the value view.
 * setViewModel sets bit 0x1 and invalidateAll sets 0x2, each requesting a rebind, and
 * executeBindings fetches and writes the label when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.R;

import com.miletor.urbi.online.CustomResources;

public class WalletBinding2 extends BaseTwoTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The value view has no expression, so it is found by id into slot 2; the label is located by
     * its layout tag into slot 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.walletValue, 2);
    }
    // views
    private final android.widget.LinearLayout container;

    public WalletBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: root 0, label 1, value 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WalletBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow the BaseTwoTextBinding constructor: label first, then value.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The slot-0 root is stored privately and gets no expression.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        // The label's tag is cleared; the value view, found by id, keeps its tag.
        this.walletLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, dropping any other pending bits.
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
        // Only id 1 is applied; any other id returns false.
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
            // ORs in 0x1, so a full rebind pending from the constructor is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, the id that setVariable accepts.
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
            // Copy and clear under the lock, so a model set during this pass raises a fresh bit.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsingWallet = null;
        CustomResources viewModel = this.viewModel;

        // With 0x3 = 0x1 | 0x2, either a new model or a full rebind triggers the fetch.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // With no model the label text stays null.
                    viewModelUsingWallet = viewModel.getString("using_wallet");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only walletLabel is written; walletValue receives nothing from this binding. A null
            // text empties the label.
            TextViewBindingAdapter.setText(this.walletLabel, viewModelUsingWallet);
        }
    }
    // 0x1: view model changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
