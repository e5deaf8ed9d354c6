/*
 * Wraps a single-image layout in a binding that accepts a CustomResources model but binds nothing
 * from it. The image is the root in slot 0. invalidateAll sets bit 0x2 and requests a rebind,
 * while executeBindings only clears the flags, so hasPendingBindings turns false after the first
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class TicketIconBinding extends ViewModelBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = null;

	private final ImageView imageView;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketIconBinding(final DataBindingComponent bindingComponent, final View root) {
		// One slot, holding the root ImageView.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	private TicketIconBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, 0
);
		this.imageView = (android.widget.ImageView) bindings[0];
		this.imageView.setTag(null);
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

	/**
	 * Only stores the model: no dirty bit is set and no rebind is requested, since executeBindings
	 * reads nothing from it.
	 */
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
		requestRebind();
	}
}
