package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TicketItemBindingImpl (layout dialog_login).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class CaptionBinding extends ViewDataBinding {
    public final TextView captionView;
    protected CustomResources model;

    protected CaptionBinding(Object bindingComponent, View root, int localFieldCount, TextView captionView) {
        super(bindingComponent, root, localFieldCount);
        this.captionView = captionView;
    }

    public abstract void setViewModel(CustomResources model);
}
