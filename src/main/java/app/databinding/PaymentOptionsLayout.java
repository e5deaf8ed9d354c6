/*
 * Abstract binding base that exposes one RecyclerView as a public final field set in the
 * constructor, and holds a protected CustomResources model for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public abstract class PaymentOptionsLayout extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected CustomResources viewModel;

    protected PaymentOptionsLayout(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
