package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds four LinearLayout sections for subclasses. Each field is fixed at construction, and all
 * four share one type, so a swapped argument still compiles.
 */
public abstract class TicketDetailBaseBinding extends ViewDataBinding {

	public final LinearLayout firstLayout;
	public final LinearLayout secondLayout;
	public final LinearLayout thirdLayout;
	public final LinearLayout fourthLayout;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketDetailBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final LinearLayout firstLayout

			, final LinearLayout secondLayout

			, final LinearLayout thirdLayout

			, final LinearLayout fourthLayout

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.thirdLayout = thirdLayout;
		this.fourthLayout = fourthLayout;
	}

}
