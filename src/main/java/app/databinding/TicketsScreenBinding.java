/*
 * Binds the tickets screen: mapBindings fills 13 slots, nine views by id, three by position and
 * one with an included bottom_sheet_parent_layout binding. A model given to setViewModel is passed
 * down to that included binding and its "tickets" string is written to ticketsCountText.
 * Invalidation, pending checks and each binding pass all reach the included binding after handling
 * this one's own dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.ScrollParent;
import com.miletor.urbi.online.fragment.DynamicHeighViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.LayoutIds;
import app.ids.ViewIds;

public class TicketsScreenBinding extends TicketsPagerBinding {
   private static final ViewDataBinding.IncludedLayouts includes;
   private static final SparseIntArray viewsWithIds;
   private long dirtyFlags = -1L;
   private final RelativeLayout containerLayout;
   private final FrameBindingBase rootLayout;
   private final LinearLayout ticketsScreenBinding;

   static {
      includes = new ViewDataBinding.IncludedLayouts(13);
      // The include inside root slot 0 binds into slot 3.
      includes.setIncludes(0, new String[]{"bottom_sheet_parent_layout"}, new int[]{3}, new int[]{LayoutIds.bottom_sheet_parent_layout});
      viewsWithIds = new SparseIntArray();
      // Slots 4 to 12 map to ids; they are handed to the superclass in its own parameter order,
      // not slot order.
      viewsWithIds.put(ViewIds.scroll_parent, 4);
      viewsWithIds.put(ViewIds.content_layout, 5);
      viewsWithIds.put(ViewIds.root_container, 6);
      viewsWithIds.put(ViewIds.footer_layout, 7);
      viewsWithIds.put(ViewIds.second_pager, 8);
      viewsWithIds.put(ViewIds.header_layout, 9);
      viewsWithIds.put(ViewIds.first_pager, 10);
      viewsWithIds.put(ViewIds.tickets_layout, 11);
      viewsWithIds.put(ViewIds.extra_layout, 12);
   }

   public TicketsScreenBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewsWithIds));
   }

   private TicketsScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(
         bindingComponent,
         view,
         0,
         (LinearLayout)bindings[6],
         (DynamicHeighViewPager)bindings[10],
         (DynamicHeighViewPager)bindings[8],
         (LinearLayout)bindings[9],
         (LinearLayout)bindings[7],
         (ScrollParent)bindings[4],
         (LinearLayout)bindings[5],
         (LinearLayout)bindings[11],
         (LinearLayout)bindings[12],
         (TextView)bindings[2]
      );
      this.containerLayout = (RelativeLayout)bindings[0];
      this.containerLayout.setTag(null);
      // The included binding is registered as contained so this binding acts as its container.
      this.rootLayout = (FrameBindingBase)bindings[3];
      this.setContainedBinding(this.rootLayout);
      // A LinearLayout at slot 1, kept only to clear its tag.
      this.ticketsScreenBinding = (LinearLayout)bindings[1];
      this.ticketsScreenBinding.setTag(null);
      this.ticketsCountText.setTag(null);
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
      super.state = viewModel;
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

      CustomResources viewModel = super.state;
      // Example: setViewModel alone gives flags 1, 1 & 3 = 1, so the child gets the model and the
      // text is set; a null model sets the text to null and passes null down.
      long modelDirty = flags & 3L;
      String ticketsText;
      if (modelDirty != 0L && viewModel != null) {
         ticketsText = viewModel.getString("tickets");
      } else {
         ticketsText = null;
      }

      if (modelDirty != 0L) {
         // Set before executeBindingsOn below runs the child's pending work.
         this.rootLayout.setViewModel(viewModel);
         TextViewBindingAdapter.setText(this.ticketsCountText, ticketsText);
      }

      // Called on every pass, dirty or not, so work pending in the included binding runs with each
      // pass of this one.
      ViewDataBinding.executeBindingsOn(this.rootLayout);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }
      // Read outside the lock; this binding is pending if either it or the child has work.
      return this.rootLayout.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      // The child is invalidated before this binding asks for a rebind, so both are dirty when the
      // pass runs.
      this.rootLayout.invalidateAll();
      this.requestRebind();
   }
}
