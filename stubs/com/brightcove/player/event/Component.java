package com.brightcove.player.event;

/**
 * Stand-in for Brightcove's player component marker (the player is not served by any registry):
 * a screen or part that takes part in the player's events.
 */
public interface Component {
}
