/*
 * Gives typed access to a single LinearLayout, exposed as container, and holds a view model slot
 * for subclasses; ViewDataBinding is set up before the container is stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class LinearContainerBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final LinearLayout container;

	protected LinearContainerBinding(Object bindingComponent, View view, int localFieldCount,
			LinearLayout container
		)
	{
		super(bindingComponent, view, localFieldCount);
		this.container = container;
	}

}
