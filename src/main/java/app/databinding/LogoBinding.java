/*
 * Gives typed access to a logo image view and its RelativeLayout container, plus a view model slot
 * for subclasses. The constructor sets up ViewDataBinding and then stores both views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class LogoBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final ImageView icon;
	public final RelativeLayout container;

	protected LogoBinding(Object bindingComponent, View view, int localFieldCount,
			ImageView icon,
			RelativeLayout container
		)
	{
		// The superclass is set up first; both view fields are final and assigned once.
		super(bindingComponent, view, localFieldCount);
		this.icon = icon;
		this.container = container;
	}

}
