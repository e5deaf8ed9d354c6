/*
 * Binds an error panel whose message and detail texts come from two strings of the resource model.
 * The constructor maps four slots, clears the tags of the views it binds and calls invalidateAll,
 * which sets bit 0x2 and requests a rebind; setModel sets bit 0x1. executeBindings takes and
 * clears the flags under the lock, reads both strings only from a non-null model, and writes them
 * into the two text views whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ErrorBinding extends BaseErrorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the icon is found by id, at slot 3; slots 0 to 2 are the root container, the message
    // view and the detail view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.error_image, 3);
  }

  private long dirtyFlags = -1L;

  private final TextView detailView;

  public ErrorBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.detailView = (android.widget.TextView) bindings[2];
    this.detailView.setTag(null);
    this.container.setTag(null);
    this.messageView.setTag(null);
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
    this.model = model;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(1);
    super.requestRebind();
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a setModel that arrives during this pass
    // sets a fresh bit and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String modelErrorNoconnection = null;
    java.lang.String modelErrorNoconnectionInfo = null;
    CustomResources model = this.model;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null model both strings stay null, and null is passed to both views.
        if (model != null) {
          // read model.error_noconnection
          modelErrorNoconnection = model.getString("error_noconnection");
          // read model.error_noconnection_info
          modelErrorNoconnectionInfo = model.getString("error_noconnection_info");
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.detailView, modelErrorNoconnectionInfo);
      TextViewBindingAdapter.setText(this.messageView, modelErrorNoconnection);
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
