package com.brightcove.player.event;

/**
 * Stand-in for Brightcove's player event listener (not served by any registry).
 */
public interface EventListener {
    void processEvent(Event event);
}
