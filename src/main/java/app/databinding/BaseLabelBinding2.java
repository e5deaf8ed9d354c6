/*
 * Abstract binding that holds one TextView label and the view model reference for subclasses,
 * passing the component, root and field count to ViewDataBinding and storing the label.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseLabelBinding2 extends ViewDataBinding {
  // views
  public final android.widget.TextView label;
  protected CustomResources viewModel;
protected BaseLabelBinding2(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.TextView label
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
