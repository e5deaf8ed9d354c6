/*
 * Abstract binding for a ticket summary row: title, subtitle and value TextViews, start and end
 * icons, and the LinearLayout around them, plus a @Bindable CustomResources view model that a
 * subclass binds to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected CustomResources mViewModel;

  protected TicketSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView startIcon, ImageView endIcon,
      TextView valueText, LinearLayout rootLayout) {
    // Views arrive already resolved and marked non-null, in parameter order, and are kept for the
    // life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.valueText = valueText;
    this.rootLayout = rootLayout;
  }
}
