/*
 * Base for a data binding that exposes one ImageView and one TextView as public final fields, plus
 * a protected CustomResources view model for subclasses; the constructor only stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseImageTextBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView label;
    protected CustomResources viewModel;

    protected BaseImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.label = label;
    }
}
