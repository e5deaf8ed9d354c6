/*
 * Wraps an included trip panel layout in a root LinearLayout and passes the CustomResources model
 * down to the included ProfileCardBinding. setViewModel sets bit 0x2, and invalidateAll sets 0x4
 * and also invalidates the child. executeBindings clears the flags, hands the model to the child
 * if either bit was set, and then always runs the child's pending bindings. Pending state covers
 * both this binding's flags and the child's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class TicketTripContainerBinding extends IncludedLayoutBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes =
			new ViewDataBinding.IncludedLayouts(2);
	static {
		// The root in slot 0 includes the trip panel layout into slot 1, and that binding is
		// passed to the parent.
		sIncludes.setIncludes(0, new String[] {"fragment_700_trip_detail_trip_panel"}, new int[] {
				1},new int[] { app.ids.IdConstants.fragment_700_trip_detail_trip_panel });
	}

	private static final SparseIntArray sViewsWithIds = null;

	private final LinearLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketTripContainerBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private TicketTripContainerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Field count 1 reserves a local field for the included binding registered by
		// setContainedBinding.
		super(bindingComponent, root, 1
, (app.databinding.ProfileCardBinding) bindings[1] 
);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setContainedBinding(this.includedLayout);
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
		this.mViewModel = viewModel;
        synchronized (this) {
			dirtyFlags |= 0x2L;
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
		// Mask 0x6 matches the model bit 0x2 and the invalidate bit 0x4. Right after construction
		// the flags are 0x4, and 0x4 & 0x6 = 0x4, so the child receives the model even if it is
		// still null.
		if ((dirtyFlags & 0x6L) != 0) {

			this.includedLayout.setViewModel(viewModel);
		}
		// Runs regardless of the flags so the child applies its own pending changes.
		executeBindingsOn(this.includedLayout);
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
		if (this.includedLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		this.includedLayout.invalidateAll();
		requestRebind();
	}
}
