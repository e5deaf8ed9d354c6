/*
 * Binds a name field: the TextInputLayout and EditText are located by position, and each binding
 * pass sets the EditText hint from the model's "name" string. executeBindings reads and clears
 * dirtyFlags under the lock, then touches the hint only when a model or invalidation bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public class NameInputBinding extends FirstNameFieldBinding {
   private static final SparseIntArray viewsWithIds = null;
   private static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Bit 1 marks a new model and bit 2 a full invalidation; the constructor's invalidateAll
    * replaces this initial -1 with 2.
    */
   private long dirtyFlags = -1L;

   public NameInputBinding(DataBindingComponent bindingComponent, View view) {
      // Two slots, no includes and no id lookups: slot 0 is the TextInputLayout, slot 1 the
      // EditText.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
   }

   private NameInputBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0, (TextInputLayout)bindings[0], (EditText)bindings[1]);
      this.textInputLayout.setTag(null);
      this.editText.setTag(null);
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

   @Override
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
      // Example: setViewModel alone leaves flags at 1, and 1 & 3 = 1, so the hint is rebound; with
      // a null model the hint is set to null.
      long modelDirty = flags & 3L;
      String hint;
      if (modelDirty != 0L && viewModel != null) {
         hint = viewModel.getString("name");
      } else {
         hint = null;
      }

      if (modelDirty != 0L) {
         this.editText.setHint(hint);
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
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}
