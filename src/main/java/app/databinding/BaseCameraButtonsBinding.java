/*
 * Base for a layout that nests two button-sheet bindings beside an image view; the nested parts
 * are bindings rather than plain views, so the subclass registers them as contained bindings and
 * drives their rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseCameraButtonsBinding extends ViewDataBinding {

  public final BaseButtonSheetBinding leftButton;
  public final BaseButtonSheetBinding rightButton;
  public final ImageView imageView;
  protected CustomResources model;

  protected BaseCameraButtonsBinding(Object bindingComponent, View root, int localFieldCount, BaseButtonSheetBinding leftButton, BaseButtonSheetBinding rightButton, ImageView imageView) {
    super(bindingComponent, root, localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.imageView = imageView;
  }
}
