package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of RouteSelectionBindingImpl (layout fragment_routes_layout).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class ResultsBinding extends ViewDataBinding {
    public final IbanHintLayout header;
    public final RecyclerView itemList;
    public final ProgressBar loadingIndicator;
    public final UserBinding footer;
    protected CustomResources model;

    protected ResultsBinding(Object bindingComponent, View root, int localFieldCount, IbanHintLayout header, RecyclerView itemList, ProgressBar loadingIndicator, UserBinding footer) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.itemList = itemList;
        this.loadingIndicator = loadingIndicator;
        this.footer = footer;
    }

    public abstract void setViewModel(CustomResources model);
}
