/*
 * Abstract binding base for a list item with header and footer RelativeLayouts, title, subtitle,
 * price and hint texts, a details LinearLayout and four images (logo, arrow, check and info). Each
 * view is a public final field assigned once in the constructor, and a protected CustomResources
 * field holds the model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ListItemLayout extends ViewDataBinding {
    public final ImageView arrowImage;
    public final ImageView checkImage;
    public final LinearLayout detailsLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final TextView hintText;
    public final ImageView infoImage;
    public final ImageView logoImage;
    public final TextView priceText;
    public final TextView subtitleText;
    public final TextView titleText;
    protected CustomResources viewModel;

    /**
     * Subclasses must pass the eleven views in this parameter order. It starts with header, title
     * and subtitle and ends with price, details and hint, and several parameters share a type, so
     * a swap compiles.
     */
    protected ListItemLayout(Object bindingComponent, View root, int localFieldCount, RelativeLayout headerLayout, TextView titleText, TextView subtitleText, RelativeLayout footerLayout, ImageView logoImage, ImageView arrowImage, ImageView checkImage, ImageView infoImage, TextView priceText, LinearLayout detailsLayout, TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.checkImage = checkImage;
        this.infoImage = infoImage;
        this.priceText = priceText;
        this.detailsLayout = detailsLayout;
        this.hintText = hintText;
    }
}
