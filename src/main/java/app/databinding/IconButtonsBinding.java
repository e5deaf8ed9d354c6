/*
 * Holds final references to a header's title text and its back and close image buttons, plus a
 * user resources field that a subclass may fill and bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class IconButtonsBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageButton backButton;
    public final ImageButton closeButton;
    /**
     * Stored by the subclass's setUser; this class declares no setter and never reads it.
     */
    protected CustomResources mUser;

    protected IconButtonsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText, ImageButton backButton, ImageButton closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.backButton = backButton;
        this.closeButton = closeButton;
    }
}
