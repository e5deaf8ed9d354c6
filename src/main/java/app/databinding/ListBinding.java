package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of NoRoutesBindingImpl (layout fragment_300_journeys).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class ListBinding extends ViewDataBinding {
    public final RecyclerView itemList;
    public final TextView emptyView;
    public final ProgressBar loadingIndicator;
    protected CustomResources model;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView itemList, TextView emptyView, ProgressBar loadingIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.itemList = itemList;
        this.emptyView = emptyView;
        this.loadingIndicator = loadingIndicator;
    }

    public abstract void setViewModel(CustomResources model);
}
