/*
 * Binds a layout holding two buttons to a CustomResources model and fills the button captions with
 * localized strings. The public constructor maps the views into a three-slot array, hands the
 * buttons to the parent, and invalidates everything so the first pass fills both labels.
 * setViewModel sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * reads and clears these bits under the instance lock. When either bit was set, it looks up the
 * renew and cancelation strings and writes them into the buttons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketDetailButtonsBinding extends ButtonPairBinding2  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = null;

	private final LinearLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketDetailButtonsBinding(final DataBindingComponent bindingComponent, final View root) {
		// Three slots: 0 is the root layout, 1 the first button and 2 the second button; there is
		// no id map and there are no included layouts.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private TicketDetailButtonsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Local field count 0, so nothing observable is tracked. bindings[2] goes to the parent as
		// the second button and bindings[1] as the first, which is why the cancelation text ends
		// up on slot 2.
		super(bindingComponent, root, 0
, (android.widget.Button) bindings[2] 
, (android.widget.Button) bindings[1] 
);
		this.secondButton.setTag(null);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.firstButton.setTag(null);
		setRootTag(root);
		// invalidate view
		invalidateAll();
	}

	@Override
	public boolean setVariable(final int variableId, final Object variable)  {
		boolean variableSet = true;
		// Variable id 1 is the only one accepted; any other id returns false so the caller can
		// tell the variable does not belong here. A value of another type fails the cast.
		if (1 == variableId) {
			setViewModel((CustomResources) variable);
		}
		else  {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(final CustomResources viewModel) {
		this.mViewModel = viewModel;
        synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final CustomResources viewModel = this.mViewModel;
		String appStrings10 = null;
		String appStrings7 = null;

		// Mask 0x3 covers both the model bit and the invalidate bit. For example, after
		// setViewModel alone the flags are 0x1, and 0x1 & 0x3 is nonzero. With a null model both
		// strings stay null and the buttons receive null text.
		if ((dirtyFlags & 0x3L) != 0) {

				if (viewModel != null) {
					// read viewModel.getString("pcl_ticket_detail_button_renew")
					appStrings7 = viewModel.getString("pcl_ticket_detail_button_renew");
					// read viewModel.getString("pcl_ticket_detail_button_cancelation")
					appStrings10 = viewModel.getString("pcl_ticket_detail_button_cancelation");
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			TextViewBindingAdapter.setText(this.secondButton, appStrings10);
			TextViewBindingAdapter.setText(this.firstButton, appStrings7);
		}
	}
	/**
	 * Flag for decide whether execute pending bindings later
	 */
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
		requestRebind();
	}
}
