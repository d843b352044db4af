/*
 * Calls the view's completion listener on every run. It then reposts itself on the view's handler
 * after delayMillis, unless callbackRemoved is set or the media player is null.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import velrato.android.logging.Logger

class VideoCompletionCallback(val outerView: HackedVideoView, val delayMillis: Int) : Runnable {
    override fun run() {
        Logger.debug("run: videoCompletionCallback remove? ${outerView.callbackRemoved}", null)
        outerView.completionListener.onCompletion(outerView.mediaPlayer)
        if (!outerView.callbackRemoved && outerView.mediaPlayer != null) {
            outerView.videoHandler.postDelayed(this, delayMillis.toLong())
        }
    }
}
