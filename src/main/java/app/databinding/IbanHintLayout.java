/*
 * Abstract binding base that exposes five views (back button, icon, container, title and text
 * input) as public final fields set once in the constructor. It also holds a protected
 * CustomResources model, which subclasses must accept through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class IbanHintLayout extends ViewDataBinding {
    public final ImageButton backButton;
    public final LinearLayout container;
    public final ImageView icon;
    public final EditText input;
    public final TextView title;
    protected CustomResources viewModel;

    public abstract void setViewModel(CustomResources customResources);

    /**
     * Argument order differs from field order, so subclasses pass the views as back button, icon,
     * container, title, input.
     */
    protected IbanHintLayout(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, ImageView icon, LinearLayout container, TextView title, EditText input) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.input = input;
    }
}
