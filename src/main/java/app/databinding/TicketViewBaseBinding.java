package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds a divider, two price layouts and a text for subclasses, fixed at construction. The two
 * LinearLayouts must be passed in order.
 */
public abstract class TicketViewBaseBinding extends ViewDataBinding {

	public final View divider;
	public final LinearLayout linearPrice1;
	public final LinearLayout linearPrice2;
	public final TextView text;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketViewBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final View divider

			, final LinearLayout linearPrice1

			, final LinearLayout linearPrice2

			, final TextView text

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.divider = divider;
		this.linearPrice1 = linearPrice1;
		this.linearPrice2 = linearPrice2;
		this.text = text;
	}

}
