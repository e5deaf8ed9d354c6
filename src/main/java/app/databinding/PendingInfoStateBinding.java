/*
 * Abstract base holding only the CustomResources viewModel that PendingInfoBinding stores and
 * reads.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PendingInfoStateBinding extends ViewDataBinding {
    protected CustomResources viewModel;

    protected PendingInfoStateBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
