/*
 * Abstract binding base for a list layout with a header container and button, a footer container
 * with its own button and item, and two items in between. The three item fields are nested
 * IconTextBindingBase bindings rather than views, so their views are reached through those
 * bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ItemListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button footerButton;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final IconTextBindingBase footerItem;
    @NonNull
    public final IconTextBindingBase firstItem;
    @NonNull
    public final Button headerButton;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final IconTextBindingBase secondItem;
    // variables
    @Nullable
    protected CustomResources viewModel;

    /**
     * The argument order puts the footer views first, then the first item, the header views and
     * the second item. Subclasses must pass them in exactly this order.
     */
    protected ItemListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull LinearLayout footerContainer
      , @NonNull Button footerButton
      , @NonNull IconTextBindingBase footerItem
      , @NonNull IconTextBindingBase firstItem
      , @NonNull LinearLayout headerContainer
      , @NonNull Button headerButton
      , @NonNull IconTextBindingBase secondItem
    ) {
        super(bindingComponent, root, localFieldCount);
        this.footerButton = footerButton;
        this.footerContainer = footerContainer;
        this.footerItem = footerItem;
        this.firstItem = firstItem;
        this.headerButton = headerButton;
        this.headerContainer = headerContainer;
        this.secondItem = secondItem;

    }
}
