package com.google.android.exoplayer2.trackselection

/**
 * Stand-in for ExoPlayer's track selections (ExoPlayer 2 is not served by any registry): the tracks
 * chosen for playback. The code reads none of its members.
 */
class TrackSelectionArray
