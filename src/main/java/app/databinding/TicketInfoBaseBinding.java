package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds two labels, a layout and a text for subclasses. Three arguments are TextViews, so the
 * subclass must pass them in this exact order.
 */
public abstract class TicketInfoBaseBinding extends ViewDataBinding {

	public final TextView labelText;
	public final TextView labelText2;
	public final LinearLayout linearLayout;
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
	protected TicketInfoBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final TextView labelText

			, final TextView labelText2

			, final LinearLayout linearLayout

			, final TextView text

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.labelText = labelText;
		this.labelText2 = labelText2;
		this.linearLayout = linearLayout;
		this.text = text;
	}

}
