/*
 * Declares the in-app web view's cookie switch and the callbacks that report a page's loading and
 * its link clicks.
 */
package velrato.android.common.presentation.widget.inappwebview

/** A web view shown inside the app; it reports the page's progress and links to its listener. */
interface InAppWebView {

    fun setAcceptCookies(accept: Boolean)

    interface WebPageListener {
        fun onPageStarted()
        fun onPageFinished()
        fun onSuccess()
        fun onUrlClicked(url: String)
    }
}
