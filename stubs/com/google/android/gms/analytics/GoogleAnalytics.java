package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics of Play services (an analytics service, not served by Maven
 * Central): hands out trackers that keep the hits they are sent.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
