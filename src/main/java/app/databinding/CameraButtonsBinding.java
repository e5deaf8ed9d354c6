/*
 * Binds a scrolling camera layout in which two included button bindings both receive the same
 * resource model. The public constructor maps the view tree into five slots, the private one casts
 * them into fields and calls invalidateAll to schedule a first pass. setModel marks a model bit
 * and requests a rebind; executeBindings clears the flags under the lock, forwards the model to
 * both includes when a relevant bit is set, and always runs their bindings. hasPendingBindings
 * reports work in this binding or in either include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.IdConstants;
import app.ids.ViewIds;

public class CameraButtonsBinding extends BaseCameraButtonsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: 0 is the scroll view root, 1 the container, 2 and 3 the included camera buttons,
    // and 4 the preview image found by id; the includes are declared as children of slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, new String[]{"item_button_camera", "item_button_camera"},
        new int[]{2, 3},
        new int[]{IdConstants.item_button_camera, IdConstants.item_button_camera});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.preview_image, 4);
  }

  /**
   * Bit 0x4 marks a new model and bit 0x8 a full invalidate; the constructor's invalidateAll
   * replaces this starting value with 0x8.
   */
  private long dirtyFlags = -1L;

  private final ScrollView scrollView;

  private final RelativeLayout container;

  public CameraButtonsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CameraButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (BaseButtonSheetBinding) bindings[2]
        , (BaseButtonSheetBinding) bindings[3]
        , (android.widget.ImageView) bindings[4]
        );
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[1];
    this.container.setTag(null);
    this.setContainedBinding(this.leftButton);
    this.setContainedBinding(this.rightButton);
    // Stores this binding on the root view so the binding can later be looked up from that view.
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
      dirtyFlags |= 0x4L;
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
    CustomResources model = this.model;

    // 0xc is 0x4 | 0x8, so either setModel or invalidateAll forwards the model to both includes,
    // even when the model is null.
    if ((dirtyFlags & 0xcL) != 0) {
      leftButton.setViewModel(model);
      rightButton.setViewModel(model);
    }
    // The includes run on every pass, so their own pending changes are applied even when this
    // binding's bits were clear.
    ViewDataBinding.executeBindingsOn(leftButton);
    ViewDataBinding.executeBindingsOn(rightButton);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (leftButton.hasPendingBindings()) {
      return true;
    }
    if (rightButton.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x8L;
    }
    leftButton.invalidateAll();
    rightButton.invalidateAll();
    super.requestRebind();
  }
}
