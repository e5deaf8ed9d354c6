/*
 * Base for a loading view: a progress bar inside a linear container, both passed in already
 * located by the subclass, plus a protected model field the subclass assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseProgressBinding extends ViewDataBinding {

  public final ProgressBar progressBar;
  public final LinearLayout container;
  protected CustomResources model;

  protected BaseProgressBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, LinearLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.container = container;
  }
}
