/*
 * Abstract binding that holds a container typed as a plain View, a title TextView and the view
 * model reference; the constructor forwards the component, root and field count to
 * ViewDataBinding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTextBinding4 extends ViewDataBinding {
  // views
  public final android.view.View container;
  public final android.widget.TextView titleText;
  protected CustomResources viewModel;
protected BaseTextBinding4(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.view.View container
    , android.widget.TextView titleText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
  }
  /**
   * Subclasses decide whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(CustomResources viewModel);
}
