/*
 * Shows the "recently_bought_tickets" string from a CustomResources view model in a label inside a
 * LinearLayout root. The root and the label are found by binding tag, while the inner container is
 * located by view id. Setting the view model or invalidating sets a dirty bit and requests a
 * rebind. executeBindings consumes the bits and writes the text when bit 1 or bit 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecentTicketsBinding extends LabelBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the container is found by id (slot 2); the label in slot 1 and the root in slot 0 are
     * tagged.
     */
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(Ids.container, 2);
    }
    private final LinearLayout container5;
    private long dirtyFlags;
    public RecentTicketsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private RecentTicketsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes container then label, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (TextView) bindings[1]
                );
        this.dirtyFlags = -1;
        this.container5 = (LinearLayout) bindings[0];
        this.container5.setTag(null);
        // Only tagged views have their tags cleared; the container was matched by id and is left
        // untouched.
        this.label.setTag(null);
        setRootTag(root);
        // Overrides the initial -1 with 2; 2 & 3 is non-zero, so the first pass sets the label
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 1 returns false without side effects.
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
            // Bit 1 is OR-ed in so a pending full invalidation (bit 2) is kept rather than
            // overwritten.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken under the same lock as the setters, so no bit set concurrently
            // is cleared unseen.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelStringRecentlyBoughtTickets = null;

        if ((dirtyFlags & 3) != 0) {


            if (viewModel != null) {
                // Left null when there is no view model; the label then receives null.
                viewModelStringRecentlyBoughtTickets = viewModel.getString("recently_bought_tickets");
            }
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.label, viewModelStringRecentlyBoughtTickets);
        }
    }
}
