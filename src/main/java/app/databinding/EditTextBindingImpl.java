/*
 * Concrete binding for a confirmation dialog layout with a title, a message and an input field. It
 * maps four views by tag. On each rebind in which dirtyFlags has bit 1 or 2 set, it reads three
 * CustomResources strings and writes them into the title, the message and the input hint.
 * setViewModel marks bit 1 and requests a rebind, and invalidateAll resets the flags to 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditTextBindingImpl extends EditTextBinding2
{
    private static final IncludedLayouts includedLayouts = null;
    /**
     * With no id table, mapBindings fills all four slots from the layout's binding tags, and each
     * view's tag is cleared below once it has been mapped.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags;
    private final LinearLayout containerLayout;
    private final TextView titleView;
    private final TextView messageView;

    public EditTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private EditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the EditText; slots 0 to 2 hold the container, the title and the message.
        super(bindingComponent, root, 0, (EditText)bindings[3]);
        this.dirtyFlags = -1L;
        this.inputField.setTag(null);
        this.containerLayout = (LinearLayout)bindings[0];
        this.containerLayout.setTag(null);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.messageView = (TextView)bindings[2];
        this.messageView.setTag(null);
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
            // Flags are read and reset in one lock, so a concurrent setViewModel leaves its bit
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String defaultHintConfirmation = null;
        String defaultMessage = null;
        String defaultTitle = null;
        CustomResources viewModel = this.viewModel;
        // Bit 1: view model changed, bit 2: everything invalidated.
        if (((dirtyFlags & 0x3) != 0x0) && viewModel != null) {
            // All three lookups run only when a view model is present; otherwise the three locals
            // stay null and the views below receive null.
            defaultHintConfirmation = viewModel.getString("pcl_ticket_cancelation_screen_confirm_dialog_hint");
            defaultMessage = viewModel.getString("pcl_ticket_cancelation_screen_confirm_dialog_text");
            defaultTitle = viewModel.getString("pcl_ticket_cancelation_screen_confirm_dialog_title");
        }
        if ((dirtyFlags & 0x3) != 0x0) {
            // Example: flags of 2 after invalidateAll give 2 & 0x3 = 2, so the hint and both texts
            // are written.
            this.inputField.setHint(defaultHintConfirmation);
            TextViewBindingAdapter.setText(this.titleView, defaultTitle);
            TextViewBindingAdapter.setText(this.messageView, defaultMessage);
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
