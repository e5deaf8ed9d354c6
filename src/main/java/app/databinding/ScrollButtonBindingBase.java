/*
 * Abstract holder for an action button, a scroll view, its body text and a CustomResources view
 * model, all set once in the constructor after ViewDataBinding is initialized.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollButtonBindingBase extends ViewDataBinding {

    public final android.widget.Button actionButton;

    public final android.widget.TextView bodyText;

    public final android.widget.ScrollView scrollView;

    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * Subclasses must pass the views in this order: button, scroll view, body text.
     */
    protected ScrollButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button actionButton 
        , android.widget.ScrollView scrollView 
        , android.widget.TextView bodyText 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
    }

}
