/*
 * Binds a payment-options section whose summary text is a single string from the resource model,
 * kept in the inherited mViewModel. The constructor maps three slots, clears tags and invalidates;
 * setModel sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under
 * the lock; when bit 0x1 or the invalidate bit 0x2 is set, it reads the string from a non-null
 * model and writes it, or null, into summaryText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PaymentOptionsBinding2 extends SimpleLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the options layout at slot 2 is found by id and passed to the superclass; slot 0 is the
    // root and slot 1 the summary text.
    sViewsWithIds.put(ViewIds.options_layout, 2);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout container;

  private final TextView summaryText;

  public PaymentOptionsBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PaymentOptionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.summaryText = (android.widget.TextView) bindings[1];
    this.summaryText.setTag(null);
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
      dirtyFlags |= 0x1L;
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
    java.lang.String modelPclOrderSummaryScreenPaymentOptions = null;
    CustomResources model = mViewModel;

    // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is non-zero, so the text is
    // bound on the first pass.
    if ((dirtyFlags & 0x3L) != 0) {

        if (model != null) {
          // read model.pcl_order_summary_screen_payment_options
          modelPclOrderSummaryScreenPaymentOptions = model.getString("pcl_order_summary_screen_payment_options");
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.summaryText, modelPclOrderSummaryScreenPaymentOptions);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    // Only this binding's own flags count, because the layout has no included bindings.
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
