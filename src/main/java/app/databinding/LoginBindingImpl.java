/*
 * Fills the login screen from the user resources object. Five of its strings become the texts of
 * the login button, the info line, the register prompt, and the register and forgot-password
 * buttons, and the same user is handed to the included email and password field bindings. Views
 * are located into eleven slots, two of which hold those included fields under the form layout. A
 * user change sets bit 0x1 and requests a rebind. Each pass snapshots the flags, rebinds when the
 * user or invalidate bit is set, and then runs both field bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

import app.databinding.Ids;
import app.databinding.LayoutIds;

public class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots, 0 to 10, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The form layout in slot 1 includes the email field at slot 7 and the password field at
        // slot 8.
        sIncludes.setIncludes(1,
            new String[]{"ed_field_email", "ed_field_password"},
            new int[]{7, 8},
            new int[]{LayoutIds.ed_field_email, LayoutIds.ed_field_password});
        sViewsWithIds = new SparseIntArray();
        // Only the menu button and progress bar are found by id, in slots 9 and 10. Slots 0 to 6
        // come from layout tags, and those are the views whose tags the constructor clears.
        sViewsWithIds.put(Ids.menuButton, 9);
        sViewsWithIds.put(Ids.progressBar, 10);
    }
    private final ScrollView scrollView;
    private final LinearLayout formLayout;
    /**
     * Held by their own binding types, which name their user setters differently: setModel for the
     * email field and setViewModel for the password field.
     */
    private final EmailFieldBaseBinding emailInput;
    private final PasswordFieldBindingBase passwordInput;
    private final TextView loginInfoText;
    private final TextView registerPromptText;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, loginButton is slot 4, while
        // forgotButton, passed last, is slot 3.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[9]
            , (Button) bindings[4]
            , (ProgressBar) bindings[10]
            , (Button) bindings[6]
            , (Button) bindings[3]
            );
        this.loginButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        this.emailInput = (EmailFieldBaseBinding) bindings[7];
        // Makes the email field a child of this binding, so its rebind requests are forwarded
        // here.
        setContainedBinding(this.emailInput);
        this.passwordInput = (PasswordFieldBindingBase) bindings[8];
        setContainedBinding(this.passwordInput);
        this.loginInfoText = (TextView) bindings[2];
        this.loginInfoText.setTag(null);
        this.registerPromptText = (TextView) bindings[5];
        this.registerPromptText.setTag(null);
        this.registerButton.setTag(null);
        this.forgotButton.setTag(null);
        setRootTag(root);
        // Must follow the field assignments, since invalidateAll calls into emailInput and
        // passwordInput.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the user; any other id returns false and changes nothing.
        if (1 == variableId) {
            setUser((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, announces property 1 and schedules a pass. The new user reaches the views and
     * both fields only when that pass runs.
     */
    public void setUser(CustomResources User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Snapshot and clear together under the lock, so a setUser arriving during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userRegister = null;
        java.lang.String usersDo_you_want_register = null;
        java.lang.String userLogin = null;
        CustomResources user = mUser;
        java.lang.String userLogin_info = null;
        java.lang.String usersForgot_password = null;

        // Reads all five strings when the user or invalidate bit is set. With a null user, every
        // string stays null and the bound texts end up empty.
        if ((dirtyFlags & 0x3L) != 0) {
            // read user == null ? null : user.getString("register")
            userRegister = ((user) == (null)) ? (null) : (user.getString("register"));
            // read user == null ? null : user.getString("do_you_want_register_")
            usersDo_you_want_register = ((user) == (null)) ? (null) : (user.getString("do_you_want_register_"));
            // read user == null ? null : user.getString("login")
            userLogin = ((user) == (null)) ? (null) : (user.getString("login"));
            // read user == null ? null : user.getString("login_info")
            userLogin_info = ((user) == (null)) ? (null) : (user.getString("login_info"));
            // read user == null ? null : user.getString("forgot_password")
            usersForgot_password = ((user) == (null)) ? (null) : (user.getString("forgot_password"));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.loginButton, userLogin);
            // The same user, possibly null, is passed to both included fields before their own
            // passes run below.
            this.emailInput.setModel(user);
            this.passwordInput.setViewModel(user);
            TextViewBindingAdapter.setText(this.loginInfoText, userLogin_info);
            TextViewBindingAdapter.setText(this.registerPromptText, usersDo_you_want_register);
            TextViewBindingAdapter.setText(this.registerButton, userRegister);
            TextViewBindingAdapter.setText(this.forgotButton, usersForgot_password);
        }
        // Runs the two field bindings within this pass, so the user just handed to them is applied
        // now rather than waiting for a later pass.
        ViewDataBinding.executeBindingsOn(this.emailInput);
        ViewDataBinding.executeBindingsOn(this.passwordInput);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either field still has flags set; checks stop at the first
        // hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emailInput.hasPendingBindings()) {
            return true;
        }
        if (passwordInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the invalidate bit alone, then invalidates both fields so everything
                // rebinds on the next pass.
                mDirtyFlags = 0x2L;
        }
        emailInput.invalidateAll();
        passwordInput.invalidateAll();
        requestRebind();
    }
}
