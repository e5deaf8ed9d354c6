/*
 * Abstract binding base holding the views of a header row: title, subtitle and value text views
 * and left and right icons, plus a CustomResources field that the constructor leaves null. A
 * subclass supplies the views already found in the layout, and ViewDataBinding receives the root
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ProfileHeaderBinding2 extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView valueText;
    /**
     * Starts as null; nothing in this class assigns it.
     */
    protected CustomResources mViewModel;

    protected ProfileHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , TextView subtitleText
            , ImageView leftIcon
            , ImageView rightIcon
            , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.valueText = valueText;
    }
}
