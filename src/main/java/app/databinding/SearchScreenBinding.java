/*
 * Binds a search screen in which an included input block receives the resource model and three
 * buttons get labels read from it. The constructor maps nine slots, registers the include, clears
 * tags and invalidates. setModel stores the model in mViewModel, sets bit 0x2 and requests a
 * rebind; invalidateAll sets bit 0x4 and also invalidates the include. executeBindings clears the
 * flags under the lock, reads the three strings from a non-null model, forwards the model and
 * texts when either bit is set, then always runs the include's bindings, which hasPendingBindings
 * also checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.IdConstants;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SearchScreenBinding extends ZoneListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: 0 is the root, 1 the footer layout, 2 to 4 the three buttons, 5 the included
    // input block, and 6 to 8 the frame, list and progress bar found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, new String[]{"input_text_block"},
        new int[]{5},
        new int[]{IdConstants.input_text_block});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.frame_container, 6);
    sViewsWithIds.put(ViewIds.recycler_view, 7);
    sViewsWithIds.put(ViewIds.progress_bar, 8);
  }

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public SearchScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SearchScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[6]
        , (IbanHintLayout) bindings[5]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.Button) bindings[4]
        );
    this.setContainedBinding(this.inputBlock);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.footerLayout.setTag(null);
    this.actionButton.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    java.lang.String modelFromCurrLocation = null;
    CustomResources model = mViewModel;
    java.lang.String modelSearch = null;
    java.lang.String modelFromMap = null;

    // With a null model all three labels stay null and null is written to the buttons, while the
    // include still receives the null model.
    if ((dirtyFlags & 0x6L) != 0) {

        if (model != null) {
          // read model.from_curr_location
          modelFromCurrLocation = model.getString("from_curr_location");
          // read model.search
          modelSearch = model.getString("search");
          // read model.from_map
          modelFromMap = model.getString("from_map");
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The include gets its model before executeBindingsOn below, so it binds the new model in
      // this same pass.
      inputBlock.setViewModel(model);
      TextViewBindingAdapter.setText(this.firstButton, modelFromCurrLocation);
      TextViewBindingAdapter.setText(this.secondButton, modelFromMap);
      TextViewBindingAdapter.setText(this.actionButton, modelSearch);
    }
    ViewDataBinding.executeBindingsOn(inputBlock);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (inputBlock.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x4L;
    }
    inputBlock.invalidateAll();
    super.requestRebind();
  }
}
