/*
 * Binds a container whose root LinearLayout holds an inner ticket-items LinearLayout, and accepts
 * a CustomResources model that it stores but does not bind. The inner layout, found by id in slot
 * 1, goes to the parent, while the root in slot 0 stays here. Flag handling is limited to
 * invalidateAll setting bit 0x2 and executeBindings resetting the flags to zero, which is what
 * hasPendingBindings reports on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class TicketItemContainerBinding extends SingleLayoutBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(ViewIds.ticket_items_layout, 1);
	}
	// views
	private final LinearLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketItemContainerBinding(final DataBindingComponent bindingComponent, final View root) {
		// Two slots: the root at 0 and the ticket items layout at 1.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private TicketItemContainerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, 0
, (LinearLayout) bindings[1] 
);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// invalidate view
		invalidateAll();
	}

	@Override
	public boolean setVariable(final int variableId, final Object variable)  {
		boolean variableSet = true;
			// Id 1 is the only variable accepted; any other id reports false.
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
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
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
		// Schedules an executeBindings pass, which only clears the flag.
		requestRebind();
	}
}
