/*
 * Abstract data binding for a layout with a name text, an icon inside a frame, a RelativeLayout
 * and a subtitle. A subclass finds these views, passes them to the constructor and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of OtherCityBinding (layout item_message).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class BaseOtherCityBinding extends ViewDataBinding {
    public final TextView nameText;
    public final ImageView icon;
    public final FrameLayout iconFrame;
    public final RelativeLayout rootLayout;
    public final TextView subtitle;
    /**
     * Protected and never assigned in this class, so only subclasses set or read it.
     */
    protected CustomResources viewModel;

    /**
     * Hands the component, root and observed-field count to ViewDataBinding, then fixes each view
     * in a final field that cannot be replaced later.
     */
    protected BaseOtherCityBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText, ImageView icon, FrameLayout iconFrame, RelativeLayout rootLayout, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.icon = icon;
        this.iconFrame = iconFrame;
        this.rootLayout = rootLayout;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(CustomResources viewModel);
}
