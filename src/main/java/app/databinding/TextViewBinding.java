/*
 * Abstract view binding that holds a single TextView and a protected CustomResources view model
 * slot; the constructor forwards the rest of the setup to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TextViewBinding extends ViewDataBinding
{
    public final TextView textView;
    protected CustomResources viewModel;

    protected TextViewBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
