/*
 * Abstract view binding that holds one ProgressBar, stored from the progress parameter, and a
 * protected CustomResources view model slot, leaving all other setup to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ProgressBinding2 extends ViewDataBinding
{
    public final ProgressBar progressBar;
    protected CustomResources viewModel;

    protected ProgressBinding2(Object bindingComponent, View root, int localFieldCount, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progress;
    }
}
