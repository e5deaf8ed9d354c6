/*
 * Abstract holder for the cancellation screen's typed view references and its CustomResources view
 * model. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each view once in a final public field, so subclasses supply every
 * view at construction and cannot replace it later.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CancelTicketBindingBase extends ViewDataBinding {

    public final android.widget.Button cancelButton;

    public final android.widget.CheckBox agreeCheckBox;

    public final android.widget.LinearLayout buttonLayout;

    public final android.widget.LinearLayout conditionLayout;

    public final android.widget.LinearLayout containerLayout;

    public final android.widget.LinearLayout infoLayout;

    public final android.widget.TextView infoText;

    public final android.widget.LinearLayout sendLayout;

    public final android.widget.Button sendButton;

    /**
     * Receives the view the subclass registers under R.id.cancelScrollView.
     */
    public final android.widget.ScrollView scrollView;

    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * Parameters come in a fixed order that differs from the field order: containerLayout first,
     * sendButton last; a subclass passing views out of this order would cast or store the wrong
     * view.
     */
    protected CancelTicketBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerLayout 
        , android.widget.Button cancelButton 
        , android.widget.CheckBox agreeCheckBox 
        , android.widget.LinearLayout conditionLayout 
        , android.widget.LinearLayout buttonLayout 
        , android.widget.TextView infoText 
        , android.widget.LinearLayout infoLayout 
        , android.widget.LinearLayout sendLayout 
        , android.widget.ScrollView scrollView 
        , android.widget.Button sendButton 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.cancelButton = cancelButton;
        this.agreeCheckBox = agreeCheckBox;
        this.conditionLayout = conditionLayout;
        this.buttonLayout = buttonLayout;
        this.infoText = infoText;
        this.infoLayout = infoLayout;
        this.sendLayout = sendLayout;
        this.sendButton = sendButton;
        this.scrollView = scrollView;
    }

}
