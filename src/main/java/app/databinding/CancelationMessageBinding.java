/*
 * Shows the "jcl_ticket_cancelation_message" string from a CustomResources view model in a
 * TextView inside a LinearLayout root. Setting the view model or invalidating marks dirtyFlags and
 * requests a rebind. executeBindings consumes the flags and, when bit 1 (model changed) or bit 2
 * (full refresh) is set, writes the text. The root and the message view are found by their binding
 * tags, not by id.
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

public class CancelationMessageBinding extends SimpleBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final LinearLayout container2;
    private final TextView messageText;
    /**
     * Guarded by this; value 1 marks a new view model, value 2 a full invalidation.
     */
    private long dirtyFlags;
    public CancelationMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the root LinearLayout and slot 1 the message TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private CancelationMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        this.container2 = (LinearLayout) bindings[0];
        // Tags are cleared once the views are mapped, since binding tags are only needed to locate
        // the views.
        this.container2.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 2, which still passes the mask 3 check, so the first pass
        // fills the text.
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
        // Id 1 is the only variable; other ids return false. A wrong object type fails the cast
        // with ClassCastException.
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
            dirtyFlags |= 1;
        }
        // Listeners of property id 1 hear of the change before the rebind request, which only
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset under the lock so updates arriving mid-pass are kept for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelStringJclTicketCancelationMessage = null;

        if ((dirtyFlags & 3) != 0) {


            if (viewModel != null) {
                // A null view model leaves the string null, and null is handed to the TextView.
                viewModelStringJclTicketCancelationMessage = viewModel.getString("jcl_ticket_cancelation_message");
            }
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModelStringJclTicketCancelationMessage);
        }
    }
}
