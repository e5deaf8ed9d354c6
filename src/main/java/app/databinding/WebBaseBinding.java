/*
 * Holds final references to an action button and a WebView, passed in by a subclass constructor,
 * plus a CustomResources data field for that subclass's setData.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class WebBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final WebView webView;
    protected CustomResources data;
    protected WebBaseBinding(Object localFieldId, View root, int localFieldCount
        , Button actionButton
        , WebView webView
        ) {
        super(localFieldId, root, localFieldCount);
        this.actionButton = actionButton;
        this.webView = webView;
    }
}
