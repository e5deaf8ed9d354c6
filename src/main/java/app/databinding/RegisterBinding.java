/*
 * Base binding for a registration form layout that keeps final references to its checkboxes and
 * their container, its buttons, a help button and a ProgressBar, plus a protected CustomResources
 * view model. RegisterBindingImpl locates these views and fills the texts of the checkboxes and
 * buttons from that model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class RegisterBinding extends androidx.databinding.ViewDataBinding {
        public final LinearLayout checkboxContainer;
        public final CheckBox ageCheckBox;
        public final CheckBox conditionsCheckBox;
        public final CheckBox isicCheckBox;
        public final CheckBox pclCheckBox;
        public final CheckBox personalInfoCheckBox;
        public final ImageButton helpButton;
        public final Button verifiedButton;
        public final ProgressBar loadingProgress;
        public final Button registerButton;
        public final Button viewButton;
        public final Button viewDetailsButton;

    /**
     * Arguments are stored in the order given, so a subclass must pass each view in its parameter
     * position. Swapping two views of the same type, such as two CheckBoxes, still compiles but
     * binds texts to the wrong view.
     */
    protected RegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout checkboxContainer
        , CheckBox ageCheckBox
        , CheckBox conditionsCheckBox
        , CheckBox isicCheckBox
        , CheckBox pclCheckBox
        , CheckBox personalInfoCheckBox
        , ImageButton helpButton
        , Button verifiedButton
        , ProgressBar loadingProgress
        , Button registerButton
        , Button viewButton
        , Button viewDetailsButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxContainer = checkboxContainer;
        this.ageCheckBox = ageCheckBox;
        this.conditionsCheckBox = conditionsCheckBox;
        this.isicCheckBox = isicCheckBox;
        this.pclCheckBox = pclCheckBox;
        this.personalInfoCheckBox = personalInfoCheckBox;
        this.helpButton = helpButton;
        this.verifiedButton = verifiedButton;
        this.loadingProgress = loadingProgress;
        this.registerButton = registerButton;
        this.viewButton = viewButton;
        this.viewDetailsButton = viewDetailsButton;
    }
        /**
         * Written by RegisterBindingImpl.setViewModel and read during its executeBindings.
         */
        protected com.miletor.urbi.online.CustomResources viewModel;
}
