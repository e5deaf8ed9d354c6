/*
 * Abstract view binding that holds a single caption TextView and a protected CustomResources view
 * model slot, passing its constructor's first three arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class CaptionBinding2 extends ViewDataBinding
{
    public final TextView captionView;
    protected CustomResources viewModel;

    protected CaptionBinding2(Object bindingComponent, View root, int localFieldCount, TextView captionView) {
        super(bindingComponent, root, localFieldCount);
        this.captionView = captionView;
    }
}
