/*
 * Implements every InAppWebView.WebPageListener callback as a no-op, so the web view gets a
 * listener that reacts to nothing.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import velrato.android.common.presentation.widget.inappwebview.InAppWebView

/**
 * The FitZone page on the ANT session screen only shows the live session: page loads and links
 * need no handling of their own.
 */
class FitZoneWebViewCallback : InAppWebView.WebPageListener {

    override fun onPageStarted() = Unit

    override fun onPageFinished() = Unit

    override fun onSuccess() = Unit

    override fun onUrlClicked(url: String) = Unit
}
