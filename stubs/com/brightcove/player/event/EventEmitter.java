package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brightcove's event emitter (the player is not served by any registry): hands each
 * emitted event to the listeners registered for its type, until it is disabled.
 */
public class EventEmitter {

    private final Map<String, List<EventListener>> listeners = new LinkedHashMap<>();

    private boolean enabled = true;

    public int on(String type, EventListener listener) {
        List<EventListener> ofType = listeners.get(type);
        if (ofType == null) {
            ofType = new ArrayList<>();
            listeners.put(type, ofType);
        }
        ofType.add(listener);
        return ofType.size() - 1;
    }

    public void emit(String type) {
        if (!enabled) {
            return;
        }
        List<EventListener> ofType = listeners.get(type);
        if (ofType == null) {
            return;
        }
        Event event = new Event(type);
        for (EventListener listener : new ArrayList<>(ofType)) {
            listener.processEvent(event);
        }
    }

    public void disable() {
        enabled = false;
    }
}
