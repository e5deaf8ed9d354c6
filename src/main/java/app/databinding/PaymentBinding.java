/*
 * Exposes the payment screen's views and four included item bindings to callers. These are a
 * container and two rows, an action button, title and summary texts, two two-text items and two
 * settings items. Subclasses fill every reference through the constructor and may bind from the
 * user field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PaymentBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final Button actionButton;
    public final TextView titleText;
    public final TwoTextBindingBase firstItem;
    public final TwoTextBindingBase secondItem;
    public final SettingsBinding2 thirdItem;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final SettingsBinding2 fourthItem;
    public final TextView summaryText;
    protected CustomResources mUser;

    /**
     * The subclass call fixes this parameter order. firstItem and secondItem share a type, as do
     * thirdItem and fourthItem, so swapping either pair compiles but wires the wrong include.
     */
    protected PaymentBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, Button actionButton, TextView titleText,
            TwoTextBindingBase firstItem, TwoTextBindingBase secondItem,
            SettingsBinding2 thirdItem, LinearLayout firstRow, LinearLayout secondRow,
            SettingsBinding2 fourthItem, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.fourthItem = fourthItem;
        this.summaryText = summaryText;
    }
}
