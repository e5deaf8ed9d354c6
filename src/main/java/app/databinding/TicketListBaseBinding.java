package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

/**
 * Holds an included header binding, a RecyclerView and a ProgressBar for subclasses, all fixed at
 * construction.
 */
public abstract class TicketListBaseBinding extends ViewDataBinding {

	public final IbanHintLayout header;
	public final RecyclerView listView;
	public final ProgressBar progress;
	/**
	 * Null until a subclass's setViewModel stores one.
	 */
	protected CustomResources viewModel;
	/**
	 * This constructor will be called from the implementing class' constructor. It will
	 * create a binding for the given bindable component and set the bindings within with
	 * the given rootView.
	 */
	protected TicketListBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
			, final IbanHintLayout header

			, final RecyclerView listView

			, final ProgressBar progress

	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.header = header;
		this.listView = listView;
		this.progress = progress;
	}

}
