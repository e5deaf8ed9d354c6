/*
 * Base for an error panel with an icon, a message text and their container; a subclass supplies
 * the located views through the constructor and writes text from the model it holds into
 * messageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseErrorBinding extends ViewDataBinding {

  public final ImageView iconView;
  public final RelativeLayout container;
  public final TextView messageView;
  protected CustomResources model;

  protected BaseErrorBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, RelativeLayout container, TextView messageView) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.messageView = messageView;
  }
}
