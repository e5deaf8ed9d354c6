/*
 * Binds a photo section whose included photo button binding, held in the inherited headerBlock,
 * receives the resource model. setModel stores the model in mViewModel, sets bit 0x2 and requests
 * a rebind; invalidateAll sets bit 0x4 and also invalidates the include. executeBindings clears
 * the flags under the lock, passes the model to headerBlock when either bit is set, and then
 * always runs headerBlock's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.IdConstants;
import app.ids.ViewIds;

public class PhotoSectionBinding extends HeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1L;

  private final LinearLayout container;

  static {
    // Three slots: 0 is the root container, which also holds the include, 1 the included photo
    // button and 2 the label found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"photo_button"},
        new int[]{1},
        new int[]{IdConstants.photo_button});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.label_text, 2);
  }

  public PhotoSectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PhotoSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (IconTextBindingBase) bindings[1]
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.setContainedBinding(this.headerBlock);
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
      dirtyFlags |= 0x2L;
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
    CustomResources model = mViewModel;

    // 0x6 is 0x2 | 0x4, so both a new model and a full invalidate forward it; setViewModel runs
    // before executeBindingsOn, so the include binds the new model in the same pass.
    if ((dirtyFlags & 0x6L) != 0) {
      headerBlock.setViewModel(model);
    }
    ViewDataBinding.executeBindingsOn(headerBlock);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (headerBlock.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x4L;
    }
    headerBlock.invalidateAll();
    super.requestRebind();
  }
}
