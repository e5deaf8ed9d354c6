/*
 * Abstract binding that holds a label and a value TextView plus the view model reference; the
 * constructor forwards the component, root and field count to ViewDataBinding and stores both
 * views.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTwoTextBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView walletLabel;
  public final android.widget.TextView walletValue;
  protected CustomResources viewModel;
protected BaseTwoTextBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.TextView walletLabel
    , android.widget.TextView walletValue
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walletLabel = walletLabel;
    this.walletValue = walletValue;
  }
}
