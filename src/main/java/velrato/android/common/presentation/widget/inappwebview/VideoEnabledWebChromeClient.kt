/*
 * Moves a page's fullscreen video view in and out of a container supplied by the activity, and
 * tells an optional callback each time fullscreen is entered or left. The video view and the
 * WebView's callback are held from onShowCustomView until onHideCustomView. That method can be
 * triggered by the WebView or by onBackPressed.
 */
package velrato.android.common.presentation.widget.inappwebview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Plays a page's video in fullscreen: the video's view goes into [activityVideoView], the page
 * ([activityNonVideoView]) is hidden meanwhile, and [loadingView] shows until the video plays.
 */
open class VideoEnabledWebChromeClient(
    private val activityNonVideoView: View,
    private val activityVideoView: ViewGroup,
    private val loadingView: View?,
    @Suppress("unused") private val webView: WebView
) : WebChromeClient() {

    interface ToggledFullscreenCallback {
        fun onToggledFullscreen(fullscreen: Boolean)
    }

    /**
     * Non-null exactly while a video is shown fullscreen; onBackPressed uses it to decide whether
     * the back press is consumed.
     */
    private var videoView: View? = null
    private var videoViewCallback: CustomViewCallback? = null
    private var toggledFullscreenCallback: ToggledFullscreenCallback? = null

    fun setOnToggledFullscreen(callback: ToggledFullscreenCallback) {
        toggledFullscreenCallback = callback
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        videoView = view
        videoViewCallback = callback
        activityNonVideoView.visibility = View.INVISIBLE
        activityVideoView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activityVideoView.visibility = View.VISIBLE
        toggledFullscreenCallback?.onToggledFullscreen(true)
    }

    override fun onHideCustomView() {
        // The loading view is hidden even when no video is shown, so a call without a video still
        // clears it.
        loadingView?.visibility = View.GONE
        val shown = videoView ?: return
        activityVideoView.visibility = View.INVISIBLE
        activityVideoView.removeView(shown)
        activityNonVideoView.visibility = View.VISIBLE
        // Tells the WebView that fullscreen has ended. The fields are cleared afterwards, so a
        // repeated call stops at the null check.
        videoViewCallback?.onCustomViewHidden()
        videoView = null
        videoViewCallback = null
        toggledFullscreenCallback?.onToggledFullscreen(false)
    }

    override fun getVideoLoadingProgressView(): View? {
        // Shows the supplied loading view before handing it to the WebView; without one, the
        // default progress view is used.
        return loadingView?.also { it.visibility = View.VISIBLE } ?: super.getVideoLoadingProgressView()
    }

    /** Leaves fullscreen video; true when it did so, so the back press is used up. */
    fun onBackPressed(): Boolean {
        if (videoView == null) {
            return false
        }
        onHideCustomView()
        return true
    }
}
