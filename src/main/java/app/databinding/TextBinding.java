/*
 * Binds a layout of one message text inside a container, with nothing read from the model.
 * setModel only stores the model in the inherited field, without changing the flags or requesting
 * a rebind; executeBindings just clears the flags, so hasPendingBindings is true only from
 * invalidateAll, which sets 0x2, until the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class TextBinding extends BaseTextBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root container and slot 1 the message text, found by its id and passed to the
    // superclass.
    sViewsWithIds.put(ViewIds.message_text, 1);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout container;

  public TextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the model; a false result for any other id tells the caller the variable was not
    // applied.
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
