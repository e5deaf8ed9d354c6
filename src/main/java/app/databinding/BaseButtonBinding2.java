/*
 * Abstract binding that holds one Button and the view model reference read by subclasses in
 * executeBindings; the constructor passes the component, root and local field count to
 * ViewDataBinding and stores the button.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseButtonBinding2 extends ViewDataBinding {
  // views
  public final android.widget.Button actionButton;
  protected CustomResources viewModel;
protected BaseButtonBinding2(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.Button actionButton
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
