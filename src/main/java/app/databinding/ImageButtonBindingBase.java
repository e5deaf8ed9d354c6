/*
 * Abstract binding holder for a layout whose bound view is one ImageButton, with a nullable
 * CustomResources view model for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ImageButtonBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.ImageButton imageButton;

    /**
     * The ImageButton is taken from the subclass's mapBindings array and stays final.
     */
    protected ImageButtonBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.ImageButton imageButton) {
        super(bindingComponent, view, localFieldCount);
        this.imageButton = imageButton;
    }
}
