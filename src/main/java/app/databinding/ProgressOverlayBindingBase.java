package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the overlay's progress bar, its RelativeLayout root and a CustomResources
 * view model, filled once in the constructor after ViewDataBinding is set up.
 */
public abstract class ProgressOverlayBindingBase extends ViewDataBinding {

    public final android.widget.ProgressBar progressBar;

    public final android.widget.RelativeLayout overlayLayout;

    protected com.miletor.urbi.online.CustomResources viewModel;

    protected ProgressOverlayBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar 
        , android.widget.RelativeLayout overlayLayout 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.overlayLayout = overlayLayout;
    }

}
