package com.google.android.exoplayer2.source

/**
 * Stand-in for ExoPlayer's track groups (ExoPlayer 2 is not served by any registry): the tracks a
 * media source offers. The code reads none of its members.
 */
class TrackGroupArray
