/*
 * Base for a data binding that exposes six views of one layout as public final fields, plus a
 * protected CustomResources view model for subclasses to read. The constructor passes its first
 * three arguments to ViewDataBinding and only stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseCityBinding extends ViewDataBinding {
    public final ImageView arrowIcon;
    public final ImageView flagIcon;
    public final FrameLayout iconFrame;
    public final TextView nameText;
    public final RelativeLayout rootLayout;
    public final TextView subtitleText;
    protected CustomResources viewModel;

    /**
     * nameText comes first and subtitleText last, unlike the field order; the two TextViews and
     * the two ImageViews can be swapped by a caller without a compile error.
     */
    protected BaseCityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, ImageView flagIcon, FrameLayout iconFrame, ImageView arrowIcon, RelativeLayout rootLayout, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.flagIcon = flagIcon;
        this.iconFrame = iconFrame;
        this.arrowIcon = arrowIcon;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }
}
