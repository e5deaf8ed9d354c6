/*
 * Abstract binding that exposes a RecyclerView list and a NumberPicker and keeps the
 * CustomResources view model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class NumberPickerBinding extends ViewDataBinding {
  public final androidx.recyclerview.widget.RecyclerView list;

  public final NumberPicker picker;

  protected CustomResources viewModel;

  /**
   * The list comes before the picker in the parameter order, so subclasses must pass their slots
   * in that order.
   */
  protected NumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list, NumberPicker picker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.picker = picker;
  }
}
