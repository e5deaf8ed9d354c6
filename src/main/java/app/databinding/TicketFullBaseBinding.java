/*
 * Holds references to the sixteen views of a ticket layout: the amount, remainder, volume amount
 * and message texts with their containers and dividers. It also declares a CustomResources model
 * for subclasses to fill. The constructor forwards the binding component, root and
 * observable-field count to ViewDataBinding and stores each view once. Nothing here binds data or
 * reads the model.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketFullBaseBinding extends ViewDataBinding {

	public final TextView amount;
	public final RelativeLayout ammountContainer;
	public final TextView amountVal;
	public final View divider1;
	public final TextView message;
	public final TextView name;
	public final TextView remainder;
	public final TextView remainderDiff;
	public final RelativeLayout relativeLayout;
	public final RelativeLayout relativeLayout2;
	public final TextView text5;
	public final View view;
	public final View view2;
	public final TextView volamt;
	public final TextView volamtVal;
	public final RelativeLayout volamtsct;
	/**
	 * Not assigned by this class; subclasses set it and read it when binding.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketFullBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final TextView amount

			, final RelativeLayout ammountContainer

			, final TextView amountVal

			, final View divider1

			, final TextView message

			, final TextView name

			, final TextView remainder

			, final TextView remainderDiff

			, final RelativeLayout relativeLayout

			, final RelativeLayout relativeLayout2

			, final TextView text5

			, final View view

			, final View view2

			, final TextView volamt

			, final TextView volamtVal

			, final RelativeLayout volamtsct

	) {
		// The super call must come first, so the view fields are assigned only after the base
		// binding has its root and field count.
		super(_bindingComponent, _root, _localFieldCount);
		this.amount = amount;
		this.ammountContainer = ammountContainer;
		this.amountVal = amountVal;
		this.divider1 = divider1;
		this.message = message;
		this.name = name;
		this.remainder = remainder;
		this.remainderDiff = remainderDiff;
		this.relativeLayout = relativeLayout;
		this.relativeLayout2 = relativeLayout2;
		this.text5 = text5;
		this.view = view;
		this.view2 = view2;
		this.volamt = volamt;
		this.volamtVal = volamtVal;
		this.volamtsct = volamtsct;
	}

}
