/*
 * Binds the registration form to a CustomResources view model: each checkbox and button gets its
 * label from the model by a fixed string key, and five included field layouts each receive the
 * same model. The constructor maps the view tree into a 19-slot array, clears the tags, registers
 * the included bindings as children and calls invalidateAll. setViewModel raises 0x1 and
 * invalidateAll sets 0x2. When either bit is set, executeBindings refreshes all texts and child
 * models, then flushes each child's pending bindings.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RegisterBindingImpl extends RegisterBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Nineteen slots cover every index used, 0 to 18. The field layouts are included inside
        // view slot 1, the form LinearLayout, and their bindings take slots 11 to 15 in the same
        // order as the layout names.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[] {"ed_field_first_name", "ed_field_last_name", "ed_field_email", "ed_field_password", "ed_field_password_repeat"},
                        new int[] {11, 12, 13, 14, 15},
                        new int[] { app.databinding.LayoutIds.ed_field_first_name,  app.databinding.LayoutIds.ed_field_last_name,  app.databinding.LayoutIds.ed_field_email,  app.databinding.LayoutIds.ed_field_password,  app.databinding.LayoutIds.ed_field_password_repeat});
    }
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expression get slots 16 to 18, after all bound and
        // included views, so the constructor can pick up the checkbox container, help button and
        // progress bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.databinding.Ids.register_checkbox_container, 16);
        sViewsWithIds.put(app.databinding.Ids.register_help_button, 17);
        sViewsWithIds.put(app.databinding.Ids.loading_progress, 18);
    }
    // pending rebind bits; all set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout formLayout;
    private final FirstNameFieldBinding firstNameField;
    private final EditTextBinding lastNameField;
    private final EmailFieldBaseBinding emailField;
    private final PasswordFieldBindingBase passwordField;
    private final TextInputBinding4 passwordRepeatField;

    public RegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its parameter order, which differs from slot order.
        // For example, ageCheckBox is slot 9 while isicCheckBox is slot 2, so each index here must
        // match the layout's numbering.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.Button) bindings[3]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.ageCheckBox.setTag(null);
        this.conditionsCheckBox.setTag(null);
        this.isicCheckBox.setTag(null);
        this.pclCheckBox.setTag(null);
        this.personalInfoCheckBox.setTag(null);
        this.verifiedButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.formLayout = (android.widget.LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        this.firstNameField = (FirstNameFieldBinding) bindings[11];
        setContainedBinding(this.firstNameField);
        this.lastNameField = (EditTextBinding) bindings[12];
        setContainedBinding(this.lastNameField);
        this.emailField = (EmailFieldBaseBinding) bindings[13];
        setContainedBinding(this.emailField);
        this.passwordField = (PasswordFieldBindingBase) bindings[14];
        setContainedBinding(this.passwordField);
        this.passwordRepeatField = (TextInputBinding4) bindings[15];
        setContainedBinding(this.passwordRepeatField);
        this.registerButton.setTag(null);
        this.viewButton.setTag(null);
        this.viewDetailsButton.setTag(null);
        setRootTag(root);
        // Must come last: invalidateAll calls invalidateAll on all five included bindings and
        // would throw a NullPointerException if any of those fields were still unassigned.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it goes through setViewModel so the model also
        // reaches the five included fields; other ids return false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id that setVariable accepts, then
        // schedules executeBindings through requestRebind; the ORed bit above keeps a pending 0x2,
        // turning it into 0x3.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock, so a setViewModel that arrives
        // while the views update raises its bit again and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRegisterIsic = null;
        java.lang.String viewModelString = null;
        java.lang.String viewModelRegisterAgreePersonalInfo = null;
        java.lang.String viewModelString2JavaLangString18 = null;
        java.lang.String viewModelRegisterAgeJavaLangString18JavaLangString22 = null;
        java.lang.String viewModelRegisterScreenPclCheckbox = null;
        java.lang.String viewModelRegisterAgreeConditions = null;
        java.lang.String viewModelVerified = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model none of the eight keys is read and every label below is set to
                // null; the included fields still receive the null model.
                if (viewModel != null) {
                    // read viewModel.getString("register_isic")
                    viewModelRegisterIsic = viewModel.getString("register_isic");
                    // read viewModel.getString("verified")
                    viewModelVerified = viewModel.getString("verified");
                    // read viewModel.getString("view")
                    viewModelString = viewModel.getString("view");
                    // read viewModel.getString("register")
                    viewModelString2JavaLangString18 = viewModel.getString("register");
                    // read viewModel.getString("register_agree_personal_info")
                    viewModelRegisterAgreePersonalInfo = viewModel.getString("register_agree_personal_info");
                    // read viewModel.getString("register_age")
                    viewModelRegisterAgeJavaLangString18JavaLangString22 = viewModel.getString("register_age");
                    // read viewModel.getString("register_screen_pcl_checkbox")
                    viewModelRegisterScreenPclCheckbox = viewModel.getString("register_screen_pcl_checkbox");
                    // read viewModel.getString("register_agree_conditions")
                    viewModelRegisterAgreeConditions = viewModel.getString("register_agree_conditions");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Uses the same mask, so either setViewModel (0x1) or invalidateAll (0x2) refreshes
            // all labels together; flags of 0x0 skip this block, and only the child passes below
            // run.
            TextViewBindingAdapter.setText(this.ageCheckBox, viewModelRegisterAgeJavaLangString18JavaLangString22);
            TextViewBindingAdapter.setText(this.conditionsCheckBox, viewModelRegisterAgreeConditions);
            TextViewBindingAdapter.setText(this.isicCheckBox, viewModelRegisterIsic);
            TextViewBindingAdapter.setText(this.pclCheckBox, viewModelRegisterScreenPclCheckbox);
            TextViewBindingAdapter.setText(this.personalInfoCheckBox, viewModelRegisterAgreePersonalInfo);
            TextViewBindingAdapter.setText(this.verifiedButton, viewModelVerified);
            // Every included field gets the same model; the email field takes it through setModel
            // rather than setViewModel.
            this.firstNameField.setViewModel(viewModel);
            this.lastNameField.setViewModel(viewModel);
            this.emailField.setModel(viewModel);
            this.passwordField.setViewModel(viewModel);
            this.passwordRepeatField.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.registerButton, viewModelString2JavaLangString18);
            // The view and view-details buttons show the same text, both read from the "view" key.
            TextViewBindingAdapter.setText(this.viewButton, viewModelString);
            TextViewBindingAdapter.setText(this.viewDetailsButton, viewModelString);
        }
        // Flushes each child after it has received the model above. This runs even when this
        // binding's mask was clear, so a child invalidated on its own still updates.
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstNameField);
        androidx.databinding.ViewDataBinding.executeBindingsOn(lastNameField);
        androidx.databinding.ViewDataBinding.executeBindingsOn(emailField);
        androidx.databinding.ViewDataBinding.executeBindingsOn(passwordField);
        androidx.databinding.ViewDataBinding.executeBindingsOn(passwordRepeatField);
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any flag set or any of the five included fields
        // does, checking its own flags first.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstNameField.hasPendingBindings()) {
            return true;
        }
        if (lastNameField.hasPendingBindings()) {
            return true;
        }
        if (emailField.hasPendingBindings()) {
            return true;
        }
        if (passwordField.hasPendingBindings()) {
            return true;
        }
        if (passwordRepeatField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, which leaves the mask test unchanged because
                // 0x2 alone passes 0x3. Every child is invalidated too, so the next pass rebinds
                // the whole form.
                mDirtyFlags = 0x2L;
        }
        firstNameField.invalidateAll();
        lastNameField.invalidateAll();
        emailField.invalidateAll();
        passwordField.invalidateAll();
        passwordRepeatField.invalidateAll();
        requestRebind();
    }
}
