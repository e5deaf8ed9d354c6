/*
 * Gives typed access to the container, title, description and button of a suggestion card, plus a
 * view model slot for subclasses. The constructor sets up ViewDataBinding and then stores the four
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketsSuggestBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final LinearLayout container;
	public final TextView descText;
	public final Button suggestButton;
	public final TextView titleText;

	protected TicketsSuggestBinding(Object bindingComponent, View view, int localFieldCount,
			LinearLayout container,
			TextView descText,
			Button suggestButton,
			TextView titleText
		)
	{
		// The superclass is set up first; every view field is final and assigned once here.
		super(bindingComponent, view, localFieldCount);
		this.container = container;
		this.descText = descText;
		this.suggestButton = suggestButton;
		this.titleText = titleText;
	}

}
