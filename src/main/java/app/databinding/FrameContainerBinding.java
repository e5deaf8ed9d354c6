/*
 * Gives typed access to a single FrameLayout, exposed as frame, and holds a view model slot for
 * subclasses; the constructor sets up ViewDataBinding before storing the frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class FrameContainerBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final FrameLayout frame;

	protected FrameContainerBinding(Object bindingComponent, View view, int localFieldCount,
			FrameLayout frame
		)
	{
		super(bindingComponent, view, localFieldCount);
		this.frame = frame;
	}

}
