/*
 * Abstract binding base that exposes a CheckBox, a title TextView and a view model field, which
 * concrete layouts assign through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected com.miletor.urbi.online.CustomResources viewModel;

    // setters
    public abstract void setViewModel (@Nullable com.miletor.urbi.online.CustomResources viewModel);

    /**
     * Stores the check box and title text that a subclass passes by position; CheckableRowBinding
     * passes its mapped entries 1 and 2 here.
     */
    protected CheckableItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull CheckBox checkBox
      , @NonNull TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;

    }
}
