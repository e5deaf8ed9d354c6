/*
 * Abstract binding base for a logged-off state layout holding a button and a title text view, plus
 * the mViewModel field that a subclass assigns and reads when binding text.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketsLoggedOffBinding extends ViewDataBinding {
    public final Button loggedOffButton;
    public final TextView loggedOffTitle;
    protected CustomResources mViewModel;

    protected TicketsLoggedOffBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button loggedOffButton
            , TextView loggedOffTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loggedOffButton = loggedOffButton;
        this.loggedOffTitle = loggedOffTitle;
    }
}
