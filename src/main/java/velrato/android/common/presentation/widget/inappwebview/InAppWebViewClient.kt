/*
 * Forwards a WebView's load start and load end to a WebPageListener, and decides for each link
 * whether the WebView loads it itself.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports the page's loading to the listener. The success link ends the page with success; links
 * without an http scheme (mailto:, tel:, other apps) go to the listener to be opened outside.
 */
open class InAppWebViewClient(private val listener: InAppWebView.WebPageListener) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.onPageStarted()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageFinished()
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Checked before the scheme test, since the success link has no http scheme and would
        // otherwise reach onUrlClicked.
        if (url.startsWith(SUCCESS_URL)) {
            listener.onSuccess()
            return true
        }
        // Matches both http and https; returning true keeps the WebView from loading the link, and
        // returning false below lets it load.
        if (!url.startsWith("http")) {
            listener.onUrlClicked(url)
            return true
        }
        return false
    }

    companion object {
        const val SUCCESS_URL = "exampleapp://success"
    }
}
