/*
 * Base for an item row showing an icon with a title and subtitle; the constructor only stores the
 * views it is given, and the protected model field is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseItemInfoBinding extends ViewDataBinding {

  public final ImageView iconView;
  public final TextView titleView;
  public final TextView subtitleView;
  protected CustomResources model;

  protected BaseItemInfoBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
