/*
 * Holds only a view model slot for subclasses and passes the root and local field count to
 * ViewDataBinding; it exposes no views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class SingleTextBinding extends ViewDataBinding
{

	protected CustomResources viewModel;

	protected SingleTextBinding(Object bindingComponent, View view, int localFieldCount
		)
	{
		super(bindingComponent, view, localFieldCount);
	}

}
