/*
 * Keeps the play state of the video and passes play and pause on to its view, the
 * ActivityVideoView that sets itself as view. play clears pausedByUser, and pause records whether
 * the user asked for the pause, so both flags change together on every call.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter

import android.content.Context
import velrato.android.common.domain.UserDetails
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataBus
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataBus
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalUriRetrieveInteractor
import velrato.android.ui.activity.presentation.widget.video.activity.model.LocalVideoDownloadInteractor
import javax.inject.Inject

/** Plays and pauses an activity's video. */
class ActivityVideoViewPresenter @Inject constructor() {

    interface View {
        fun startVideo()
        fun pauseVideo()
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityPlayerViewBus: ActivityPlayerViewBus

    @Inject
    lateinit var activityPlayerBus: ActivityPlayerBus

    @Inject
    lateinit var activityCardioDataBus: ActivityCardioDataBus

    @Inject
    lateinit var activityStrengthDataBus: ActivityStrengthDataBus

    @Inject
    lateinit var localUriRetrieveInteractor: LocalUriRetrieveInteractor

    @Inject
    lateinit var localVideoDownloadInteractor: LocalVideoDownloadInteractor

    /**
     * lateinit: calling play or pause before a view is set throws.
     */
    lateinit var view: View

    var isPlaying = false

    /** Whether the user paused the video (not the player, e.g. for a rest). */
    var pausedByUser = false

    fun log(message: String) = Logger.d(message)

    fun play() {
        isPlaying = true
        // Any playback start clears a user pause, so the flag only describes the latest pause.
        pausedByUser = false
        view.startVideo()
    }

    fun pause(byUser: Boolean) {
        isPlaying = false
        // byUser false overwrites an earlier user pause, so only the latest pause counts.
        pausedByUser = byUser
        view.pauseVideo()
    }
}
