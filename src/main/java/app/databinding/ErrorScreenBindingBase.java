/*
 * Abstract holder for the error screen's five view references and its CustomResources view model;
 * the constructor forwards the base arguments to ViewDataBinding and then fills each final public
 * field from the matching parameter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorScreenBindingBase extends ViewDataBinding {

    public final android.widget.TextView actionText;

    public final android.widget.TextView messageText;

    public final android.widget.TextView titleText;

    public final android.widget.TextView toolbarTitle;

    public final android.webkit.WebView webView;

    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * The parameter order fixes which slot a subclass must pass for each view, with actionText
     * first and toolbarTitle last.
     */
    protected ErrorScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionText 
        , android.webkit.WebView webView 
        , android.widget.TextView messageText 
        , android.widget.TextView titleText 
        , android.widget.TextView toolbarTitle 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.webView = webView;
        this.messageText = messageText;
        this.titleText = titleText;
        this.toolbarTitle = toolbarTitle;
    }

}
