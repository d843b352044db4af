package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders (an analytics service, not served by Maven
 * Central): an event hit is the map of the parameters set on it.
 */
public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> parameters = new HashMap<>();

        public EventBuilder set(String name, String value) {
            parameters.put(name, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(parameters);
        }
    }
}
