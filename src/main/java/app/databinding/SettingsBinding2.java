package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of SettingsBindingImpl (layout item_setting_switch).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class SettingsBinding2 extends ViewDataBinding {
    public final TextView descriptionView;
    public final TextView statusView;
    public final SwitchCompat toggle;
    public final TextView titleView;
    protected CustomResources model;

    protected SettingsBinding2(Object bindingComponent, View root, int localFieldCount, TextView descriptionView, TextView statusView, SwitchCompat toggle, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionView = descriptionView;
        this.statusView = statusView;
        this.toggle = toggle;
        this.titleView = titleView;
    }

    public abstract void setModel(CustomResources model);
}
