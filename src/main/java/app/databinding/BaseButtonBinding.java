/*
 * Abstract binding base that keeps its layout's Button as a public final field, with a protected
 * CustomResources view model that subclasses such as ButtonBinding set and read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseButtonBinding extends ViewDataBinding {

    public final Button button;
    protected CustomResources viewModel;

    protected BaseButtonBinding(Object bindingComponent, View root, int localFieldCount
        , Button button
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }
}
