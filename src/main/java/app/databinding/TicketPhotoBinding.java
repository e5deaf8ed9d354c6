/*
 * Binds a photo section made of a label and an included photo button layout, and forwards the
 * CustomResources model into the included binding. Three dirty bits are used: 0x1 when the
 * included binding reports a change, 0x2 when the model is set, and 0x4 from invalidateAll.
 * executeBindings clears the bits under the lock and pushes the model into the child only when bit
 * 0x2 or 0x4 is set. It always runs the child's own bindings afterward, and hasPendingBindings and
 * invalidateAll both extend to the child.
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

public class TicketPhotoBinding extends TicketPhotoBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes =
			new ViewDataBinding.IncludedLayouts(3);
	static {
		// The root in slot 0 includes the photo_button layout, whose binding goes into slot 1.
		sIncludes.setIncludes(0, new String[] {"photo_button"}, new int[] {
				1},new int[] { app.ids.IdConstants.photo_button });
	}

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(ViewIds.photo_label, 2);
	}

	// views
	private final LinearLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketPhotoBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private TicketPhotoBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Local field count 1 reserves field 0 for observing the included binding, which
		// setContainedBinding registers below.
		super(bindingComponent, root, 1
, (TextView) bindings[2] 
, (app.databinding.IconTextBindingBase) bindings[1] 
);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		// Registering the child lets its changes reach onFieldChange as local field 0.
		setContainedBinding(this.photoButton);
		setRootTag(root);
		// invalidate view
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// Local field 0 is the included binding; field id 0 means all of its properties changed.
		if (localFieldId == 0 && fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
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
		final CustomResources viewModel = this.viewModel;
		// Mask 0x6 excludes bit 0x1. A change reported only by the child gives 0x1 & 0x6 = 0, so
		// the model is not sent again, yet executeBindingsOn still refreshes the child.
		if ((dirtyFlags & 0x6L) != 0) {

			this.photoButton.setViewModel(viewModel);
		}
		executeBindingsOn(this.photoButton);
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
		// The child can hold pending work even when this binding's own flags are zero.
		if (this.photoButton.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		// Invalidating the child as well makes the next pass rebuild both layouts completely.
		this.photoButton.invalidateAll();
		requestRebind();
	}
}
