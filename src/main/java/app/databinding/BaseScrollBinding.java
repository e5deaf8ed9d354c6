/*
 * Base for a data binding exposing a Button and a ScrollView as public final fields, plus a
 * protected CustomResources view model that subclasses read; the constructor only stores the two
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseScrollBinding extends ViewDataBinding {
    public final Button actionButton;
    public final ScrollView scrollView;
    protected CustomResources viewModel;

    protected BaseScrollBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.scrollView = scrollView;
    }
}
