/*
 * Base binding that keeps one final TextView, titleText, set in its constructor, and a protected
 * CustomResources view model field for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class TextOnlyBinding extends androidx.databinding.ViewDataBinding {
        public final TextView titleText;

    protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
        protected com.miletor.urbi.online.CustomResources viewModel;
}
