package com.google.android.gms.location;

/**
 * Stand-in for Play services' location request (not served by any registry): how often and after
 * how much movement updates are wanted. The platform's GPS provider that the stand-in client asks
 * has no priority, batching or accuracy wait, so those settings are taken and not kept.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3_600_000L;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        // Negative values are stored here, where Play services rejects a negative interval or
        // displacement with IllegalArgumentException.
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    public LocationRequest setWaitForAccurateLocation(boolean wait) {
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
