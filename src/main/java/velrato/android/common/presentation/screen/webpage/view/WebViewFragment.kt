/*
 * Sets up a WebView for subclasses, which supply the layout, URL, title handling and refresh
 * behaviour. onViewCreated fixes the order of calls: the settings and both clients come first,
 * then onReady, then the load of getWebUrl(), so the first page's events already reach the
 * callbacks.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A fragment showing a web page of the platform in the WebView (id web_view) of its layout. The
 * page's title goes to the action bar and each loaded page is reported to [onPageLoaded]; the host
 * screen asks for a reload through [reloadPage] and [onRefreshRequested].
 */
@SuppressLint("SetJavaScriptEnabled")
abstract class WebViewFragment : Fragment() {

    /**
     * The layout must contain a WebView with id web_view, which getWebView looks up; without it,
     * setup in onViewCreated fails.
     */
    abstract val layoutId: Int

    /** Whether the fragment's layout holds its own toolbar, instead of the host screen's. */
    var hasOwnToolbar = false

    abstract fun getWebUrl(): String

    abstract fun setActionBarTitle(title: String)

    /** Called once the web view is set up, before the first page loads. */
    abstract fun onReady()

    abstract fun onRefreshRequested()

    abstract fun reloadPage()

    open fun hasDatePicker(): Boolean = false

    open fun onPageLoaded(webView: WebView, url: String) = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = getWebView()
        // Pages that rely on script or on localStorage and sessionStorage need these two settings.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                onPageLoaded(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null or empty title leaves the action bar's current title in place.
                if (!title.isNullOrEmpty()) {
                    setActionBarTitle(title)
                }
            }
        }
        onReady()
        loadUrl(getWebUrl())
    }

    /**
     * requireView throws IllegalStateException before onCreateView has returned a view and after
     * onDestroyView, so getWebView and loadUrl work only while the view exists.
     */
    fun getWebView(): WebView = requireView().findViewById(R.id.web_view)

    fun loadUrl(url: String) = getWebView().loadUrl(url)
}
