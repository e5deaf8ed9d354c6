/*
 * Binds a registration section that nests an included layout for a photo button. The static
 * includes table places that child binding at slot 2 of the root's bindings, and the constructor
 * links it as a contained binding. Bit 0x2 marks a model change and 0x4 marks invalidate all. When
 * either is set, executeBindings passes the model to the child and sets the title from the
 * "pcl_registration_screen_id_photo_back_label" string, then always runs the child's pending
 * bindings. hasPendingBindings and invalidateAll also reach the child.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.IdConstants;
import com.miletor.urbi.online.CustomResources;

public class PhotoRegistrationBinding extends ZoneBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots match the count passed to mapBindings. The include sits inside the view at
        // index 0, and the included layout's binding lands at index 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0,
            new String[] {"photo_button"},
            new int[] {2},
            new int[] {IdConstants.photo_button});
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout registrationRoot;

    public PhotoRegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private PhotoRegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (IconTextBindingBase) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Marks this binding as the container of the included photo button binding.
        setContainedBinding(this.photoButton);
        this.titleText.setTag(null);
        this.registrationRoot = (android.widget.LinearLayout) bindings[0];
        this.registrationRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child counts as pending work even when this binding's own flags are zero.
        if (photoButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit here because 0x2 is already used for the model.
                dirtyFlags = 0x4L;
        }
        // Invalidates the child as well, so its views are refreshed together with this one.
        photoButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CustomResources Model) {
        this.model = Model;
        synchronized(this) {
            // The OR keeps a pending invalidate bit, so setting a model never cancels a full pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            CustomResources model = this.model;


            java.lang.String modelDataGetStringPclRegistrationScreenIdPhotoBackLabel = null;

        // 0x6 covers the model bit 0x2 and the invalidate bit 0x4. For example, construction
        // leaves 0x4, and 0x4 & 0x6 = 4, so the label is fetched on the first pass.
        if ((dirtyFlags & 0x6L) != 0) {



                if (model != null) {
                    modelDataGetStringPclRegistrationScreenIdPhotoBackLabel = model.getString("pcl_registration_screen_id_photo_back_label");
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The child receives the same model object, which may be null.
            this.photoButton.setViewModel(model);
            TextViewBindingAdapter.setText(this.titleText, modelDataGetStringPclRegistrationScreenIdPhotoBackLabel);
        }
        // Runs outside the flag check so the child's own pending changes are applied even when
        // nothing here was dirty.
        executeBindingsOn(photoButton);
    }
}
