/*
 * Base for a layout with a single text view; the subclass finds the view and passes it in, and
 * stores the model itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTextBinding2 extends ViewDataBinding {

  public final TextView textView;
  protected CustomResources model;

  protected BaseTextBinding2(Object bindingComponent, View root, int localFieldCount, TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }
}
