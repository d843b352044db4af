package com.google.android.exoplayer2.analytics

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/**
 * Stand-in for ExoPlayer's analytics listener (ExoPlayer 2 is not served by any registry): told of
 * the tracks available and selected at a playback moment.
 */
interface AnalyticsListener {

    /**
     * This is abstract here, unlike ExoPlayer, whose listener methods all have empty defaults.
     */
    fun onTracksChanged(eventTime: EventTime, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray)

    /** The playback moment an event belongs to; the code reads none of its members. */
    class EventTime
}
