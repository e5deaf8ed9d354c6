/*
 * Binds a layout of four detail text views plus a ticket-type label to a CustomResources model;
 * only the label receives bound text. The id map places the four detail texts in slots 4 to 7,
 * which go to the parent. Slots 0 to 3 hold the frame, two inner layouts and the label, which are
 * kept here. Changing the model sets bit 0x1 and invalidation sets 0x2. executeBindings takes and
 * clears both bits under the lock and, if either was set, writes the looked-up string into the
 * label.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TicketDetailLabelsBinding extends FourTextBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Each view id maps to its slot in the array built by mapBindings; these four are the
		// views passed up to the parent.
		sViewsWithIds.put(ViewIds.first_detail_text, 4);
		sViewsWithIds.put(ViewIds.second_detail_text, 5);
		sViewsWithIds.put(ViewIds.third_detail_text, 6);
		sViewsWithIds.put(ViewIds.fourth_detail_text, 7);
	}

	// View Holders
	private final FrameLayout frameLayout;
	private final LinearLayout linearLayout1;
	private final LinearLayout linearLayout2;
	private final TextView text1;
	// view dirty flag
	private long dirtyFlags = -1l;

	public TicketDetailLabelsBinding(final DataBindingComponent bindingComponent, final View root) {
		// Eight slots: 0 to 3 are stored by this class and 4 to 7 come from the id map above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private TicketDetailLabelsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, 0
, (TextView) bindings[4] 
, (TextView) bindings[5] 
, (TextView) bindings[6] 
, (TextView) bindings[7] 
);
		this.frameLayout = (android.widget.FrameLayout) bindings[0];
		this.frameLayout.setTag(null);
		this.linearLayout1 = (android.widget.LinearLayout) bindings[1];
		this.linearLayout1.setTag(null);
		// text1 in slot 2 is the only view that executeBindings writes to.
		this.text1 = (TextView) bindings[2];
		this.text1.setTag(null);
		this.linearLayout2 = (android.widget.LinearLayout) bindings[3];
		this.linearLayout2.setTag(null);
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
			// Bit 0x1 marks the model as changed; executeBindings tests it together with the
			// invalidate bit 0x2.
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
		String appStrings8 = null;

		// With flags at 0x2 from the constructor's invalidateAll, 0x2 & 0x3 = 0x2, so the first
		// pass sets the label. A null model leaves appStrings8 null and the label is given null
		// text.
		if ((dirtyFlags & 0x3L) != 0) {

				if (viewModel != null) {
					// read viewModel.getString("pcl_ticket_type_label")
					appStrings8 = viewModel.getString("pcl_ticket_type_label");
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			TextViewBindingAdapter.setText(this.text1, appStrings8);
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
