/*
 * Gives typed access to an icon, a title text view and a description text view, plus a view model
 * slot for subclasses. The constructor sets up ViewDataBinding, then stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class RoutingInfoBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final ImageView icon;
	public final TextView titleText;
	public final TextView descText;

	protected RoutingInfoBinding(Object bindingComponent, View view, int localFieldCount,
			ImageView icon,
			TextView titleText,
			TextView descText
		)
	{
		// The superclass is set up first; each view field is final and assigned once here.
		super(bindingComponent, view, localFieldCount);
		this.icon = icon;
		this.titleText = titleText;
		this.descText = descText;
	}

}
