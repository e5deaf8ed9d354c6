/*
 * Binds an info block made of a heading text, two labels and an inner layout to a CustomResources
 * model; only the heading gets bound text, the validity string. Slots 2 to 4 come from the id map
 * and slot 1 holds the heading. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears both bits under the lock before looking up the string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketValidityBinding extends TicketInfoBaseBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Slot order is layout 2, secondary label 3, label 4. The constructor passes them as
		// label, secondary label, layout, which matches the parent's parameters.
		sViewsWithIds.put(ViewIds.info_layout, 2);
		sViewsWithIds.put(ViewIds.info_label_secondary, 3);
		sViewsWithIds.put(ViewIds.info_label, 4);
	}

	// views
	private final LinearLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;
	/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
	flag mapping end*/

	public TicketValidityBinding(final DataBindingComponent bindingComponent, final View root) {
		// Five slots: the root at 0, the heading text at 1, and the three id-mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private TicketValidityBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, 0
, (TextView) bindings[4] 
, (TextView) bindings[3] 
, (LinearLayout) bindings[2] 
, (TextView) bindings[1] 
);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		// text is the one view that executeBindings writes to.
		this.text.setTag(null);
		setRootTag(root);
		// invalidate view
		invalidateAll();
	}

	@Override
	public boolean setVariable(final int variableId, final Object variable)  {
		boolean variableSet = true;
			if (1 == variableId) {
				setViewModel((CustomResources) variable);
			}
			else  {
				variableSet = false;
			}
		return variableSet;
	}

	public void setViewModel(final CustomResources viewModel) {
		this.viewModel = viewModel;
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
		final CustomResources viewModel = this.viewModel;
		String appStrings5 = null;

		// Either bit 0x1 or 0x2 triggers a lookup: flags of 0x1 after a new model give 0x1 & 0x3 =
		// 0x1. A null model leaves appStrings5 null, so the text is set to null.
		if ((dirtyFlags & 0x3L) != 0) {

				if (viewModel != null) {
					// read viewModel.getString("pcl_ticket_detail_validity")
					appStrings5 = viewModel.getString("pcl_ticket_detail_validity");
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			TextViewBindingAdapter.setText(this.text, appStrings5);
		}
	}
	/**
	 * Flag for decide whether execute pending bindings later
	 */
	@Override
	public boolean hasPendingBindings() {
		// Stays true until executeBindings zeroes the flags.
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
