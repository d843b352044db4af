package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Brightcove's player event (not served by any registry): its type and properties.
 */
public class Event {

    public final Map<String, Object> properties = new HashMap<>();

    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
