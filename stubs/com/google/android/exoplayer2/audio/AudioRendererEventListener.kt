package com.google.android.exoplayer2.audio

/**
 * Stand-in for ExoPlayer's audio renderer listener (ExoPlayer 2 is not served by any registry): the
 * dispatcher hands a playback position to its listener. Members keep the names the code calls.
 */
interface AudioRendererEventListener {

    /** The audio position advanced to [playoutStartSystemTimeMs]. */
    fun i(playoutStartSystemTimeMs: Long)

    class EventDispatcher(@JvmField val b: AudioRendererEventListener)
}
