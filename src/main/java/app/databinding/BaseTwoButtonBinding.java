/*
 * Abstract binding that holds one Button, a title and a subtitle TextView, and the view model
 * reference for subclasses; the constructor forwards the component, root and field count to
 * ViewDataBinding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTwoButtonBinding extends ViewDataBinding {
  // views
  public final android.widget.Button moreButton;
  public final android.widget.TextView titleText;
  public final android.widget.TextView subtitleText;
  protected CustomResources viewModel;
/**
 * Arguments are stored in the same order they are given, so subclasses must pass the button first,
 * then the title, then the subtitle.
 */
protected BaseTwoButtonBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.Button moreButton
    , android.widget.TextView titleText
    , android.widget.TextView subtitleText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
