/*
 * Base for a binding of an item with one icon and seven text views. It keeps the resources view
 * model for subclasses and exposes each view as a final non-null field. The component, root view
 * and counter go unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class MenuItemBaseBinding extends ViewDataBinding {

    protected CustomResources mViewModel;
    @NonNull public final ImageView mIconView;
    @NonNull public final TextView mLabelOne;
    @NonNull public final TextView mLabelTwo;
    @NonNull public final TextView mLabelThree;
    @NonNull public final TextView mLabelFour;
    @NonNull public final TextView mLabelFive;
    @NonNull public final TextView mLabelSix;
    @NonNull public final TextView mLabelSeven;


    /**
     * Views are stored exactly as given, so a subclass that passes them in another order changes
     * which field holds which view.
     */
    protected MenuItemBaseBinding(Object component, View view, int counter,
                                  ImageView iconView, TextView labelOne, TextView labelTwo,
                                  TextView labelThree, TextView labelFour, TextView labelFive,
                                  TextView labelSix, TextView labelSeven) {
        super(component, view, counter);
        this.mIconView = iconView;
        this.mLabelOne = labelOne;
        this.mLabelTwo = labelTwo;
        this.mLabelThree = labelThree;
        this.mLabelFour = labelFour;
        this.mLabelFive = labelFive;
        this.mLabelSix = labelSix;
        this.mLabelSeven = labelSeven;
    }

}
