/*
 * Abstract binding that exposes an icon ImageView and an overlay View and holds the
 * CustomResources view model for its subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ImageOverlayBinding extends ViewDataBinding {
  public final ImageView icon;

  public final View overlay;

  /**
   * Subclasses assign this; this class never reads it.
   */
  protected CustomResources viewModel;

  protected ImageOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.overlay = overlay;
  }
}
