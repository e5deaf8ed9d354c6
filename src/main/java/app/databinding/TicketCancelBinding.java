/*
 * Sets the text of a cancel button, a send button and a checkbox from three CustomResources keys.
 * Construction maps five slots, clears the tags of four views and calls invalidateAll(), which
 * sets bit 0x2 and requests a rebind. setData stores the value, ORs in 0x1 and requests another
 * rebind. executeBindings() takes and clears the bits under the lock and writes the three strings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketCancelBinding extends TicketCancelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the send layout, slot 4, is found by id; slots 0 to 3 are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(app.ids.ViewIds.send_layout, 4);
    }
    public TicketCancelBinding(DataBindingComponent bindingComponent, View root) {
        // 5 covers slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TicketCancelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (Button) bindings[3]
        , (CheckBox) bindings[1]
        , (LinearLayout) bindings[4]
        , (Button) bindings[2]
        );
        this.buttonsLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.messageCheckBox.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, since the rebind it schedules writes to the
        // buttons and the checkbox.
        invalidateAll();
    }
    /**
     * All bits are set at first; the constructor's invalidateAll() narrows this to 0x2.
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
            // Example: right after construction dirtyFlags is 0x2. This line makes it 0x3, and the
            // next executeBindings() sees (0x3 & 0x3) != 0 and resets it to 0.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners on property id 1, the id that setVariable maps to setData.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A setData made after this copy raises a new bit, so hasPendingBindings() turns true
            // again and another pass follows.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataJclTicketCancelationMessage = null;
        String dataPclTicketCancelationScreenCancel = null;
        String dataPclTicketCancelationScreenSend = null;

        CustomResources data = this.data;

        // 0x1 comes from setData and 0x2 from invalidateAll(); either one triggers the refresh. With null data
        // all three strings stay null and are still applied.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            dataJclTicketCancelationMessage = data.getString("jcl_ticket_cancelation_message");
            dataPclTicketCancelationScreenCancel = data.getString("pcl_ticket_cancelation_screen_cancel");
            dataPclTicketCancelationScreenSend = data.getString("pcl_ticket_cancelation_screen_send");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.cancelButton, dataPclTicketCancelationScreenCancel);
            TextViewBindingAdapter.setText(this.messageCheckBox, dataJclTicketCancelationMessage);
            TextViewBindingAdapter.setText(this.sendButton, dataPclTicketCancelationScreenSend);
        }
    }
}
