/*
 * Base for a binding of a bar with a left and a right button, each in its own container; a
 * subclass locates the four views and passes them in, and the model field is left for that
 * subclass to set and read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseButtonBarBinding extends ViewDataBinding {

  public final LinearLayout leftContainer;
  public final Button leftButton;
  public final LinearLayout rightContainer;
  public final Button rightButton;
  protected CustomResources model;

  /**
   * The containers come before the buttons here, unlike the field order, so a subclass must pass
   * its views in this parameter order.
   */
  protected BaseButtonBarBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout leftContainer, LinearLayout rightContainer, Button leftButton, Button rightButton) {
    super(bindingComponent, root, localFieldCount);
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }
}
