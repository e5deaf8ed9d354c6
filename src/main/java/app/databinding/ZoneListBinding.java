/*
 * Abstract binding for a zone list screen. It holds a FrameLayout container, an input block, first
 * and second buttons, a RecyclerView, a footer LinearLayout, a progress bar, an action button and
 * a @Bindable CustomResources view model. A subclass finds these views, passes them in and
 * supplies the rebinding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public abstract class ZoneListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout listContainer;

  /**
   * Typed as IbanHintLayout, the same type ProgressListBinding casts its included block to.
   */
  @NonNull
  public final IbanHintLayout inputBlock;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button actionButton;

  @Bindable
  protected CustomResources mViewModel;

  protected ZoneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout listContainer, IbanHintLayout inputBlock, Button firstButton, Button secondButton,
      RecyclerView recyclerView, LinearLayout footerLayout, ProgressBar progressBar,
      Button actionButton) {
    // Each reference is final, so the subclass must pass every view at construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.inputBlock = inputBlock;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
  }
}
