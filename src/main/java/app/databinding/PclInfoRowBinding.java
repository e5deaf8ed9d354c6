/*
 * Abstract binding base with the same divider, label, value and action views and CustomResources
 * state as PclInfoBinding; the constructor stores the views its caller found and passes
 * localFieldCount on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PclInfoRowBinding extends ViewDataBinding {
   public final View divider;
   public final TextView labelText;
   protected CustomResources state;
   public final TextView valueText;
   public final TextView actionText;

   protected PclInfoRowBinding(
      Object object, View view, int localFieldCount, View divider, TextView labelText, TextView valueText, TextView actionText
   ) {
      super(object, view, localFieldCount);
      this.divider = divider;
      this.labelText = labelText;
      this.valueText = valueText;
      this.actionText = actionText;
   }
}
