/*
 * Binds a routing item row whose subtitle text is the model's routing string; the other views are
 * only located and passed on to the superclass. setModel stores the model in the inherited
 * mViewModel, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and, when either bit is set, reads the
 * string from a non-null model and writes it, or null, into subtitleText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RoutingItemBinding extends TicketSummaryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Seven slots: 0 is the root layout and 1 the subtitle text bound below; slots 2 to 6 are
    // found by these ids.
    sViewsWithIds.put(ViewIds.details_layout, 2);
    sViewsWithIds.put(ViewIds.icon_image, 3);
    sViewsWithIds.put(ViewIds.info_text, 4);
    sViewsWithIds.put(ViewIds.title_text, 5);
    sViewsWithIds.put(ViewIds.secondary_image, 6);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout2;

  public RoutingItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RoutingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the superclass constructor's parameter order rather than slot order,
    // so a change to the layout needs both lists kept in step.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.subtitleText.setTag(null);
    this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setModel((CustomResources) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(CustomResources model) {
    this.mViewModel = model;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(1);
    super.requestRebind();
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String modelRouting = null;
    CustomResources model = mViewModel;

    // Mask 0x3 covers both bits; for example, setModel on a clean binding leaves 0x1, which passes
    // this test and rebinds the subtitle.
    if ((dirtyFlags & 0x3L) != 0) {

        if (model != null) {
          // read model.routing
          modelRouting = model.getString("routing");
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, modelRouting);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x2L;
    }
    super.requestRebind();
  }
}
