/*
 * Holds final references to an icon image and three text views (title, subtitle and value), plus a
 * user resources field for subclasses. The constructor assigns each view once, and the references
 * never change afterward.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class IconTextBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    /**
     * Neither read nor set anywhere in this class.
     */
    protected CustomResources mUser;

    protected IconTextBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconImage, TextView titleText, TextView subtitleText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
