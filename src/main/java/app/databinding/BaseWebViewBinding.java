/*
 * Base for a layout that pairs a web view with a progress bar; both views arrive already located
 * from the subclass constructor, which also owns the model field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseWebViewBinding extends ViewDataBinding {

  public final ProgressBar progressBar;
  public final WebView webView;
  protected CustomResources model;

  protected BaseWebViewBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
