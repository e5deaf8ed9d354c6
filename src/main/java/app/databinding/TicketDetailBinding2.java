/*
 * Abstract binding for a ticket detail row with title, subtitle, value and validity TextViews and
 * a row LinearLayout, plus a @Bindable CustomResources view model. TicketValidityBinding2 supplies
 * the views and fills in the validity text.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView validityText;

  @Bindable
  protected CustomResources mViewModel;

  protected TicketDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, LinearLayout rowLayout, TextView valueText,
      TextView validityText) {
    // Views are stored in the order the subclass passes them, so a swapped argument there would
    // bind the wrong view without any error.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rowLayout = rowLayout;
    this.valueText = valueText;
    this.validityText = validityText;
  }
}
