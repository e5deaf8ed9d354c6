/*
 * Base binding for a station header that exposes no views, only a bindable model. Subclasses keep
 * their own view references and must implement setModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class StationHeaderBaseBinding extends ViewDataBinding {

    @Bindable
    protected CustomResources model;

    protected StationHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable CustomResources model);

}
