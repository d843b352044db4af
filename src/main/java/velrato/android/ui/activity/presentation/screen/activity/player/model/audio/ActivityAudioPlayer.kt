/*
 * Holds the player's injected audio helpers and two ways of making sound. playAsset resets a
 * MediaPlayer, points it at an asset's file descriptor, prepares it synchronously and starts it.
 * The start cue instead creates a ToneGenerator on the music stream at full volume. Only one tone
 * generator is kept, and every new cue and every pause first stops and releases the previous one.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio

import android.app.Activity
import android.content.res.AssetManager
import android.media.AudioManager
import android.media.ToneGenerator
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Plays the activity player's spoken cues on the screen's activity. The start cue is a
 * plain beep tone.
 */
class ActivityAudioPlayer @Inject constructor() {

    @Inject
    lateinit var audioPreferences: AudioPreferences

    @Inject
    lateinit var assetManager: AssetManager

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var activity: Activity

    /** Plays the sound assets (such as the training summary's orchestra). */
    val mediaPlayer = android.media.MediaPlayer()

    fun getContext(): android.content.Context = activity

    /** Plays the asset at [path] on [player], from its start; an asset the app lacks is logged. */
    fun playAsset(player: android.media.MediaPlayer, path: String) {
        try {
            player.reset()
            // use closes the asset descriptor after setDataSource. The offset and length are
            // passed because an asset's descriptor can point into a larger packed file.
            assetManager.openFd(path).use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            // prepare blocks the calling thread until the asset is ready to play.
            player.prepare()
            player.start()
        } catch (e: java.io.IOException) {
            velrato.android.logging.Logger.logException(e)
        }
    }

    @Inject
    lateinit var durationFormatter: DurationFormatter

    private var toneGenerator: ToneGenerator? = null

    /** Sounds the cue that an activity (or set) starts. */
    fun playStartCue() {
        // Stopping first releases any earlier generator, so repeating the cue quickly never leaves
        // an old one unreleased.
        stop()
        toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).also {
            it.startTone(ToneGenerator.TONE_PROP_BEEP)
        }
    }

    /** Stops the cue now sounding, if any. */
    fun stop() {
        toneGenerator?.stopTone()
        toneGenerator?.release()
        toneGenerator = null
    }

    /** The screen goes to the background: the cue now sounding stops. */
    fun pause() = stop()

    /** The screen is back; a cue is short, so none is taken up again. */
    fun resume() = Unit

    companion object {
        @JvmStatic
        fun playActivityStarted(audioPlayer: ActivityAudioPlayer) = audioPlayer.playStartCue()
    }
}
