/*
 * Base screen for showing a web page. Subclasses supply the URL and may swap the layout, as long
 * as it contains a wp_webview WebView. The page loads with JavaScript and pinch zoom enabled. A
 * page that opens a new window gets a second WebView shown in a dialog, which is dismissed when
 * the page closes that window.
 */
package profile

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ids.R
import app.location.BaseFragment
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.findChildViewChecked

abstract class WebPageFragment() : BaseFragment() {
    private val allowBackNav = true
    /**
     * @return a url string of the html page to load
     */
    protected abstract fun url(): String

    /**
     * @return a res id of a layout with a **wp_webview** WebView to load the page in
     */
    protected open fun layoutResId() = R.layout.fragment_webpage
    override fun isToolbarHidden(): Boolean = allowBackNav

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = CustomResources.Companion.inflateBinding(li, layoutResId(), parent, false) as ViewGroup
        val web =v.findChildViewChecked(R.id.wp_webview) as WebView
        web.loadUrl(url())
        // Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView
        // instead of handing it to another app.
        web.webViewClient = UrlLoadClient()
        val ss = web.settings
        ss.setSupportZoom(true)
        ss.builtInZoomControls = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        ss.displayZoomControls = false
        ss.javaScriptEnabled = true
        web.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // Without a host activity no dialog can be built, so false tells the WebView that
                // no window was created.
                val act = getMainActivity() ?: return false
                val webView = WebView(act)
                val ss = webView.settings
                val dialog = ToolbarDialog(act)
                dialog.setContentView(webView)
                dialog.show()
                webView.webChromeClient = PopupCloseClient(dialog)
                // Passing the new WebView through the transport and sending the message lets the
                // popup's content load into it; returning true confirms that the window exists.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                transport?.webView = webView
                resultMsg?.sendToTarget()
                return true
            }
        }
        return v
    }

    class UrlLoadClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    private class PopupCloseClient(private val dialog: ToolbarDialog) : WebChromeClient()  {
        override fun onCloseWindow(window: WebView) {
            dialog.dismiss()
        }
    }
}
