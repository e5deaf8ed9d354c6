/*
 * Abstract binding holder for two TextViews. Every subclass must implement setViewModel, which
 * lets a parent binding that includes this layout, such as SettingsBinding3, pass a
 * CustomResources down through this type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TwoTextBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.TextView firstText;
    @NonNull
    public final android.widget.TextView secondText;

    /**
     * Argument order matters: subclasses pass the slot for the first TextView, then the slot for
     * the second.
     */
    protected TwoTextBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.TextView firstText, android.widget.TextView secondText) {
        super(bindingComponent, view, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setViewModel(@Nullable CustomResources viewModel);
}
