/*
 * Binds a frame layout that contains an icon frame, an icon image and a label text, and accepts a
 * CustomResources model without writing anything from it to the views. The id map fills slots 1 to
 * 3, which pass to the parent, and slot 0 is the root frame kept here. invalidateAll sets bit 0x2
 * and asks for a rebind, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class TicketImageBinding extends IconFrameBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Slots follow these ids: frame 1, image 2, label 3. The constructor reorders them into
		// the parent's image, frame, label parameter order.
		sViewsWithIds.put(ViewIds.icon_frame, 1);
		sViewsWithIds.put(ViewIds.icon_image, 2);
		sViewsWithIds.put(ViewIds.label_text, 3);
	}

	// Special Views
	private final FrameLayout mboundView0;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketImageBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private TicketImageBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, 0
, (ImageView) bindings[2] 
, (FrameLayout) bindings[1] 
, (TextView) bindings[3] 
);
		this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
		// Stores the model only; no flag is set and no rebind follows, so hasPendingBindings is
		// unaffected.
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
