/*
 * Abstract binding that exposes a LinearLayout container and a TextView label and holds the
 * CustomResources view model that concrete subclasses read.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class LabelBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView label;

  /**
   * Set by subclasses through their own setViewModel; read when they execute bindings.
   */
  protected CustomResources viewModel;

  protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.label = label;
  }
}
