/*
 * Base binding holding a single final TextView, titleText, assigned in its constructor, alongside
 * a protected CustomResources view model field for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class TitleBinding2 extends androidx.databinding.ViewDataBinding {
        public final TextView titleText;

    protected TitleBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
        protected com.miletor.urbi.online.CustomResources viewModel;
}
