/*
 * Binds a registration screen made of a personal-data block with three included input fields and
 * an identity block with three included photo buttons. It also has header and footer buttons and
 * an included bottom sheet. The constructor maps 21 slots, passes seven to ItemListBinding, keeps
 * the rest and registers the seven included bindings as children. setViewModel sets 0x8 and
 * invalidateAll sets 0x10. executeBindings reads seven strings by key, writes them to titles,
 * labels and buttons, hands the same model to every child and then runs each child's pending
 * bindings.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RegistrationScreenBinding extends ItemListBinding {
    /**
     * Of the 21 slots, 0 to 11 are located by tag, 12 to 18 are included bindings and 19 and 20
     * are layouts located by ID.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the bottom-sheet layout is included directly under it and lands
        // in slot 18.
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_parent_layout"}, new int[]{18}, new int[]{app.ids.IdConstants.bottom_sheet_parent_layout});
        // The first-name, last-name and city field layouts are included under fieldsLayout, slot
        // 1, and fill slots 12 to 14.
        sIncludes.setIncludes(1, new String[]{"ed_field_first_name", "ed_field_last_name", "ed_field_city"}, new int[]{12, 13, 14}, new int[]{app.ids.IdConstants.ed_field_first_name, app.ids.IdConstants.ed_field_last_name, app.ids.IdConstants.ed_field_city});
        // One photo-button layout is included under each of slots 4, 6 and 8, landing in 15, 16
        // and 17 respectively.
        sIncludes.setIncludes(4, new String[]{"photo_button"}, new int[]{15}, new int[]{app.ids.IdConstants.photo_button});
        sIncludes.setIncludes(6, new String[]{"photo_button"}, new int[]{16}, new int[]{app.ids.IdConstants.photo_button});
        sIncludes.setIncludes(8, new String[]{"photo_button"}, new int[]{17}, new int[]{app.ids.IdConstants.photo_button});
        // sViewsWithIds is a static final field without an initializer, so it has to be assigned
        // exactly once inside this static block.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.ids.ViewIds.registration_content_layout, 19);
        sViewsWithIds.put(app.ids.ViewIds.registration_bottom_layout, 20);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    private final FrameBindingBase bottomSheet;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout fieldsLayout;
    @androidx.annotation.NonNull
    private final FirstNameFieldBinding firstNameField;
    @androidx.annotation.NonNull
    private final EditTextBinding lastNameField;
    @androidx.annotation.NonNull
    private final CityFieldBinding cityField;
    @androidx.annotation.NonNull
    private final android.widget.TextView personalDataTitle;
    @androidx.annotation.NonNull
    private final android.widget.TextView identityTitle;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout facePhotoLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView facePhotoLabel;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout idPhotoLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView idPhotoLabel;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout idBackLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView idBackLabel;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x10.
     */
    private long dirtyFlags = -1L;

    public RegistrationScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private RegistrationScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The photo-button bindings are passed in the order 16, 17, 15; slots 10 and 11 are the
        // Buttons and slots 19 and 20 the layouts found by ID.
        super(bindingComponent, view, 3
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.Button) bindings[11]
                , (IconTextBindingBase) bindings[16]
                , (IconTextBindingBase) bindings[17]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.Button) bindings[10]
                , (IconTextBindingBase) bindings[15]
        );
        // initialize components
        this.headerButton.setTag(null);
        // Registering a child as contained makes its rebind requests go through this binding.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomSheet = (FrameBindingBase) bindings[18];
        // The bottom sheet is a child binding like the fields and photo buttons, so it is
        // registered the same way.
        setContainedBinding(this.bottomSheet);

        this.fieldsLayout = (android.widget.LinearLayout) bindings[1];
        this.fieldsLayout.setTag(null);
        this.firstNameField = (FirstNameFieldBinding) bindings[12];
        setContainedBinding(this.firstNameField);
        this.lastNameField = (EditTextBinding) bindings[13];
        setContainedBinding(this.lastNameField);
        this.cityField = (CityFieldBinding) bindings[14];
        setContainedBinding(this.cityField);
        this.personalDataTitle = (android.widget.TextView) bindings[2];
        this.personalDataTitle.setTag(null);
        this.identityTitle = (android.widget.TextView) bindings[3];
        this.identityTitle.setTag(null);
        this.facePhotoLayout = (android.widget.LinearLayout) bindings[4];
        this.facePhotoLayout.setTag(null);
        this.facePhotoLabel = (android.widget.TextView) bindings[5];
        this.facePhotoLabel.setTag(null);
        this.idPhotoLayout = (android.widget.LinearLayout) bindings[6];
        this.idPhotoLayout.setTag(null);
        this.idPhotoLabel = (android.widget.TextView) bindings[7];
        this.idPhotoLabel.setTag(null);
        this.idBackLayout = (android.widget.LinearLayout) bindings[8];
        this.idBackLayout.setTag(null);
        this.idBackLabel = (android.widget.TextView) bindings[9];
        this.idBackLabel.setTag(null);
        // The footer button is one of the two tagged Button slots, 10 and 11, and its tag is
        // cleared like the others.
        this.footerButton.setTag(null);
        setContainedBinding(this.footerItem);
        // invalidateAll has to run after every child field is assigned, because it calls
        // invalidateAll on each child and would fail on a null one.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this binding's own bit is set here; the seven children are invalidated one by
            // one below.
            dirtyFlags = 0x10L;
        }
        firstNameField.invalidateAll();
        lastNameField.invalidateAll();
        cityField.invalidateAll();
        footerItem.invalidateAll();
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The checks stop at the first child with pending work; the result is true if this binding
        // or any child is pending.
        if (firstNameField.hasPendingBindings()) {
            return true;
        }
        if (lastNameField.hasPendingBindings()) {
            return true;
        }
        if (cityField.hasPendingBindings()) {
            return true;
        }
        if (footerItem.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 pairs with the 0x10 set by invalidateAll to form the 0x18 mask tested in
            // executeBindings.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a model set during binding stays
        // flagged for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPclRegistrationScreenButton = null;
        java.lang.String viewModelPclRegistrationScreenPersonalDataBlockTitle = null;
        java.lang.String viewModelPclRegistrationScreenButtonBack = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelPclRegistrationScreenFacePhotoLabel = null;
        java.lang.String viewModelPclRegistrationScreenIdentityValidationTitle = null;
        java.lang.String viewModelPclRegistrationScreenIdPhotoBackLabel = null;
        java.lang.String viewModelPclRegistrationScreenIdPhotoLabel = null;

        // Example: a fresh binding holds 0x10, and 0x10 & 0x18 = 0x10, so all seven strings are
        // fetched on the first pass; with a null model they all stay null.
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelPclRegistrationScreenButton = viewModel.getString("pcl_registration_screen_button");
                    viewModelPclRegistrationScreenPersonalDataBlockTitle = viewModel.getString("pcl_registration_screen_personal_data_block_title");
                    viewModelPclRegistrationScreenButtonBack = viewModel.getString("pcl_registration_screen_button_back");
                    viewModelPclRegistrationScreenFacePhotoLabel = viewModel.getString("pcl_registration_screen_face_photo_label");
                    viewModelPclRegistrationScreenIdentityValidationTitle = viewModel.getString("pcl_registration_screen_identity_validation_title");
                    viewModelPclRegistrationScreenIdPhotoBackLabel = viewModel.getString("pcl_registration_screen_id_photo_back_label");
                    viewModelPclRegistrationScreenIdPhotoLabel = viewModel.getString("pcl_registration_screen_id_photo_label");
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // headerButton gets the back-button string, and every child is handed the model even
            // when it is null.
            TextViewBindingAdapter.setText(this.headerButton, viewModelPclRegistrationScreenButtonBack);
            this.firstItem.setViewModel(viewModel);
            this.secondItem.setViewModel(viewModel);
            this.bottomSheet.setViewModel(viewModel);
            this.firstNameField.setViewModel(viewModel);
            this.lastNameField.setViewModel(viewModel);
            this.cityField.setViewModel(viewModel);
            // The block title, identity title and three photo labels each receive their own key's
            // string.
            TextViewBindingAdapter.setText(this.personalDataTitle, viewModelPclRegistrationScreenPersonalDataBlockTitle);
            TextViewBindingAdapter.setText(this.identityTitle, viewModelPclRegistrationScreenIdentityValidationTitle);
            TextViewBindingAdapter.setText(this.facePhotoLabel, viewModelPclRegistrationScreenFacePhotoLabel);
            TextViewBindingAdapter.setText(this.idPhotoLabel, viewModelPclRegistrationScreenIdPhotoLabel);
            TextViewBindingAdapter.setText(this.idBackLabel, viewModelPclRegistrationScreenIdPhotoBackLabel);
            // footerButton gets the main registration-button string, and footerItem then receives
            // the same model as the other children.
            TextViewBindingAdapter.setText(this.footerButton, viewModelPclRegistrationScreenButton);
            this.footerItem.setViewModel(viewModel);
        }
        // The children run only after they have been given the model, and they run on every pass
        // regardless of this binding's own flags.
        executeBindingsOn(firstNameField);
        executeBindingsOn(lastNameField);
        executeBindingsOn(cityField);
        executeBindingsOn(footerItem);
        executeBindingsOn(firstItem);
        executeBindingsOn(secondItem);
        executeBindingsOn(bottomSheet);
    }
}
