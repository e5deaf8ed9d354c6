/*
 * Abstract binding base for a card with leading and trailing icons, title and subtitle texts and
 * an action container; concrete layouts supply the view model through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ProfileCardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView trailingIcon;
    // variables
    @Nullable
    protected CustomResources viewModel;

    // setters
    public abstract void setViewModel (@Nullable CustomResources viewModel);

    /**
     * Takes the title, the leading icon, the trailing icon, the subtitle and then the action
     * container. Both icons are ImageViews, so a subclass that swaps them compiles but shows them
     * reversed.
     */
    protected ProfileCardBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull TextView titleText
      , @NonNull ImageView leadingIcon
      , @NonNull ImageView trailingIcon
      , @NonNull TextView subtitleText
      , @NonNull LinearLayout actionContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionContainer = actionContainer;
        this.leadingIcon = leadingIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;

    }
}
