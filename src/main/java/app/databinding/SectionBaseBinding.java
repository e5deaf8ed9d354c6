/*
 * Base for bindings of a two-sided section. It holds the resources view model for subclasses and
 * exposes the left and right containers and labels as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class SectionBaseBinding extends ViewDataBinding {

    protected CustomResources mViewModel;
    @NonNull public final LinearLayout mLeftContainer;
    @NonNull public final LinearLayout mRightContainer;
    @NonNull public final TextView mLeftLabel;
    @NonNull public final TextView mRightLabel;


    /**
     * Fields take the arguments in parameter order, so which mapped view ends up in each field
     * depends on the order the subclass passes them.
     */
    protected SectionBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                 LinearLayout leftContainer, LinearLayout rightContainer,
                                 TextView leftLabel, TextView rightLabel) {
        super(bindingComponent, view, localFieldCount);
        this.mLeftContainer = leftContainer;
        this.mRightContainer = rightContainer;
        this.mLeftLabel = leftLabel;
        this.mRightLabel = rightLabel;
    }

}
