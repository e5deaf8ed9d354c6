/*
 * Supplies the four LinearLayout sections to TicketDetailBaseBinding, with the root itself serving
 * as the fourth section. It keeps the CustomResources model without binding it. invalidateAll sets
 * bit 0x2 and executeBindings clears it, and hasPendingBindings reports true until that happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class TicketSectionsBinding extends TicketDetailBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Slot numbers are not in section order: third_layout is slot 2 and second_layout is slot
		// 3.
		sViewsWithIds.put(ViewIds.first_layout, 1);
		sViewsWithIds.put(ViewIds.third_layout, 2);
		sViewsWithIds.put(ViewIds.second_layout, 3);
	}

	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketSectionsBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private TicketSectionsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Arguments follow the parent's first, second, third, fourth order. Slots 1, 3 and 2 are
		// picked to undo the id mapping, and slot 0, the root, becomes fourthLayout.
		super(bindingComponent, root, 0
, (LinearLayout) bindings[1] 
, (LinearLayout) bindings[3] 
, (LinearLayout) bindings[2] 
, (LinearLayout) bindings[0] 
);
		// Only fourthLayout, the root, has its tag cleared here.
		this.fourthLayout.setTag(null);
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
		// Stores the model only; no dirty bit is set and no rebind follows.
		this.viewModel = viewModel;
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
