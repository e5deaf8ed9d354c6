/*
 * Abstract data binding base that holds final references to the views of an action layout: primary
 * and secondary buttons, a close image button, three text views and an icon image. A subclass
 * finds these views in the inflated layout and passes them to the protected constructor, and
 * ViewDataBinding keeps the root and handles rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ActionsBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final ImageButton closeButton;
    public final Button secondaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final ImageView iconImage;
    /**
     * Not assigned by this constructor, so it starts as null; it is the slot for the
     * CustomResources object that supplies text to the layout.
     */
    protected CustomResources mViewModel;

    /**
     * Each view argument is stored unchanged in the matching final field; _localFieldCount goes
     * straight to ViewDataBinding as the number of observed local fields.
     */
    protected ActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button primaryButton
            , ImageButton closeButton
            , Button secondaryButton
            , TextView titleText
            , TextView subtitleText
            , TextView detailText
            , ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
    }
}
