/*
 * Abstract binding holder for a LinearLayout that contains an ImageView and a TextView. Subclasses
 * must implement setViewModel, so callers can pass a CustomResources to any of them through this
 * type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class IconTextBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.LinearLayout container;

    /**
     * Parameter order is container, then image, then text. A subclass must pass its mapBindings
     * entries in that order.
     */
    protected IconTextBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.LinearLayout container, android.widget.ImageView imageView, android.widget.TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable CustomResources viewModel);
}
