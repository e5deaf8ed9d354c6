/*
 * Abstract binding for a header made of a title TextView and an included block bound through its
 * own IconTextBindingBase; a subclass passes in the resolved views and handles the CustomResources
 * view model held in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class HeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final IconTextBindingBase headerBlock;

  @Bindable
  protected CustomResources mViewModel;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, IconTextBindingBase headerBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.headerBlock = headerBlock;
  }
}
