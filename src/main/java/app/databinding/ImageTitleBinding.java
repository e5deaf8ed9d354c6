/*
 * Gives typed access to a title text view, a shapeable image view and a progress bar, plus a view
 * model slot for subclasses. Subclasses pass in the views they found, and the constructor stores
 * each after setting up ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageTitleBinding extends ViewDataBinding
{

	protected CustomResources viewModel;
	public final TextView titleText;
	public final ShapeableImageView imageView;
	public final ProgressBar progressBar;

	protected ImageTitleBinding(Object bindingComponent, View view, int localFieldCount,
			TextView titleText,
			ShapeableImageView imageView,
			ProgressBar progressBar
		)
	{
		// The superclass is set up first so the binding is attached to its root before the final
		// view fields are filled.
		super(bindingComponent, view, localFieldCount);
		this.titleText = titleText;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

}
