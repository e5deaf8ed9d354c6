/*
 * Binds a single text view to the model's "profile_pcl_info_request_pending_info" string.
 * setViewModel records bit 1 and requests a rebind, invalidateAll records bit 2, and
 * executeBindings clears the bits under the lock and sets the text only if either was present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PendingInfoBinding extends PendingInfoStateBinding {
   private static final SparseIntArray viewsWithIds = null;
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private long dirtyFlags = -1L;
   /**
    * Slot 0 of a one-slot mapBindings result; the only view this binding locates or writes.
    */
   private final TextView pendingInfoText;

   public PendingInfoBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewsWithIds));
   }

   private PendingInfoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0);
      this.pendingInfoText = (TextView)bindings[0];
      this.pendingInfoText.setTag(null);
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
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      CustomResources viewModel = super.viewModel;
      // Example: after invalidateAll flags is 2, 2 & 3 = 2, so the text is set; if no model was
      // given, it is set to null.
      long modelDirty = flags & 3L;
      String infoText;
      if (modelDirty != 0L && viewModel != null) {
         infoText = viewModel.getString("profile_pcl_info_request_pending_info");
      } else {
         infoText = null;
      }

      if (modelDirty != 0L) {
         TextViewBindingAdapter.setText(this.pendingInfoText, infoText);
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
         // Replaces the flags rather than adding to them; bit 2 alone still passes the mask of 3.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}
