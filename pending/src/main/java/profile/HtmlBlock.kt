package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findViewChecked
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment

/**
 * Fragment that fills a WebView with HTML produced by buildHtml.
 */
abstract class HtmlBlock : BaseFragment() {

    override val isDismissable: Boolean = true

    protected open val layoutId: Int
        get() = IdConstants.webViewScreen

    protected open val mimeType: String = "text/html"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = CustomResources.inflateBinding(
            inflater,
            layoutId,
            container,
            false
        ) as ViewGroup

        val webView = root.findViewChecked<WebView>(ViewIds.webView)

        // buildHtml runs as a background task, and its result is loaded only on success, with no
        // base URL.
        createBackgroundTask(
            operation = { buildHtml() },
            onSuccess = { webView.loadDataWithBaseURL(null, it, mimeType, "UTF-8", null) }
        )

        return root
    }

    protected abstract fun buildHtml(): String

    /**
     * Reads the whole raw resource as UTF-8 text, and use closes the stream even if reading
     * throws.
     */
    protected fun readRawResource(resId: Int): String {
        resources.openRawResource(resId).use { inputStream ->
            return inputStream.bufferedReader().readText()
        }
    }
}
