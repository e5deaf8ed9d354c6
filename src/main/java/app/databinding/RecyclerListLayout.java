/*
 * Abstract binding base for a row with title and subtitle TextViews and an icon ImageView. Each
 * view is a public final field set once in the constructor, and a protected CustomResources field
 * holds the model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class RecyclerListLayout extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;
    protected CustomResources viewModel;

    /**
     * Both TextView parameters share a type, so title and subtitle must be passed in this order.
     */
    protected RecyclerListLayout(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, ImageView iconImage) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }
}
