/*
 * Base fragment that shows a generated HTML page in a WebView. onCreateView inflates layoutId,
 * finds the WebView and runs the subclass's buildHtml through createBackgroundTask, then loads the
 * returned text with mimeType as UTF-8. Subclasses supply buildHtml and may use readRawResource to
 * read text from raw resources.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment

abstract class HtmlBlock : BaseFragment() {

    val isDismissable: Boolean = true

    protected open val layoutId: Int
        get() = IdConstants.fragment_6xx_webview

    protected open val mimeType: String = "text/html"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = CustomResources.Companion.inflateBinding(
            inflater,
            layoutId,
            container,
            false
        ) as ViewGroup

        val webView = root.findChildViewChecked(ViewIds.webView) as WebView

        createBackgroundTask({ buildHtml() }) {
            // With a null base URL, relative links and resources in the page cannot resolve
            // against a real site.
            webView.loadDataWithBaseURL(null, it as String, mimeType, "UTF-8", null)
        }

        return root
    }

    protected abstract fun buildHtml(): String

    /**
     * `use` closes the stream even if reading fails, and bufferedReader decodes as UTF-8 by
     * default.
     */
    protected fun readRawResource(resId: Int): String {
        resources.openRawResource(resId).use { inputStream ->
            return inputStream.bufferedReader().readText()
        }
    }
}
