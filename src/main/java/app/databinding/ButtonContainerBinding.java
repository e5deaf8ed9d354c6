/*
 * Abstract binding base that exposes a button, its surrounding linear layout and a text label as
 * public final view references, plus a protected view model slot that subclasses fill and read
 * when they bind text.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ButtonContainerBinding extends ViewDataBinding {
    public final Button button;
    public final LinearLayout container;
    public final TextView label;
    protected CustomResources viewModel;

    protected ButtonContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button, LinearLayout container, TextView label) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.button = button;
        this.container = container;
        this.label = label;
    }
}
