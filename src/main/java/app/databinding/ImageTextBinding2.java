/*
 * Abstract view binding for a row layout. It holds an icon ImageView, label and value TextViews
 * and the RelativeLayout row as public final fields, plus a protected CustomResources view model
 * slot. The constructor forwards its first three arguments to ViewDataBinding and stores the icon
 * parameter as iconView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ImageTextBinding2 extends ViewDataBinding
{
    public final ImageView iconView;
    public final TextView labelView;
    public final RelativeLayout rowLayout;
    public final TextView valueView;
    protected CustomResources viewModel;

    protected ImageTextBinding2(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView labelView, RelativeLayout rowLayout, TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = icon;
        this.labelView = labelView;
        this.rowLayout = rowLayout;
        this.valueView = valueView;
    }
}
