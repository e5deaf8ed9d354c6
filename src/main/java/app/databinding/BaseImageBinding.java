/*
 * Abstract binding that holds one ImageView and the view model reference for subclasses; the
 * constructor forwards the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseImageBinding extends ViewDataBinding {
  // views
  public final android.widget.ImageView icon;
  protected CustomResources viewModel;
protected BaseImageBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.ImageView icon
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }
}
