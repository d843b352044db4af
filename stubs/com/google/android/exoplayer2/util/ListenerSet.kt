package com.google.android.exoplayer2.util

/**
 * Stand-in for ExoPlayer's listener set (ExoPlayer 2 is not served by any registry): only the event
 * handed to each listener, which the code implements.
 */
class ListenerSet<T> {

    fun interface Event<T> {
        fun invoke(listener: T)
    }
}
