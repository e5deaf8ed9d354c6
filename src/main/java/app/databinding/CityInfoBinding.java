/*
 * Abstract binding base that holds a RelativeLayout container, four text views and a
 * CustomResources model; a subclass finds the views, passes them in through the constructor and
 * later reads state to fill in text.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class CityInfoBinding extends ViewDataBinding {
   public final RelativeLayout cityContainer;
   public final TextView cityHintText;
   public final TextView cityLabelText;
   public final TextView cityNameText;
   /**
    * Written by OtherCityFieldBinding.setViewModel and read in its executeBindings; null until
    * first set.
    */
   protected CustomResources state;
   public final TextView cityValueText;

   protected CityInfoBinding(
      Object object,
      View view,
      int localFieldCount,
      TextView cityNameText,
      TextView cityHintText,
      RelativeLayout cityContainer,
      TextView cityValueText,
      TextView cityLabelText
   ) {
      super(object, view, localFieldCount);
      this.cityNameText = cityNameText;
      this.cityHintText = cityHintText;
      this.cityContainer = cityContainer;
      this.cityValueText = cityValueText;
      this.cityLabelText = cityLabelText;
   }
}
