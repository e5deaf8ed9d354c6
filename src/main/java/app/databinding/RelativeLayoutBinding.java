/*
 * Binds a layout whose root RelativeLayout is its only located view, and writes nothing to it.
 * setViewModel only stores the model in viewModel and executeBindings just clears dirtyFlags, so
 * the flags track only invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class RelativeLayoutBinding extends StateBinding {
   private static final SparseIntArray viewsWithIds = null;
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private long dirtyFlags = -1L;
   private final RelativeLayout rootLayout;

   public RelativeLayoutBinding(DataBindingComponent bindingComponent, View view) {
      // One slot, no includes or id lookups: slot 0 is the root RelativeLayout.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewsWithIds));
   }

   private RelativeLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
      super(bindingComponent, view, 0);
      this.rootLayout = (RelativeLayout)objects[0];
      this.rootLayout.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      if (1 != variableId) {
         return false;
      } else {
         this.setViewModel((CustomResources)value);
         return true;
      }
   }

   public void setViewModel(CustomResources viewModel) {
      super.viewModel = viewModel;
   }

   @Override
   protected void executeBindings() {
      // No view reads viewModel, so a pass has nothing to do beyond zeroing the flags.
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Sets 2, so hasPendingBindings is true until the pass that requestRebind schedules has
         // run.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}
