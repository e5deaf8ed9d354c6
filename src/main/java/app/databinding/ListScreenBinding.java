/*
 * Abstract view binding for a list screen. It exposes a container LinearLayout, title, subtitle,
 * action and footer TextViews, an ImageView, a RecyclerView and a ProgressBar as public final
 * fields. It declares setViewModel abstract, so callers can pass the CustomResources model through
 * this base type without knowing the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public abstract class ListScreenBinding extends ViewDataBinding
{
    public final LinearLayout containerLayout;
    public final TextView titleView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView subtitleView;
    public final TextView actionView;
    public final TextView footerView;
    protected CustomResources viewModel;

    /**
     * Several parameters are stored under other names: recyclerViewFields as recyclerView,
     * extraButton as subtitleView, secondaryButton as actionView and text as footerView.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout containerLayout, TextView titleView, ImageView imageView, RecyclerView recyclerViewFields, ProgressBar progressBar, TextView extraButton, TextView secondaryButton, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.imageView = imageView;
        this.recyclerView = recyclerViewFields;
        this.progressBar = progressBar;
        this.subtitleView = extraButton;
        this.actionView = secondaryButton;
        this.footerView = text;
    }

    public abstract void setViewModel(CustomResources ViewModel);
}
