/*
 * Abstract binding for a registration form. It holds the name, email, phone and password field
 * layouts, the form, checkbox and terms layouts, a progress bar, a send button and a @Bindable
 * CustomResources view model. A subclass finds these views and supplies the rebinding logic;
 * RegistrationFormBinding does so by mapping each constructor parameter to a slot of its bindings
 * array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class RegistrationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final LinearLayout checkboxLayout;

  @Bindable
  protected CustomResources mViewModel;

  protected RegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootContainer, LinearLayout nameLayout, LinearLayout emailLayout,
      LinearLayout phoneLayout, LinearLayout passwordLayout, RelativeLayout formLayout,
      ProgressBar progressBar, Button sendButton, LinearLayout termsLayout,
      LinearLayout checkboxLayout) {
    // Each view is stored once here, and the fields are final, so a binding never points at a
    // different view afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.passwordLayout = passwordLayout;
    this.formLayout = formLayout;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
    this.termsLayout = termsLayout;
    this.checkboxLayout = checkboxLayout;
  }
}
