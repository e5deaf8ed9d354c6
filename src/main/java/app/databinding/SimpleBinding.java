/*
 * Abstract binding with no views of its own that holds the CustomResources view model for
 * subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class SimpleBinding extends ViewDataBinding {
  protected CustomResources viewModel;

  protected SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
