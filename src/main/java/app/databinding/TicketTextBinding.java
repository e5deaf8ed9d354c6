/*
 * Binds a LinearLayout that contains one label TextView found by id, and keeps a CustomResources
 * model without writing it to the label. The label in slot 1 goes to TicketTextBaseBinding and the
 * root in slot 0 stays here. onFieldChange always reports false. The flag logic consists of
 * invalidateAll setting 0x2 and executeBindings clearing it.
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

public class TicketTextBinding extends TicketTextBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(ViewIds.label_text, 1);
	}

	// views
	private final LinearLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketTextBinding(final DataBindingComponent bindingComponent, final View root) {
		// Two slots: the root at 0 and the label at 1 via the id map.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private TicketTextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, 0
, (TextView) bindings[1] 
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
			if (1 == variableId) {
				setViewModel((CustomResources) variable);
			}
			else  {
				variableSet = false;
			}
		return variableSet;
	}

	public void setViewModel(final CustomResources viewModel) {
		// Stored without setting a dirty bit or requesting a rebind.
		this.viewModel = viewModel;
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// The local field count is 0, so no observable change is handled here.
		return false;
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
