/*
 * Abstract binding base that holds two Button references and a nullable CustomResources view model
 * for subclasses to fill in. Its constructor only stores the given views after ViewDataBinding's
 * own setup.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    // variables
    @Nullable
    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * Subclasses pass the buttons by position, first button then second button.
     */
    protected ButtonPairBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull Button firstButton
      , @NonNull Button secondButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;

    }
}
