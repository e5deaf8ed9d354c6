/*
 * Holds final references to a card's icon, label, value and layout views, which a subclass
 * constructor passes in once, plus a CustomResources data field that the subclass's setData fills.
 * Which view lands in which field depends on the slot order the subclass passes.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class CardBaseBinding extends ViewDataBinding {
    public final View iconView;
    public final TextView labelText;
    public final RelativeLayout cardLayout;
    public final TextView valueText;
    protected CustomResources data;
    protected CardBaseBinding(Object localFieldId, View root, int localFieldCount
        , View iconView
        , TextView labelText
        , RelativeLayout cardLayout
        , TextView valueText
        ) {
        super(localFieldId, root, localFieldCount);
        this.iconView = iconView;
        this.labelText = labelText;
        this.cardLayout = cardLayout;
        this.valueText = valueText;
    }
}
