/*
 * Holds final references to a cancel screen's two LinearLayouts, cancel and send buttons and a
 * message checkbox, plus a CustomResources data field. A subclass constructor picks each view from
 * its bindings array and passes the views in parameter order. Its executeBindings() later sets
 * text on the two buttons and the checkbox.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketCancelBaseBinding extends ViewDataBinding {
    public final LinearLayout buttonsLayout;
    public final Button cancelButton;
    public final CheckBox messageCheckBox;
    public final LinearLayout sendLayout;
    public final Button sendButton;
    protected CustomResources data;
    protected TicketCancelBaseBinding(Object localFieldId, View root, int localFieldCount
        , LinearLayout buttonsLayout
        , Button cancelButton
        , CheckBox messageCheckBox
        , LinearLayout sendLayout
        , Button sendButton
        ) {
        super(localFieldId, root, localFieldCount);
        this.buttonsLayout = buttonsLayout;
        this.cancelButton = cancelButton;
        this.messageCheckBox = messageCheckBox;
        this.sendLayout = sendLayout;
        this.sendButton = sendButton;
    }
}
