package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds a label and the binding of an included photo_button layout. The child binding is owned and
 * driven by the subclass.
 */
public abstract class TicketPhotoBaseBinding extends ViewDataBinding {

	public final TextView labelText;
	public final IconTextBindingBase photoButton;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketPhotoBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final TextView labelText

			, final IconTextBindingBase photoButton

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.labelText = labelText;
		this.photoButton = photoButton;
	}

}
