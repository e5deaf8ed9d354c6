/*
 * Binds an item row of icon, title and subtitle views located by id, with no expression that reads
 * the model. setModel only stores the model, without touching the flags or requesting a rebind,
 * and executeBindings just clears the flags. hasPendingBindings therefore reports true only from
 * invalidateAll until the next binding pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class ItemInfoBinding extends BaseItemInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root container; slots 1 to 3 are the icon, title and subtitle found by their
    // ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.item_icon, 1);
    sViewsWithIds.put(ViewIds.item_title, 2);
    sViewsWithIds.put(ViewIds.item_subtitle, 3);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout container;

  public ItemInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 1 is the model variable; any other id returns false, so the caller knows the variable was
    // not applied.
    if (1 == variableId) {
      setModel((CustomResources) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(CustomResources model) {
    this.model = model;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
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
