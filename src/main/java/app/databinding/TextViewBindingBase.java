/*
 * Abstract binding holder for layouts with one bound TextView, exposed as firstText, plus a
 * nullable CustomResources view model for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TextViewBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.TextView firstText;

    /**
     * firstText comes from the subclass's mapBindings array.
     */
    protected TextViewBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.TextView firstText) {
        super(bindingComponent, view, localFieldCount);
        this.firstText = firstText;
    }
}
