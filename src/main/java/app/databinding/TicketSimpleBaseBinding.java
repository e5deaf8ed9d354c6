package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds a divider and a name TextView for subclasses, both fixed at construction.
 */
public abstract class TicketSimpleBaseBinding extends ViewDataBinding {

	public final View divider;
	public final TextView name;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketSimpleBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final View divider

			, final TextView name

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.divider = divider;
		this.name = name;
	}

}
