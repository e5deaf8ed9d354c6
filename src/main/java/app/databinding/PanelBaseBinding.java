/*
 * Holds final references to left and right panels and a title TextView, plus a CustomResources
 * data field. Unlike the other bases, it declares setData abstract, so each concrete subclass must
 * store the value itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PanelBaseBinding extends ViewDataBinding {
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final TextView titleText;
    protected CustomResources data;
    protected PanelBaseBinding(Object localFieldId, View root, int localFieldCount
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , TextView titleText
        ) {
        super(localFieldId, root, localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
    }
    public abstract void setData(CustomResources Data);
}
