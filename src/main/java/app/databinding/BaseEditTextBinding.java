/*
 * Abstract binding that holds one EditText and the view model reference that subclasses read when
 * binding; the constructor hands the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseEditTextBinding extends ViewDataBinding {
  // views
  public final android.widget.EditText cityInput;
  protected CustomResources viewModel;
protected BaseEditTextBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.EditText cityInput
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityInput = cityInput;
  }
  /**
   * Subclasses decide how a new model triggers a rebind; CityFieldBinding sets its dirty bit and
   * requests one.
   */
  public abstract void setViewModel(CustomResources viewModel);
}
