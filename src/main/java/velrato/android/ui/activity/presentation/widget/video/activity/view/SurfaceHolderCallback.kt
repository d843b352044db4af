/*
 * Passes Android surface lifecycle events to a HackedVideoView. Creation stores the holder and
 * opens the video, a size change may resume playback, and destruction clears the holder and
 * releases the player.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.view.SurfaceHolder

class SurfaceHolderCallback(val outerView: HackedVideoView) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        outerView.surfaceWidth = w
        outerView.surfaceHeight = h
        // state 3 is the playing state of the view
        val isValidState = outerView.currentState == 3
        // Playback resumes only when the surface size matches the video size exactly. For example,
        // a 1920x1080 video on a 1080x1920 surface records the new size but does not start.
        val hasValidSize = outerView.videoWidth == w && outerView.videoHeight == h
        if (outerView.mediaPlayer != null && isValidState && hasValidSize) {
            // A saved position of 0 skips the seek, and playback starts from wherever the player
            // is.
            if (outerView.seekPosition != 0) {
                outerView.seekTo(outerView.seekPosition)
            }
            outerView.start()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        outerView.surfaceHolder = holder
        outerView.openVideo()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        outerView.surfaceHolder = null
        outerView.releasePlayer(true)
    }
}
