/*
 * currentState tracks the player, and targetState tracks what callers asked for. A start or pause
 * made before the player is ready therefore takes effect once it is prepared. setVideoUri calls
 * openVideo, which also needs a surface. seekPosition survives a release without clearTarget, so a
 * reopened video resumes where pause left it.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Plays one video on a surface with a MediaPlayer. The player is made when the surface exists and
 * a uri is set, and released with the surface. Once the video ends, the completion listener is
 * called again every video length until the player is released (the video counts as looping).
 */
class HackedVideoView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {

    var surfaceWidth = 0
    var surfaceHeight = 0
    var videoWidth = 0
    var videoHeight = 0
    var currentState = STATE_IDLE
    var seekPosition = 0
    var mediaPlayer: MediaPlayer? = null
    var surfaceHolder: SurfaceHolder? = null
    var callbackRemoved = false
    val videoHandler = Handler(Looper.getMainLooper())
    var loopDelayMillis = 1000
    var completionListener: MediaPlayer.OnCompletionListener = MediaPlayer.OnCompletionListener { }
    private var uri: Uri? = null
    private var targetState = STATE_IDLE

    init {
        holder.addCallback(SurfaceHolderCallback(this))
    }

    fun setVideoUri(uri: Uri) {
        this.uri = uri
        seekPosition = 0
        openVideo()
    }

    /** Opens the set video on the current surface; nothing happens until both exist. */
    fun openVideo() {
        val uri = uri ?: return
        val holder = surfaceHolder ?: return
        // Drops any earlier player but keeps seekPosition and targetState for the new one.
        releasePlayer(false)
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener {
                this@HackedVideoView.videoWidth = it.videoWidth
                this@HackedVideoView.videoHeight = it.videoHeight
                // The repeat delay is the video's length, at least one second; a 400 ms clip or an
                // unknown duration of -1 both give 1000.
                loopDelayMillis = it.duration.coerceAtLeast(1000)
                currentState = STATE_PREPARED
                // Resumes at the position saved by pause or seekTo.
                if (seekPosition != 0) it.seekTo(seekPosition)
                // Carries out a start that was asked for while the player was preparing.
                if (targetState == STATE_PLAYING) this@HackedVideoView.start()
            }
            setOnCompletionListener {
                // Reset before each run, as releasePlayer sets it to true.
                callbackRemoved = false
                VideoCompletionCallback(this@HackedVideoView, loopDelayMillis).run()
            }
            setDataSource(context, uri)
            setDisplay(holder)
            prepareAsync()
        }
        // Until the prepared listener runs, start only records the target.
        currentState = STATE_PREPARING
    }

    fun start() {
        targetState = STATE_PLAYING
        if (currentState == STATE_PREPARING) return
        mediaPlayer?.start()
        currentState = STATE_PLAYING
    }

    fun pause() {
        targetState = STATE_PAUSED
        mediaPlayer?.let {
            if (it.isPlaying) it.pause()
            // Saved so that a reopened player resumes here.
            seekPosition = it.currentPosition
        }
        currentState = STATE_PAUSED
    }

    fun seekTo(position: Int) {
        seekPosition = position
        // Without a player only the position is stored; it is applied when the next player is
        // prepared.
        mediaPlayer?.seekTo(position)
    }

    /** Frees the player; with clearTarget the video is not resumed when a new surface comes. */
    fun releasePlayer(clearTarget: Boolean) {
        callbackRemoved = true
        mediaPlayer?.release()
        mediaPlayer = null
        currentState = STATE_IDLE
        // With clearTarget false, as openVideo passes it, the position and the wanted state carry
        // over to the next player.
        if (clearTarget) {
            seekPosition = 0
            targetState = STATE_IDLE
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
    }
}
