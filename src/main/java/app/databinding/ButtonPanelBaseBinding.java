/*
 * Holds the views of a button panel layout for data binding: a plain Button and a nested binding
 * object for the panel content. It also holds a bindable model whose setter each concrete subclass
 * must supply. Subclasses pass both parts in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ButtonPanelBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button panelButton;
    @NonNull
    public final RecyclerScreenBindingBase panelContent;

    @Bindable
    protected CustomResources model;

    protected ButtonPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button panelButton, RecyclerScreenBindingBase panelContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panelButton = panelButton;
        this.panelContent = panelContent;
    }

    public abstract void setModel(@Nullable CustomResources model);

}
