/*
 * Abstract binding that exposes a Material TextInputLayout and its EditText and keeps the
 * CustomResources view model. It requires subclasses to implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputBinding4 extends ViewDataBinding {
  public final TextInputLayout textInputLayout;

  public final EditText editText;

  protected CustomResources viewModel;

  protected TextInputBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout textInputLayout, EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInputLayout = textInputLayout;
    this.editText = editText;
  }

  /**
   * Abstract so callers holding this base type can set the model; RepeatPasswordBinding stores it
   * and schedules a rebind.
   */
  public abstract void setViewModel(CustomResources viewModel);
}
