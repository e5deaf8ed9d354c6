/*
 * Abstract binding base for a row with a title, a subtitle and an icon; a subclass passes in the
 * views it finds and keeps its CustomResources model in state, which OtherCityItemBinding reads to
 * set the subtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class CityItemBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView subtitleText;
    protected CustomResources state;
    public final TextView titleText;

    protected CityItemBinding(Object obj, View view, int i, TextView titleText, ImageView iconImage, TextView subtitleText) {
        super(obj, view, i);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }
}
