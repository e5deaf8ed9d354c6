/*
 * Abstract binding for a layout with container, content, header and footer LinearLayouts and a
 * title TextView. A subclass finds those views in the inflated tree, passes them to the
 * constructor and supplies the binding logic for the CustomResources view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected CustomResources mViewModel;

  protected BaseLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, LinearLayout contentLayout, LinearLayout headerLayout,
      LinearLayout footerLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
  }
}
