/*
 * Abstract binding for a screen with two included layouts, a RecyclerView, a ProgressBar and a
 * RelativeLayout, plus the view model reference. The constructor forwards the component, root and
 * field count to ViewDataBinding and stores all five references in order.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseRecyclerBinding extends ViewDataBinding {
  // views
  public final app.databinding.IbanHintLayout inputBlock;
  public final app.databinding.StationHeaderBaseBinding routesHeader;
  public final androidx.recyclerview.widget.RecyclerView routesList;
  public final android.widget.ProgressBar progress;
  public final android.widget.RelativeLayout loadingContainer;
  protected CustomResources viewModel;
/**
 * Parameter order must match the argument order in subclasses; BriviRelBinding passes the slot-0
 * root last, as loadingContainer.
 */
protected BaseRecyclerBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , app.databinding.IbanHintLayout inputBlock
    , app.databinding.StationHeaderBaseBinding routesHeader
    , androidx.recyclerview.widget.RecyclerView routesList
    , android.widget.ProgressBar progress
    , android.widget.RelativeLayout loadingContainer
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputBlock = inputBlock;
    this.routesHeader = routesHeader;
    this.routesList = routesList;
    this.progress = progress;
    this.loadingContainer = loadingContainer;
  }
}
