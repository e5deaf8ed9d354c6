/*
 * Binds the buy button's label to a string from the model. setModel stores the model, sets dirty
 * bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2 and schedules one too.
 * executeBindings then takes and clears the flags under the lock and, if either bit is set, copies
 * the model's "buy_ticket" string onto the button. The constructor ends with invalidateAll, so the
 * first pass always writes the label.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class BuyButtonBinding extends BuyButtonBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    public BuyButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array: only the button, at index 0, is collected from the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, sViewsWithIds));
    }
    private BuyButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );
        // Clears the binding tag on the button once it has been mapped.
        this.buyButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CustomResources Model) {
        // Written to the base class's viewModel field, which is the field executeBindings reads.
        this.viewModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts, so observers of that property learn the model
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Read once into a local so the whole pass works from one model reference.
            CustomResources viewModel = this.viewModel;


            java.lang.String viewModelDataGetStringBuyTicket = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the string stays null and null text is passed to the button.
                if (viewModel != null) {
                    viewModelDataGetStringBuyTicket = viewModel.getString("buy_ticket");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.buyButton, viewModelDataGetStringBuyTicket);
        }
    }
}
