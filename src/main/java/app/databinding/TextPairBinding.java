/*
 * Abstract binding base that holds a primary and a secondary TextView and a nullable view model;
 * its constructor just stores the two views after ViewDataBinding's setup.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TextPairBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    // variables
    @Nullable
    protected CustomResources viewModel;

    /**
     * Subclasses pass the primary text first, then the secondary.
     */
    protected TextPairBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull TextView primaryText
      , @NonNull TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;

    }
}
