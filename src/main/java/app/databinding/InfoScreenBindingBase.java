/*
 * Abstract holder for the info screen's view references and its CustomResources view model. The
 * constructor forwards the base arguments to ViewDataBinding and fills each final public field
 * from its parameter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InfoScreenBindingBase extends ViewDataBinding {

    /**
     * Typed as a plain View, so no widget-specific calls are available through this field.
     */
    public final android.view.View actionBar;

    public final android.widget.TextView actionText;

    public final android.widget.LinearLayout contentLayout;

    public final android.widget.RelativeLayout footerLayout;

    public final android.widget.TextView titleText;

    protected com.miletor.urbi.online.CustomResources viewModel;

    protected InfoScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View actionBar 
        , android.widget.TextView actionText 
        , android.widget.LinearLayout contentLayout 
        , android.widget.RelativeLayout footerLayout 
        , android.widget.TextView titleText 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.actionText = actionText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }

}
