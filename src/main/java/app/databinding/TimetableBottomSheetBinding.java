/*
 * Wraps an included bottom_sheet_timetable layout in a CoordinatorLayout and forwards its model to
 * that ListScreenBinding. It writes no view of its own: executeBindings passes viewModel to the
 * child when bit 1 or 2 is set, then runs the child's pass, and invalidation and pending checks
 * also reach the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import app.databinding.LayoutIds;

public class TimetableBottomSheetBinding extends TimetableStateBinding {
   private static final SparseIntArray viewsWithIds = null;
   private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
   private long dirtyFlags = -1L;
   private final ListScreenBinding rootLayout;
   private final CoordinatorLayout timetableBottomSheetBinding;

   static {
      // The include inside root slot 0 binds into slot 1; two slots in all.
      includes.setIncludes(0, new String[]{"bottom_sheet_timetable"}, new int[]{1}, new int[]{LayoutIds.bottom_sheet_timetable});
   }

   public TimetableBottomSheetBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
   }

   private TimetableBottomSheetBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0);
      this.rootLayout = (ListScreenBinding)bindings[1];
      this.setContainedBinding(this.rootLayout);
      this.timetableBottomSheetBinding = (CoordinatorLayout)bindings[0];
      this.timetableBottomSheetBinding.setTag(null);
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
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(1);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      CustomResources viewModel = super.viewModel;
      // Example: invalidateAll leaves flags 2, 2 & 3 = 2, so the child is given the current model,
      // which may be null.
      if ((flags & 3L) != 0L) {
         this.rootLayout.setViewModel(viewModel);
      }

      // Runs each pass, even with no dirty bits, to flush work pending in the child.
      ViewDataBinding.executeBindingsOn(this.rootLayout);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }
      // Falls through to the child outside the lock when this binding's own flags are zero.
      return this.rootLayout.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      // Invalidating the child first means the pass scheduled next finds it dirty as well.
      this.rootLayout.invalidateAll();
      this.requestRebind();
   }
}
