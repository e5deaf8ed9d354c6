/*
 * Holds the views of an action-bar layout with two buttons and their containers, plus a resource
 * model field; a subclass locates the views and passes them to the constructor, which stores them
 * as final fields that callers use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseActionBarBinding extends ViewDataBinding {

  public final LinearLayout container;
  public final Button secondButton;
  public final LinearLayout buttonContainer;
  public final Button firstButton;
  protected CustomResources model;

  protected BaseActionBarBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, Button firstButton, Button secondButton, LinearLayout buttonContainer) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonContainer = buttonContainer;
  }
}
