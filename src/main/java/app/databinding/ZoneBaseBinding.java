/*
 * Base binding for a section with a title TextView and a photo button that is itself a nested
 * binding object, plus a bindable model. The subclass passes both in through the constructor;
 * because the photo button is a binding, that subclass has to link it and run its bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ZoneBaseBinding extends ViewDataBinding {
    @NonNull
    public final IconTextBindingBase photoButton;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected CustomResources model;

    protected ZoneBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IconTextBindingBase photoButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoButton = photoButton;
        this.titleText = titleText;
    }

}
