/*
 * Exposes the login screen's menu button, its login, register and forgot-password buttons, and its
 * progress bar to callers, along with a user resources field that subclasses bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class LoginBinding extends ViewDataBinding {
    public final ImageButton menuButton;
    public final Button loginButton;
    public final ProgressBar progressBar;
    public final Button registerButton;
    public final Button forgotButton;
    protected CustomResources mUser;

    /**
     * Subclasses pass the views in this order. The three Button parameters share a type, so a
     * swapped argument compiles and assigns the wrong button.
     */
    protected LoginBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton menuButton, Button loginButton, ProgressBar progressBar,
            Button registerButton, Button forgotButton) {
        super(bindingComponent, root, localFieldCount);
        this.menuButton = menuButton;
        this.loginButton = loginButton;
        this.progressBar = progressBar;
        this.registerButton = registerButton;
        this.forgotButton = forgotButton;
    }
}
