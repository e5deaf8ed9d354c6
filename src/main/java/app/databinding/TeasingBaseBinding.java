/*
 * Base binding for a teasing block with a button and its LinearLayout container, plus a bindable
 * model. Subclasses map both views and pass them to the constructor. No abstract setter is
 * declared here, so each subclass defines its own setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TeasingBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button teasingButton;
    @NonNull
    public final LinearLayout teasingContainer;

    @Bindable
    protected CustomResources model;

    protected TeasingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button teasingButton, LinearLayout teasingContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teasingButton = teasingButton;
        this.teasingContainer = teasingContainer;
    }

}
