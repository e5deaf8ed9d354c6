/*
 * Abstract view binding that holds one WebView and a protected CustomResources view model slot,
 * with the rest of the setup passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class WebViewBinding3 extends ViewDataBinding
{
    public final WebView webView;
    protected CustomResources viewModel;

    protected WebViewBinding3(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
