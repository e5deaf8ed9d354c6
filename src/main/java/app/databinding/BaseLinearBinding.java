/*
 * Abstract binding that holds one LinearLayout and the view model reference; the constructor
 * passes the component, root and field count up and stores the layout.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseLinearBinding extends ViewDataBinding {
  // views
  public final android.widget.LinearLayout container;
  protected CustomResources viewModel;
protected BaseLinearBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.LinearLayout container
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
  /**
   * Each subclass chooses whether storing a model also marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(CustomResources viewModel);
}
