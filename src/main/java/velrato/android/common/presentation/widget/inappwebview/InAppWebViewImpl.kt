/*
 * A WebView that implements the InAppWebView contract, switching cookies through the shared
 * CookieManager and keeping a typed reference to its chrome client.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView

/** The WebView of the in-app pages, with JavaScript and DOM storage on. */
class InAppWebViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs), InAppWebView {

    private var videoEnabledWebChromeClient: VideoEnabledWebChromeClient? = null

    init {
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    override fun setAcceptCookies(accept: Boolean) {
        CookieManager.getInstance().setAcceptCookie(accept)
        // Third-party cookies are set per WebView, so this view is passed; the first-party switch
        // applies to every WebView of the app.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept)
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // A client that is not a VideoEnabledWebChromeClient is still installed, but
        // getWebChromeClient then returns null.
        videoEnabledWebChromeClient = client as? VideoEnabledWebChromeClient
        super.setWebChromeClient(client)
    }

    override fun getWebChromeClient(): VideoEnabledWebChromeClient? = videoEnabledWebChromeClient
}
