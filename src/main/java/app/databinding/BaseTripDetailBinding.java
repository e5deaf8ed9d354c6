package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TripDetailPanelBinding (layout fragment_700_trip_detail).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class BaseTripDetailBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final ProfileCardBinding tripPanel;
    protected CustomResources viewModel;

    protected BaseTripDetailBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, ProgressBar progressBar, ProfileCardBinding tripPanel) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.tripPanel = tripPanel;
    }

    public abstract void setViewModel(CustomResources viewModel);
}
