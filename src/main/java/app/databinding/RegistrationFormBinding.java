/*
 * Concrete registration form binding that fills in the localized send button label and forwards
 * the view model to an included checkbox row. Construction maps 12 slots from the view tree,
 * clears the tags on the tag-found views, registers the checkbox include as a contained binding
 * and invalidates everything. After that, setViewModel marks bit 0x1 and requests a rebind.
 * executeBindings then reads the send label from the model, sets it on the button, and passes the
 * model to the checkbox binding before running that binding's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import app.databinding.LayoutIds;
import com.miletor.urbi.online.CustomResources;

public class RegistrationFormBinding extends RegistrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The checkbox include is placed in the view at slot 1, and its binding object lands at
        // slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"clickable_checkbox"},
            new int[] {3},
            new int[] {LayoutIds.clickable_checkbox});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.progressBar, 4);
        sViewsWithIds.put(Ids.formLayout, 5);
        sViewsWithIds.put(Ids.passwordLayout, 6);
        sViewsWithIds.put(Ids.checkboxLayout, 7);
        sViewsWithIds.put(Ids.termsLayout, 8);
        sViewsWithIds.put(Ids.rootContainer, 9);
        sViewsWithIds.put(Ids.emailLayout, 10);
        sViewsWithIds.put(Ids.nameLayout, 11);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final app.databinding.CheckableItemBinding checkboxBinding;

    public RegistrationFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, phoneLayout and sendButton at 1 and 2 by tag, the include at 3
        // and the eight id'd views at 4 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RegistrationFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The tag-found views (phone layout, root and send button) have their binding tags cleared
        // once mapped.
        this.phoneLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkboxBinding = (app.databinding.CheckableItemBinding) bindings[3];
        // Registering the include routes its rebind requests through this binding.
        setContainedBinding(this.checkboxBinding);
        this.sendButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The checkbox binding is reset too, so hasPendingBindings stays true until both bindings
        // have run.
        checkboxBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (checkboxBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources viewModel = this.mViewModel;
        java.lang.String sendButtonLocalizedString = null;

        // 0x3 is the view-model bit 0x1 plus the invalidate-all bit 0x2, so either a new model or
        // a full reset refreshes the label; a null model leaves the label null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getString("pcl_registration_screen_tariff_button_send")
                    sendButtonLocalizedString = viewModel.getString("pcl_registration_screen_tariff_button_send");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkboxBinding.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.sendButton, sendButtonLocalizedString);
        }
        // Runs the checkbox binding after it has received the model, so both update in one pass.
        executeBindingsOn(checkboxBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
