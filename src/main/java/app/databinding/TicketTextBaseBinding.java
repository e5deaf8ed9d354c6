package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds one label TextView for subclasses, fixed at construction.
 */
public abstract class TicketTextBaseBinding extends ViewDataBinding {

	public final TextView labelText;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketTextBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final TextView labelText

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.labelText = labelText;
	}

}
