/*
 * Gives typed access to a single SingleDateAndTimePicker and holds a view model slot for
 * subclasses; the constructor sets up ViewDataBinding before storing the picker.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker;

public abstract class SingleDateBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final SingleDateAndTimePicker picker;

	protected SingleDateBinding(Object bindingComponent, View view, int localFieldCount,
			SingleDateAndTimePicker picker
		)
	{
		// The superclass is set up first; the final picker field is assigned once.
		super(bindingComponent, view, localFieldCount);
		this.picker = picker;
	}

}
